/*
 * Maps the keys s_0 through s_39 to brace-wrapped token reference strings, several of which
 * repeat; for example, s_21, s_22, s_37, s_38 and s_39 all hold "{primary50}".
 */
package unnamed

object StyleTokens3 {
    /**
     * Each key carries its own copy of the reference, so editing one key leaves the others that
     * share its value unchanged. The map is a mutable HashMap<String, Any> on a singleton, so any
     * write into it is seen by every reader.
     */
    val tokens: HashMap<String, Any> = hashMapOf(
        Pair("s_0", "{flexDirection.column}"),
        Pair("s_1", "{justifyContent.start}"),
        Pair("s_2", "{alignItems.start}"),
        Pair("s_3", "{size.max}"),
        Pair("s_4", "{xs}"),
        Pair("s_5", "{flexDirection.row}"),
        Pair("s_6", "{justifyContent.start}"),
        Pair("s_7", "{alignItems.center}"),
        Pair("s_8", "{size.max}"),
        Pair("s_9", "{xs}"),
        Pair("s_10", "{justifyContent.start}"),
        Pair("s_11", "{alignItems.center}"),
        Pair("s_12", "{alignItems.center}"),
        Pair("s_13", "{xs}"),
        Pair("s_14", "{xs}"),
        Pair("s_15", "{border_thin}"),
        Pair("s_16", "{primaryGrey80}"),
        Pair("s_17", "{medium}"),
        Pair("s_18", "{size.max}"),
        Pair("s_19", "{xxs}"),
        Pair("s_20", "{primaryGrey40}"),
        Pair("s_21", "{primary50}"),
        Pair("s_22", "{primary50}"),
        Pair("s_23", "{primary80}"),
        Pair("s_24", "{small}"),
        Pair("s_25", "{primary60}"),
        Pair("s_26", "{primary60}"),
        Pair("s_27", "{primary60}"),
        Pair("s_28", "{border_focus}"),
        Pair("s_29", "{flexDirection.row}"),
        Pair("s_30", "{justifyContent.spaceBetween}"),
        Pair("s_31", "{alignItems.center}"),
        Pair("s_32", "{size.max}"),
        Pair("s_33", "{feedbackSuccess50}"),
        Pair("s_34", "{feedbackError50}"),
        Pair("s_35", "{feedbackWarning50}"),
        Pair("s_36", "{opacity.disabled}"),
        Pair("s_37", "{primary50}"),
        Pair("s_38", "{primary50}"),
        Pair("s_39", "{primary50}")
    )
}
