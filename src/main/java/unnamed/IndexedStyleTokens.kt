/*
 * Maps indexed keys i_0 to i_48 to brace-wrapped token reference strings. These name layout,
 * spacing, color and opacity tokens, such as flex direction, justify content, align items, size,
 * text alignment and feedback colors. Many keys share the same reference, for example size.max
 * under i_2, i_6, i_12, i_22 and i_24. Each key stays separate, so one entry can be changed
 * without touching the others.
 */
package unnamed

/**
 * The map is a mutable HashMap typed with Any values, so readers must cast what they get. Lookups
 * of absent keys return null, and iteration order is not the order written here.
 */
val indexedStyleTokens: HashMap<String, Any> = hashMapOf<String, Any>(

        "i_0" to "{flexDirection.column}",

        "i_1" to "{xxs}",

        "i_2" to "{size.max}",

        "i_3" to "{justifyContent.start}",

        "i_4" to "{alignItems.start}",

        "i_5" to "{flexDirection.stack}",

        "i_6" to "{size.max}",

        "i_7" to "{alignItems.end}",

        "i_8" to "{justifyContent.start}",

        "i_9" to "{xxs}",

        "i_10" to "{flexDirection.row}",

        "i_11" to "{justifyContent.start}",

        "i_12" to "{size.max}",

        "i_13" to "{xs}",

        "i_14" to "{alignItems.center}",

        "i_15" to "{m}",

        "i_16" to "{primaryGrey80}",

        "i_17" to "{textAlign.start}",

        "i_18" to "{m}",

        "i_19" to "{primaryGrey80}",

        "i_20" to "{primary60}",

        "i_21" to "{flexDirection.column}",

        "i_22" to "{size.max}",

        "i_23" to "{alignItems.center}",

        "i_24" to "{size.max}",

        "i_25" to "{primaryGrey80}",

        "i_26" to "{primary50}",

        "i_27" to "{primary60}",

        "i_28" to "{primary60}",

        "i_29" to "{opacity.disabled}",

        "i_30" to "{opacity.enabled}",

        "i_31" to "{feedbackSuccess50}",

        "i_32" to "{feedbackSuccess50}",

        "i_33" to "{feedbackSuccess50}",

        "i_34" to "{feedbackSuccess50}",

        "i_35" to "{feedbackError50}",

        "i_36" to "{feedbackError50}",

        "i_37" to "{feedbackError50}",

        "i_38" to "{feedbackError50}",

        "i_39" to "{feedbackWarning50}",

        "i_40" to "{feedbackWarning50}",

        "i_41" to "{feedbackWarning50}",

        "i_42" to "{feedbackWarning50}",

        "i_43" to "{alignItems.start}",

        "i_44" to "{alignItems.start}",

        "i_45" to "{alignItems.end}",

        "i_46" to "{l}",

        "i_47" to "{alignItems.end}",

        "i_48" to "{primary60}",

)
