/*
 * Maps keys p_0 to p_39 (40 entries) to brace-wrapped token names for layout, size, radius and
 * colour. Each value is kept as an unresolved string. Feedback colours come in pairs: p_33 and
 * p_34 both name feedbackSuccess50.
 */
package unnamed

/**
 * Like the m_ table, this is a mutable HashMap with Any values that holds only Strings, and a
 * lookup of an absent key returns null.
 */
val styleTokensP : HashMap<String,Any> = hashMapOf(
    "p_0" to "{flexDirection.column}",
    "p_1" to "{justifyContent.center}",
    "p_2" to "{alignItems.start}",
    "p_3" to "{base}",
    "p_4" to "{size.max}",
    "p_5" to "{global.transparent}",
    "p_6" to "{global.transparent}",
    "p_7" to "{flexDirection.row}",
    "p_8" to "{justifyContent.spaceBetween}",
    "p_9" to "{alignItems.center}",
    "p_10" to "{size.max}",
    "p_11" to "{m}",
    "p_12" to "{primaryGrey40}",
    "p_13" to "{xs}",
    "p_14" to "{size.max}",
    "p_15" to "{flexDirection.row}",
    "p_16" to "{justifyContent.start}",
    "p_17" to "{alignItems.start}",
    "p_18" to "{pill}",
    "p_19" to "{primary50}",
    "p_20" to "{xs}",
    "p_21" to "{pill}",
    "p_22" to "{xs}",
    "p_23" to "{flexDirection.stack}",
    "p_24" to "{primaryGrey40}",
    "p_25" to "{xs}",
    "p_26" to "{size.max}",
    "p_27" to "{pill}",
    "p_28" to "{size.max}",
    "p_29" to "{size.max}",
    "p_30" to "{massive}",
    "p_31" to "{primary50}",
    "p_32" to "{pill}",
    "p_33" to "{feedbackSuccess50}",
    "p_34" to "{feedbackSuccess50}",
    "p_35" to "{feedbackError50}",
    "p_36" to "{feedbackError50}",
    "p_37" to "{feedbackWarning50}",
    "p_38" to "{feedbackWarning50}",
    "p_39" to "{justifyContent.center}"
)
