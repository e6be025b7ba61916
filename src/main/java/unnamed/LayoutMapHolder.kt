/*
 * Maps keys h_0 through h_12 to brace-wrapped strings, several of them repeated, such as
 * {size.max} under h_2, h_6 and h_9. hashMapOf makes this top-level map mutable.
 */
package unnamed

val layoutMap = hashMapOf<String, Any>(
    "h_0" to "{stepper_horizontal}",
    "h_1" to "{flexDirection.column}",
    "h_2" to "{size.max}",
    "h_3" to "{flexDirection.row}",
    "h_4" to "{justifyContent.center}",
    "h_5" to "{alignItems.center}",
    "h_6" to "{size.max}",
    "h_7" to "{l}",
    "h_8" to "{l}",
    "h_9" to "{size.max}",
    "h_10" to "{flexDirection.row}",
    "h_11" to "{justifyContent.start}",
    "h_12" to "{alignItems.center}",
)
