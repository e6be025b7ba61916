/*
 * A lookup table mapping the keys c_0 through c_38, 39 entries in all, to braced token references
 * such as {size.max} or {base}.
 */
package unnamed

object StyleTokenTableC {
    /**
     * Declared as HashMap<String, Any>, yet every value listed is a String. Many values repeat,
     * for example {base}. The map is a mutable HashMap in a singleton, so any change made to it is
     * seen by every caller.
     */
    val tokens: HashMap<String, Any> = hashMapOf(
        "c_0" to "{size.max}",
        "c_1" to "{xl}",
        "c_2" to "{flexDirection.column}",
        "c_3" to "{justifyContent.start}",
        "c_4" to "{alignItems.start}",
        "c_5" to "{primaryBackground}",
        "c_6" to "{justifyContent.start}",
        "c_7" to "{alignItems.start}",
        "c_8" to "{size.max}",
        "c_9" to "{base}",
        "c_10" to "{base}",
        "c_11" to "{base}",
        "c_12" to "{justifyContent.start}",
        "c_13" to "{alignItems.start}",
        "c_14" to "{size.max}",
        "c_15" to "{base}",
        "c_16" to "{base}",
        "c_17" to "{base}",
        "c_18" to "{flexDirection.column}",
        "c_19" to "{size.max}",
        "c_20" to "{justifyContent.start}",
        "c_21" to "{alignItems.start}",
        "c_22" to "{base}",
        "c_23" to "{base}",
        "c_24" to "{base}",
        "c_25" to "{base}",
        "c_26" to "{base}",
        "c_27" to "{base}",
        "c_28" to "{base}",
        "c_29" to "{base}",
        "c_30" to "{base}",
        "c_31" to "{base}",
        "c_32" to "{flexDirection.row}",
        "c_33" to "{custom_10}",
        "c_34" to "{size.max}",
        "c_35" to "{base}",
        "c_36" to "{base}",
        "c_37" to "{flexDirection.row}",
        "c_38" to "{size.max}"
    )
}
