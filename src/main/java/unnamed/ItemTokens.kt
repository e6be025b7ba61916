/*
 * Holds a lookup from i_0 through i_22 to brace-wrapped reference strings, and many entries repeat
 * the same reference. Values are typed Any, though every entry is a string. The map is a mutable
 * HashMap inside an internal object, so there is one shared instance, and any code in the module
 * can change it.
 */
package unnamed

internal object ItemTokens {
    internal val tokens =
        hashMapOf<String, Any>(
            "i_0" to "{flexDirection.column}",
            "i_1" to "{justifyContent.center}",
            "i_2" to "{alignItems.center}",
            "i_3" to "{xs}",
            "i_4" to "{size.max}",
            "i_5" to "{size.max}",
            "i_6" to "{flexDirection.column}",
            "i_7" to "{justifyContent.center}",
            "i_8" to "{alignItems.center}",
            "i_9" to "{size.max}",
            "i_10" to "{custom_1}",
            "i_11" to "{custom_1}",
            "i_12" to "{size.max}",
            "i_13" to "{custom_4}",
            "i_14" to "{primaryGrey100}",
            "i_15" to "{custom_2}",
            "i_16" to "{primary50}",
            "i_17" to "{primary50}",
            "i_18" to "{primary50}",
            "i_19" to "{feedbackSuccess50}",
            "i_20" to "{feedbackError50}",
            "i_21" to "{feedbackWarning50}",
            "i_22" to "{primary60}"
        )
}
