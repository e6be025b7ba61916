/*
 * Holds a mutable map from layout keys to brace-wrapped token reference strings.
 */
package unnamed

object DatepickerLayoutTokens {
    val tokens = hashMapOf<String, Any>(
        "d_0" to "{flexDirection.column}",
        "d_1" to "{custom_8}",
        "d_2" to "{size.max}",
        "d_3" to "{alignItems.center}",
    )
}
