/*
 * Holds a fixed table of numbered token keys mapped to brace-wrapped references for flex
 * direction, alignment, spacing, color, border, radius and opacity names, kept as unresolved text.
 */
package unnamed

/**
 * As an object, one shared map serves every caller.
 */
object ComponentTokens {
    /**
     * The map is a mutable HashMap typed to Any, so callers can add or replace entries at runtime.
     * Values are not unique: t_0 and t_1 both hold the column flex direction reference.
     */
    val tokens: HashMap<String, Any> = hashMapOf(
        "t_0" to "{flexDirection.column}",
        "t_1" to "{flexDirection.column}",
        "t_2" to "{justifyContent.start}",
        "t_3" to "{alignItems.start}",
        "t_4" to "{xs}",
        "t_5" to "{flexDirection.row}",
        "t_6" to "{justifyContent.start}",
        "t_7" to "{alignItems.center}",
        "t_8" to "{xs}",
        "t_9" to "{custom_2}",
        "t_10" to "{m}",
        "t_11" to "{flexDirection.row}",
        "t_12" to "{justifyContent.start}",
        "t_13" to "{alignItems.center}",
        "t_14" to "{xxs}",
        "t_15" to "{xxs}",
        "t_16" to "{global.transparent}",
        "t_17" to "{pill}",
        "t_18" to "{border_thin}",
        "t_19" to "{primaryGrey80}",
        "t_20" to "{primary40}",
        "t_21" to "{primary60}",
        "t_22" to "{xxs}",
        "t_23" to "{primary60}",
        "t_24" to "{border_none}",
        "t_25" to "{base}",
        "t_26" to "{base}",
        "t_27" to "{primaryGrey80}",
        "t_28" to "{pill}",
        "t_29" to "{textAlign.start}",
        "t_30" to "{custom_3}",
        "t_31" to "{base}",
        "t_32" to "{xxs}",
        "t_33" to "{xs}",
        "t_34" to "{xs}",
        "t_35" to "{justifyContent.end}",
        "t_36" to "{primary50}",
        "t_37" to "{border_none}",
        "t_38" to "{primary40}",
        "t_39" to "{primary60}",
        "t_40" to "{primaryInverse}",
        "t_41" to "{opacity.disabled}",
        "t_42" to "{opacity.enabled}"
    )
}
