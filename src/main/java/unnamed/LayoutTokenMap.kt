/*
 * Holds one shared map from the keys l_0 through l_45 to brace-wrapped strings. Many values repeat
 * under different keys; for example, {size.max} appears under l_1, l_8, l_17, l_26 and l_35.
 */
package unnamed

object LayoutTokenMap {
    /**
     * hashMapOf returns a mutable HashMap, so any code that reaches this object can add or replace
     * entries, and every other reader sees the change. get on a key outside l_0..l_45 returns
     * null. The declared value type is Any, even though every entry here is a String.
     */
    val tokens = hashMapOf<String, Any>(
        "l_0" to "{flexDirection.column}",
        "l_1" to "{size.max}",
        "l_2" to "{justifyContent.start}",
        "l_3" to "{alignItems.start}",
        "l_4" to "{xs}",
        "l_5" to "{xs}",
        "l_6" to "{xs}",
        "l_7" to "{flexDirection.row}",
        "l_8" to "{size.max}",
        "l_9" to "{base}",
        "l_10" to "{justifyContent.start}",
        "l_11" to "{alignItems.center}",
        "l_12" to "{flexDirection.column}",
        "l_13" to "{xxs}",
        "l_14" to "{justifyContent.start}",
        "l_15" to "{alignItems.start}",
        "l_16" to "{flexDirection.row}",
        "l_17" to "{size.max}",
        "l_18" to "{justifyContent.spaceBetween}",
        "l_19" to "{alignItems.center}",
        "l_20" to "{s}",
        "l_21" to "{flexDirection.row}",
        "l_22" to "{justifyContent.start}",
        "l_23" to "{alignItems.center}",
        "l_24" to "{s}",
        "l_25" to "{flexDirection.row}",
        "l_26" to "{size.max}",
        "l_27" to "{justifyContent.spaceBetween}",
        "l_28" to "{alignItems.center}",
        "l_29" to "{s}",
        "l_30" to "{flexDirection.row}",
        "l_31" to "{justifyContent.start}",
        "l_32" to "{alignItems.center}",
        "l_33" to "{s}",
        "l_34" to "{flexDirection.row}",
        "l_35" to "{size.max}",
        "l_36" to "{justifyContent.spaceBetween}",
        "l_37" to "{alignItems.center}",
        "l_38" to "{s}",
        "l_39" to "{flexDirection.row}",
        "l_40" to "{justifyContent.start}",
        "l_41" to "{alignItems.center}",
        "l_42" to "{s}",
        "l_43" to "{s}",
        "l_44" to "{xxs}",
        "l_45" to "{alignItems.start}",
    )
}
