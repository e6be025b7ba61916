/*
 * Ten keys, f_0 to f_9, each map to a brace-wrapped token reference string; some values repeat,
 * for example f_3 and f_9 are both {xxs}.
 */
package unnamed

val flexTokens = hashMapOf<String, Any>(
    "f_0" to "{flexDirection.column}",
    "f_1" to "{justifyContent.start}",
    "f_2" to "{alignItems.start}",
    "f_3" to "{xxs}",
    "f_4" to "{size.max}",
    "f_5" to "{opacity.enabled}",
    "f_6" to "{flexDirection.row}",
    "f_7" to "{justifyContent.start}",
    "f_8" to "{alignItems.center}",
    "f_9" to "{xxs}"

)
