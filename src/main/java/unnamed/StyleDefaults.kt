/*
 * Default style map from short keys to brace-wrapped style token strings.
 */
package unnamed

val defaultStyles: HashMap<String, Any> = hashMapOf<String, Any>(
    "d_0" to "{flexDirection.column}",
    "d_1" to "{size.max}",
    "d_2" to "{alignItems.center}"
)
