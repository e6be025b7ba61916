/*
 * Maps keys c_0 through c_28 to brace-wrapped reference strings such as {primary60} or
 * {opacity.enabled}, and several keys share one reference.
 */
package unnamed

/**
 * A mutable top-level HashMap with Any values, so any code can add or replace entries.
 */
val colorStyleTokens: HashMap<String, Any> = hashMapOf(
    "c_0" to "{s}",
    "c_1" to "{s}",
    "c_2" to "{primary60}",
    "c_3" to "{opacity.disabled}",
    "c_4" to "{pill}",
    "c_5" to "{primary40}",
    "c_6" to "{opacity.enabled}",
    "c_7" to "{primary60}",
    "c_8" to "{opacity.enabled}",
    "c_9" to "{xs}",
    "c_10" to "{opacity.enabled}",
    "c_11" to "{primary70}",
    "c_12" to "{primary70}",
    "c_13" to "{s}",
    "c_14" to "{xs}",
    "c_15" to "{xs}",
    "c_16" to "{custom_15}",
    "c_17" to "{custom_15}",
    "c_18" to "{xs}",
    "c_19" to "{custom_15}",
    "c_20" to "{custom_15}",
    "c_21" to "{xxs}",
    "c_22" to "{xxs}",
    "c_23" to "{m}",
    "c_24" to "{m}",
    "c_25" to "{m}",
    "c_26" to "{l}",
    "c_27" to "{l}",
    "c_28" to "{l}"
)
