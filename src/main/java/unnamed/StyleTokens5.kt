/*
 * Holds one flat lookup table of 50 keys, h_0 to h_49, each mapped to a brace-wrapped reference
 * string such as {size.max} or {alignItems.center}.
 */
package unnamed

/**
 * The LongMethod suppression covers the single long map initializer below.
 */
@Suppress("LongMethod")
object StyleTokens5 {

    /**
     * Keys are unique but values repeat, for instance {flexDirection.row} under h_5, h_14, h_18
     * and others, so the table cannot be inverted into value-to-key lookups without losing
     * entries. Unlike the persistent collections in the stepper styles, this is a mutable HashMap
     * with Any values, so entries can be added or replaced after initialization and readers
     * expecting a String must cast.
     */
    val tokens: HashMap<String, Any> = hashMapOf(
        Pair("h_0", "{size.max}"),
        Pair("h_1", "{flexDirection.column}"),
        Pair("h_2", "{size.max}"),
        Pair("h_3", "{size.max}"),
        Pair("h_4", "{primary50}"),
        Pair("h_5", "{flexDirection.row}"),
        Pair("h_6", "{justifyContent.spaceBetween}"),
        Pair("h_7", "{alignItems.center}"),
        Pair("h_8", "{s}"),
        Pair("h_9", "{xs}"),
        Pair("h_10", "{s}"),
        Pair("h_11", "{xs}"),
        Pair("h_12", "{base}"),
        Pair("h_13", "{huge}"),
        Pair("h_14", "{flexDirection.row}"),
        Pair("h_15", "{justifyContent.start}"),
        Pair("h_16", "{alignItems.center}"),
        Pair("h_17", "{base}"),
        Pair("h_18", "{flexDirection.row}"),
        Pair("h_19", "{justifyContent.start}"),
        Pair("h_20", "{alignItems.center}"),
        Pair("h_21", "{xs}"),
        Pair("h_22", "{flexDirection.row}"),
        Pair("h_23", "{justifyContent.center}"),
        Pair("h_24", "{alignItems.center}"),
        Pair("h_25", "{xs}"),
        Pair("h_26", "{flexDirection.row}"),
        Pair("h_27", "{justifyContent.start}"),
        Pair("h_28", "{alignItems.center}"),
        Pair("h_29", "{l}"),
        Pair("h_30", "{huge}"),
        Pair("h_31", "{flexDirection.row}"),
        Pair("h_32", "{justifyContent.end}"),
        Pair("h_33", "{alignItems.center}"),
        Pair("h_34", "{s}"),
        Pair("h_35", "{flexDirection.row}"),
        Pair("h_36", "{justifyContent.end}"),
        Pair("h_37", "{alignItems.center}"),
        Pair("h_38", "{s}"),
        Pair("h_39", "{flexDirection.row}"),
        Pair("h_40", "{justifyContent.center}"),
        Pair("h_41", "{alignItems.center}"),
        Pair("h_42", "{s}"),
        Pair("h_43", "{s}"),
        Pair("h_44", "{s}"),
        Pair("h_45", "{xxs}"),
        Pair("h_46", "{xs}"),
        Pair("h_47", "{xs}"),
        Pair("h_48", "{xs}"),
        Pair("h_49", "{intrinsicSize.max}")
    )
}
