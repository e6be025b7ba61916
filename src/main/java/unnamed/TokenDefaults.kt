/*
 * Maps the keys p_0 through p_12 to default brace-wrapped strings.
 */
package unnamed

/**
 * This is a mutable top-level HashMap shared by every caller, so a change made through it is seen
 * by all of them.
 */
val defaultTokens: HashMap<String, Any> = hashMapOf(
    Pair("p_0", "{global.transparent}"),
    Pair("p_1", "{flexDirection.row}"),
    Pair("p_2", "{alignItems.center}"),
    Pair("p_3", "{alignItems.center}"),
    Pair("p_4", "{custom_25}"),
    Pair("p_5", "{custom_25}"),
    Pair("p_6", "{size.max}"),
    Pair("p_7", "{xxl}"),
    Pair("p_8", "{flexDirection.row}"),
    Pair("p_9", "{flexDirection.row}"),
    Pair("p_10", "{xxs}"),
    Pair("p_11", "{base}"),
    Pair("p_12", "{base}"),
)
