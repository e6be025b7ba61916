/*
 * Holds a fixed HashMap from keys d_0 through d_9 to brace-wrapped token reference strings,
 * exposed as a static field.
 */
package unnamed

internal object DatepickerHeaderTokens {
    @JvmStatic
    val defaultTokens: HashMap<String, Any> = hashMapOf(
        "d_0" to "{size.max}",
        "d_1" to "{xxl}",
        "d_2" to "{flexDirection.row}",
"d_3" to "{justifyContent.spaceBetween}",
"d_4" to "{alignItems.center}",
"d_5" to "{xxl}",
"d_6" to "{flexDirection.row}",
"d_7" to "{justifyContent.center}",
"d_8" to "{alignItems.center}",
"d_9" to "{s}")
}
