/*
 * Maps the keys t_0 through t_26 to brace-wrapped token reference strings, and several values
 * repeat under different keys.
 */
package unnamed

/**
 * Values are typed Any although every entry shown is a String. As a top-level HashMap, this one
 * instance is shared and can be changed by any code that reads it.
 */
val tabBarConfig: HashMap<String, Any> = hashMapOf(
    "t_0" to "{flexDirection.stack}",
    "t_1" to "{size.max}",
    "t_2" to "{size.max}",
    "t_3" to "{justifyContent.start}",
    "t_4" to "{alignItems.end}",
    "t_5" to "{size.max}",
    "t_6" to "{opacity.enabled}",
    "t_7" to "{global.transparent}",
    "t_8" to "{alignItems.center}",
    "t_9" to "{justifyContent.start}",
    "t_10" to "{xxs}",
    "t_11" to "{flexDirection.row}",
    "t_12" to "{flexDirection.row}",
    "t_13" to "{justifyContent.start}",
    "t_14" to "{alignItems.center}",
    "t_15" to "{size.max}",
    "t_16" to "{pill}",
    "t_17" to "{primary50}",
    "t_18" to "{xxs}",
    "t_19" to "{size.max}",
    "t_20" to "{justifyContent.center}",
    "t_21" to "{primary60}",
    "t_22" to "{xxl}",
    "t_23" to "{xxl}",
    "t_24" to "{custom_dark_primary_60}",
    "t_25" to "{m}",
    "t_26" to "{m}"
)
