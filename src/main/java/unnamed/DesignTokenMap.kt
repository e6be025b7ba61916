/*
 * Holds design token references for a pagination button under positional keys p_0 to p_17.
 */
package unnamed

/**
 * Values are unresolved brace-wrapped token names. Some repeat under different keys, and the map
 * is mutable at top level.
 */
val paginationButtonConfig = hashMapOf<String, Any>(
    "p_0" to "{xxl}",
    "p_1" to "{justifyContent.center}",
    "p_2" to "{alignItems.center}",
    "p_3" to "{global.transparent}",
    "p_4" to "{flexDirection.row}",
    "p_5" to "{justifyContent.center}",
    "p_6" to "{alignItems.center}",
    "p_7" to "{pill}",
    "p_8" to "{l}",
    "p_9" to "{l}",
    "p_10" to "{opacity.enabled}",
    "p_11" to "{xs}",
    "p_12" to "{primary80}",
    "p_13" to "{primary20}",
    "p_14" to "{primary30}",
    "p_15" to "{border_focus}",
    "p_16" to "{primary70}",
    "p_17" to "{global.transparent}"
)
