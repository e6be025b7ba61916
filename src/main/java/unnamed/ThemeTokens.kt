/*
 * Defines one top-level map from forty positional keys, r_0 through r_39, to brace-wrapped token
 * reference strings.
 */
package unnamed

/**
 * A mutable HashMap with Any values, so holders can add, replace or remove entries at runtime and
 * readers must cast. Keys carry no meaning beyond their index. Several keys share a value: for
 * example, r_8 through r_11 all map to {primaryGrey60}, and editing one leaves the others
 * unchanged.
 */
val ratingBarItemConfig: HashMap<String, Any> = hashMapOf(
    "r_0" to "{flexDirection.stack}",
    "r_1" to "{border_focus}",
    "r_2" to "{primary60}",
    "r_3" to "{m}",
    "r_4" to "{m}",
    "r_5" to "{xl}",
    "r_6" to "{xl}",
    "r_7" to "{opacity.disabled}",
    "r_8" to "{primaryGrey60}",
    "r_9" to "{primaryGrey60}",
    "r_10" to "{primaryGrey60}",
    "r_11" to "{primaryGrey60}",
    "r_12" to "{primaryGrey80}",
    "r_13" to "{primaryGrey80}",
    "r_14" to "{primaryGrey80}",
    "r_15" to "{primaryGrey80}",
    "r_16" to "{border_focus}",
    "r_17" to "{border_focus}",
    "r_18" to "{primary60}",
    "r_19" to "{primary60}",
    "r_20" to "{primaryGrey60}",
    "r_21" to "{primaryGrey60}",
    "r_22" to "{primary50}",
    "r_23" to "{primary50}",
    "r_24" to "{primary70}",
    "r_25" to "{primary70}",
    "r_26" to "{primary60}",
    "r_27" to "{primary60}",
    "r_28" to "{border_focus}",
    "r_29" to "{border_focus}",
    "r_30" to "{primary60}",
    "r_31" to "{primary60}",
    "r_32" to "{primary50}",
    "r_33" to "{primary50}",
    "r_34" to "{primary70}",
    "r_35" to "{primary70}",
    "r_36" to "{primary70}",
    "r_37" to "{primary70}",
    "r_38" to "{primaryGrey80}",
    "r_39" to "{primaryGrey60}"
)
