/*
 * Holds a mutable top-level map from five keys to brace-wrapped layout token strings.
 */
package unnamed

val placeholders: HashMap<String, Any> = hashMapOf(
    "v_0" to "{flexDirection.column}",
    "v_1" to "{justifyContent.start}",
    "v_2" to "{alignItems.start}",
    "v_3" to "{size.max}",
    "v_4" to "{xs}"
)
