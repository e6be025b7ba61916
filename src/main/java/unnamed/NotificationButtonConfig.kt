/*
 * Maps the notification button's n_-numbered keys to brace-wrapped spacing, colour and opacity
 * token references.
 */
package unnamed

/**
 * Keys run from n_0 to n_18 without gaps, values are strings typed as Any, and several keys share
 * one reference.
 */
val notificationButtonConfig = hashMapOf<String, Any>(
    Pair("n_0", "{xxs}"),
    Pair("n_1", "{base}"),
    Pair("n_2", "{xxs}"),
    Pair("n_3", "{base}"),
    Pair("n_4", "{global.transparent}"),
    Pair("n_5", "{primaryGrey60}"),
    Pair("n_6", "{primary20}"),
    Pair("n_7", "{primary30}"),
    Pair("n_8", "{primary50}"),
    Pair("n_9", "{opacity.disabled}"),
    Pair("n_10", "{primary30}"),
    Pair("n_11", "{primary40}"),
    Pair("n_12", "{primary30}"),
    Pair("n_13", "{primary20}"),
    Pair("n_14", "{base}"),
    Pair("n_15", "{xs}"),
    Pair("n_16", "{xs}"),
    Pair("n_17", "{xs}"),
    Pair("n_18", "{xs}")
)
