/*
 * Maps date picker calendar config keys to style token strings wrapped in braces.
 */
package unnamed

val datepickerCalendarConfig: HashMap<String, Any> = hashMapOf(
    "d_0" to "{flexDirection.column}",
    "d_1" to "{justifyContent.start}",
    "d_2" to "{alignItems.center}",
    "d_3" to "{s}",
    "d_4" to "{flexDirection.column}"
)
