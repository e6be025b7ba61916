/*
 * Holds a flat table of design tokens for a tab item. Each key from t_0 to t_46 maps to a
 * brace-wrapped reference to a named value, such as {primary60} or {bodyS}, rather than to a
 * concrete value. Several keys share the same reference, for example t_5 and t_6. Values are typed
 * Any, though every entry here is a String.
 */
package unnamed

val TAB_ITEM_TOKENS: HashMap<String, Any> = hashMapOf(
    "t_0" to "{global.transparent}",
    "t_1" to "{flexDirection.column}",
    "t_2" to "{alignItems.center}",
    "t_3" to "{justifyContent.center}",
    "t_4" to "{xxl}",
    "t_5" to "{intrinsicSize.max}",
    "t_6" to "{intrinsicSize.max}",
    "t_7" to "{flexDirection.row}",
    "t_8" to "{alignItems.center}",
    "t_9" to "{justifyContent.center}",
    "t_10" to "{xs}",
    "t_11" to "{s}",
    "t_12" to "{s}",
    "t_13" to "{xs}",
    "t_14" to "{xs}",
    "t_15" to "{border_normal}",
    "t_16" to "{primary80}",
    "t_17" to "{large}",
    "t_18" to "{m}",
    "t_19" to "{primaryGrey80}",
    "t_20" to "{primaryGrey100}",
    "t_21" to "{primary60}",
    "t_22" to "{primaryGrey80}",
    "t_23" to "{bodyS}",
    "t_24" to "{bodyS}",
    "t_25" to "{bodyS}",
    "t_26" to "{bodyS}",
    "t_27" to "{bodyS}",
    "t_28" to "{primary60}",
    "t_29" to "{global.transparent}",
    "t_30" to "{xxs}",
    "t_31" to "{size.max}",
    "t_32" to "{pill}",
    "t_33" to "{opacity.enabled}",
    "t_34" to "{opacity.disabled}",
    "t_35" to "{primaryGrey100}",
    "t_36" to "{primary60}",
    "t_37" to "{custom_dark_primary_40}",
    "t_38" to "{custom_dark_primary_60}",
    "t_39" to "{custom_dark_primary_grey_100}",
    "t_40" to "{custom_dark_primary_grey_80}",
    "t_41" to "{custom_dark_primary_grey_100}",
    "t_42" to "{custom_dark_primary_grey_100}",
    "t_43" to "{custom_dark_primary_grey_80}",
    "t_44" to "{custom_dark_primary_grey_100}",
    "t_45" to "{primaryGrey100}",
    "t_46" to "{primaryGrey100}",

    )

/**
 * Returns the same mutable HashMap instance on every call, so a change made by one caller is seen
 * by all.
 */
fun getDesignTokens(): HashMap<String, Any> {
    return TAB_ITEM_TOKENS
}
