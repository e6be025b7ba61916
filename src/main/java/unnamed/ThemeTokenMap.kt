package unnamed

// Maps style keys to theme token references
val avatarConfig: HashMap<String, Any> = hashMapOf(
    "a_0" to "{xl}",
    "a_1" to "{xl}",
    "a_2" to "{flexDirection.row}",
    "a_3" to "{justifyContent.center}",
    "a_4" to "{alignItems.center}",
    "a_5" to "{primary20}",
    "a_6" to "{pill}",
    "a_7" to "{border_none}",
    "a_8" to "{primary80}",
    "a_9" to "{m}",
    "a_10" to "{m}",
    "a_11" to "{l}",
    "a_12" to "{l}",
    "a_13" to "{xxl}",
    "a_14" to "{xxl}",
    "a_15" to "{custom_1}",
    "a_16" to "{custom_1}",
    "a_17" to "{opacity.enabled}",
    "a_18" to "{opacity.disabled}",
    "a_19" to "{sparkle20}",
    "a_20" to "{border_focus}",
    "a_21" to "{sparkle40}",
    "a_22" to "{border_focus}",
    "a_23" to "{sparkle40}",
    "a_24" to "{opacity.disabled}",
    "a_25" to "{border_focus}",
    "a_26" to "{opacity.disabled}"
)
