package unnamed

/**
 * Values are brace-wrapped references to layout or spacing tokens, not literal values. Many keys
 * repeat the same reference.
 * They are the RatingBar token table: componentSpecs["RatingBar"] resolves RatingBarStyles' r_n
 * placeholders through it.
 */
val ratingBarConfig: HashMap<String, Any> = hashMapOf(
    Pair("r_0", "{flexDirection.column}"),
    Pair("r_1", "{alignItems.start}"),
    Pair("r_2", "{justifyContent.start}"),
    Pair("r_3", "{xxs}"),
    Pair("r_4", "{flexDirection.row}"),
    Pair("r_5", "{alignItems.center}"),
    Pair("r_6", "{justifyContent.start}"),
    Pair("r_7", "{xs}"),
    Pair("r_8", "{flexDirection.row}"),
    Pair("r_9", "{xxs}"),
    Pair("r_10", "{xs}"),
    Pair("r_11", "{alignItems.center}"),
    Pair("r_12", "{alignItems.center}"),
    Pair("r_13", "{opacity.disabled}"),
    Pair("r_14", "{xxs}"),
    Pair("r_15", "{xxs}"),
    Pair("r_16", "{xs}"),
    Pair("r_17", "{xs}"),
    Pair("r_18", "{xs}"),
    Pair("r_19", "{xs}"),
    Pair("r_20", "{xxs}"),
    Pair("r_21", "{xxs}"),
    Pair("r_22", "{xs}"),
    Pair("r_23", "{xs}"),
    Pair("r_24", "{xs}"),
    Pair("r_25", "{xs}"),
    Pair("r_26", "{alignItems.center}")
)
