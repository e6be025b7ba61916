/*
 * Holds one shared mutable map of six style tokens; getParameters returns that same map, not a
 * copy.
 */
package unnamed

val PARAMETERS = hashMapOf<String, Any>(
    "f_0" to "{flexDirection.column}",
    "f_1" to "{justifyContent.start}",
    "f_2" to "{alignItems.start}",
    "f_3" to "{size.max}",
    "f_4" to "{xs}",
    "f_5" to "{opacity.enabled}"
)

public fun getParameters(): HashMap<String, Any> {
    return PARAMETERS
}
