/*
 * Holds one shared, mutable map from the keys c_0 through c_34 to brace-wrapped style token
 * references such as {flexDirection.row} or {size.max}. The object is created once, so any change
 * to the map is seen by every reader.
 */
package unnamed

object ComponentStyleTokens {
    /**
     * Entries mostly come in runs of direction, justification and alignment; for example, c_6 to
     * c_8 give row, spaceBetween and center. Values are typed Any, although every entry here is a
     * String.
     */
    val tokens: HashMap<String, Any> = hashMapOf(
        "c_0" to "{flexDirection.column}",
        "c_1" to "{justifyContent.center}",
        "c_2" to "{alignItems.center}",
        "c_3" to "{base}",
        "c_4" to "{size.max}",
        "c_5" to "{size.max}",
        "c_6" to "{flexDirection.row}",
        "c_7" to "{justifyContent.spaceBetween}",
        "c_8" to "{alignItems.center}",
        "c_9" to "{base}",
        "c_10" to "{size.max}",
        "c_11" to "{size.max}",
        "c_12" to "{flexDirection.row}",
        "c_13" to "{justifyContent.start}",
        "c_14" to "{alignItems.center}",
        "c_15" to "{base}",
        "c_16" to "{xs}",
        "c_17" to "{xs}",
        "c_18" to "{flexDirection.column}",
        "c_19" to "{justifyContent.center}",
        "c_20" to "{alignItems.start}",
        "c_21" to "{flexDirection.stack}",
        "c_22" to "{justifyContent.center}",
        "c_23" to "{alignItems.center}",
        "c_24" to "{flexDirection.row}",
        "c_25" to "{justifyContent.start}",
        "c_26" to "{alignItems.start}",
        "c_27" to "{size.max}",
        "c_28" to "{flexDirection.row}",
        "c_29" to "{justifyContent.end}",
        "c_30" to "{alignItems.start}",
        "c_31" to "{s}",
        "c_32" to "{xs}",
        "c_33" to "{xs}",
        "c_34" to "{xs}"
    )
}
