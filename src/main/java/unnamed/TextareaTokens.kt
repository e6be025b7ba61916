/*
 * Holds a flat table of 75 entries, keyed t_0 to t_74, each mapping to a brace-wrapped token name
 * such as {bodyS} or {primary60} held as text. Many keys share one value; for example, t_48
 * through t_55 all give {feedbackSuccess50}.
 */
package unnamed

object TextareaTokens {
    /**
     * Built with hashMapOf, so this is one mutable HashMap shared by every reader, and a put or
     * remove anywhere changes what all later lookups see. Values are typed Any even though each
     * one here is a String, so readers must cast, and get on a missing key returns null. The
     * parentheses around each value do not change it.
     */
    val tokens: HashMap<String, Any> = hashMapOf(
        "t_0" to ("{flexDirection.column}"), "t_1" to ("{justifyContent.start}"), "t_2" to ("{alignItems.start}"), "t_3" to ("{xxs}"), "t_4" to ("{size.max}"), "t_5" to ("{flexDirection.stack}"), "t_6" to ("{size.max}"), "t_7" to ("{xxs}"), "t_8" to ("{justifyContent.start}"), "t_9" to ("{alignItems.end}"), "t_10" to ("{flexDirection.row}"), "t_11" to ("{justifyContent.start}"), "t_12" to ("{size.max}"), "t_13" to ("{alignItems.center}"), "t_14" to ("{textAlign.start}"), "t_15" to ("{primaryGrey60}"), "t_16" to ("{bodyS}"), "t_17" to ("{bodyS}"), "t_18" to ("{bodyS}"), "t_19" to ("{bodyS}"), "t_20" to ("{bodyS}"), "t_21" to ("{primaryGrey100}"), "t_22" to ("{bodyS}"), "t_23" to ("{bodyS}"), "t_24" to ("{bodyS}"), "t_25" to ("{bodyS}"), "t_26" to ("{bodyS}"), "t_27" to ("{primaryGrey100}"), "t_28" to ("{primaryGrey100}"), "t_29" to ("{size.max}"), "t_30" to ("{primary50}"), "t_31" to ("{primary60}"), "t_32" to ("{primary60}"), "t_33" to ("{flexDirection.column}"), "t_34" to ("{size.max}"), "t_35" to ("{alignItems.center}"), "t_36" to ("{size.max}"), "t_37" to ("{primaryGrey100}"), "t_38" to ("{primary50}"), "t_39" to ("{primary60}"), "t_40" to ("{primary60}"), "t_41" to ("{opacity.disabled}"), "t_42" to ("{opacity.enabled}"), "t_43" to ("{border_thin}"), "t_44" to ("{primaryGrey60}"), "t_45" to ("{custom_5}"), "t_46" to ("{medium}"), "t_47" to ("{custom_17}"), "t_48" to ("{feedbackSuccess50}"), "t_49" to ("{feedbackSuccess50}"), "t_50" to ("{feedbackSuccess50}"), "t_51" to ("{feedbackSuccess50}"), "t_52" to ("{feedbackSuccess50}"), "t_53" to ("{feedbackSuccess50}"), "t_54" to ("{feedbackSuccess50}"), "t_55" to ("{feedbackSuccess50}"), "t_56" to ("{feedbackError50}"), "t_57" to ("{feedbackError50}"), "t_58" to ("{feedbackError50}"), "t_59" to ("{feedbackError50}"), "t_60" to ("{feedbackError50}"), "t_61" to ("{feedbackError50}"), "t_62" to ("{feedbackError50}"), "t_63" to ("{feedbackError50}"), "t_64" to ("{feedbackWarning50}"), "t_65" to ("{feedbackWarning50}"), "t_66" to ("{feedbackWarning50}"), "t_67" to ("{feedbackWarning50}"), "t_68" to ("{feedbackWarning50}"), "t_69" to ("{feedbackWarning50}"), "t_70" to ("{feedbackWarning50}"), "t_71" to ("{feedbackWarning50}"), "t_72" to ("{alignItems.start}"), "t_73" to ("{primary60}"), "t_74" to ("{primary60}")
    )
}
