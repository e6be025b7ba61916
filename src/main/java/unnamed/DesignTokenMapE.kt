/*
 * Holds a fixed table from keys d_0 through d_34 to brace-wrapped token references stored as
 * strings. The same reference can sit under several keys, such as "{xl}" under both d_9 and d_10,
 * so a value does not lead back to one key.
 */
package unnamed

object DesignTokenMapE {

    /**
     * Design Token Map
    */
    val tokens =
        hashMapOf<String, Any>(
"d_0" to "{flexDirection.row}",
"d_1" to "{justifyContent.end}",
"d_2" to "{alignItems.end}",
"d_3" to "{custom_color_3}",
"d_4" to "{size.max}",
"d_5" to "{flexDirection.column}",
"d_6" to "{justifyContent.start}",
"d_7" to "{primaryBackground}",
"d_8" to "{alignItems.start}",
"d_9" to "{xl}",
"d_10" to "{xl}",
"d_11" to "{flexDirection.row}",
"d_12" to "{justifyContent.end}",
"d_13" to "{alignItems.center}",
"d_14" to "{size.max}",
"d_15" to "{xxs}",
"d_16" to "{xxs}",
"d_17" to "{xs}",
"d_18" to "{s}",
"d_19" to "{s}",
"d_20" to "{flexDirection.column}",
"d_21" to "{justifyContent.start}",
"d_22" to "{alignItems.start}",
"d_23" to "{m}",
"d_24" to "{m}",
"d_25" to "{size.max}",
"d_26" to "{xs}",
"d_27" to "{m}",
"d_28" to "{flexDirection.column}",
"d_29" to "{base}",
"d_30" to "{size.max}",
"d_31" to "{m}",
"d_32" to "{m}",
"d_33" to "{base}",
"d_34" to "{custom_color_5}",
        )

}
