package unnamed

/**
 * Values are brace-wrapped token references, not literal colors. Several keys share one reference.
 */
val colorTokens = hashMapOf<String, Any?>(
    pair("n_0", "{xxs}"),
    pair("n_1", "{base}"),
    pair("n_2", "{xxs}"),
    pair("n_3", "{base}"),
    pair("n_4", "{global.transparent}"),
    pair("n_5", "{primaryGrey60}"),
    pair("n_6", "{primary20}"),
    pair("n_7", "{primary30}"),
    pair("n_8", "{primary50}"),
    pair("n_9", "{opacity.disabled}"),
    pair("n_10", "{primary30}"),
    pair("n_11", "{primary40}"),
    pair("n_12", "{primary30}"),
    pair("n_13", "{primary20}"),
    pair("n_14", "{base}"),
    pair("n_15", "{xs}"),
    pair("n_16", "{xs}"),
    pair("n_17", "{xs}"),
    pair("n_18", "{xs}")
)
