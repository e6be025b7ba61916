/*
 * Maps template keys t_0 through t_10 to brace-wrapped token names, and several keys share one
 * token.
 */
package unnamed

val TEMPLATES = hashMapOf<String, Any>(
    "t_0" to "{flexDirection.stack}",
    "t_1" to "{size.max}",
    "t_2" to "{base}",
    "t_3" to "{base}",
    "t_4" to "{base}",
    "t_5" to "{base}",
    "t_6" to "{flexDirection.column}",
    "t_7" to "{justifyContent.end}",
    "t_8" to "{alignItems.start}",
    "t_9" to "{size.max}",
    "t_10" to "{xs}",
)
