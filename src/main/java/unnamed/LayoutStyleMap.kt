/*
 * Defines a top-level mutable map from keys s_0 through s_11 to brace-wrapped token strings;
 * several values repeat under different keys.
 */
package unnamed

val styleTokens: HashMap<String, Any> = hashMapOf<String, Any>("s_0" to "{xl}", "s_1" to "{xs}", "s_2" to "{flexDirection.row}", "s_3" to "{justifyContent.spaceBetween}", "s_4" to "{alignItems.center}", "s_5" to "{size.max}", "s_6" to "{flexDirection.row}", "s_7" to "{justifyContent.start}", "s_8" to "{alignItems.center}", "s_9" to "{base}", "s_10" to "{s}", "s_11" to "{s}")
