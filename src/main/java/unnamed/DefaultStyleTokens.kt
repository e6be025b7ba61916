/*
 * Maps four keys to two style tokens, each used twice.
 */
package unnamed

val accordionListConfig: HashMap<String, Any> =
    hashMapOf("a_0" to "{flexDirection.column}", "a_1" to "{size.max}", "a_2" to "{flexDirection.column}", "a_3" to "{size.max}")
