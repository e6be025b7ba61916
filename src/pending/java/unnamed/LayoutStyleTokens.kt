package unnamed

/**
 * Values are brace-wrapped references to layout or spacing tokens, not literal values. Many keys
 * repeat the same reference.
 */
val layoutStyleTokens = hashMapOf<String, Any?>(
    pair("r_0", "{flexDirection.column}"),
    pair("r_1", "{alignItems.start}"),
    pair("r_2", "{justifyContent.start}"),
    pair("r_3", "{xxs}"),
    pair("r_4", "{flexDirection.row}"),
    pair("a_5", "{alignItems.center}"),
    pair("r_6", "{justifyContent.start}"),
    pair("r_7", "{xs}"),
    pair("r_8", "{flexDirection.row}"),
    pair("r_9", "{xxs}"),
    pair("r_10", "{xs}"),
    pair("r_11", "{alignItems.center}"),
    pair("r_12", "{alignItems.center}"),
    pair("r_13", "{opacity.disabled}"),
    pair("r_14", "{xxs}"),
    pair("r_15", "{xxs}"),
    pair("r_16", "{xs}"),
    pair("r_17", "{xs}"),
    pair("r_18", "{xs}"),
    pair("r_19", "{xs}"),
    pair("r_20", "{xxs}"),
    pair("r_21", "{xxs}"),
    pair("r_22", "{xs}"),
    pair("r_23", "{xs}"),
    pair("r_24", "{xs}"),
    pair("r_25", "{xs}"),
    pair("r_26", "{alignItems.center}")
)
