/*
 * Holds a fixed table of style tokens keyed c_0 through c_38, 39 entries in all. Each value is a
 * braced reference string: a flex direction, alignment, justification or size name, or a bare name
 * such as {m}.
 */
package unnamed

object ContentCardStyleTokens {

    /**
     * This is a mutable HashMap typed as Any, so callers can add or overwrite entries at run time
     * and must cast what they read. A key outside c_0..c_38 gives null. Many keys share one value,
     * so a value does not identify its key.
     */
    val styleTokens: HashMap<String, Any> = hashMapOf(
        "c_0" to "{flexDirection.column}",
        "c_1" to "{alignItems.start}",
        "c_2" to "{justifyContent.start}",
        "c_3" to "{size.max}",
        "c_4" to "{flexDirection.column}",
        "c_5" to "{alignItems.start}",
        "c_6" to "{justifyContent.start}",
        "c_7" to "{size.max}",
        "c_8" to "{xs}",
        "c_9" to "{xxs}",
        "c_10" to "{m}",
        "c_11" to "{m}",
        "c_12" to "{flexDirection.row}",
        "c_13" to "{size.max}",
        "c_14" to "{xs}",
        "c_15" to "{s}",
        "c_16" to "{s}",
        "c_17" to "{s}",
        "c_18" to "{s}",
        "c_19" to "{base}",
        "c_20" to "{base}",
        "c_21" to "{l}",
        "c_22" to "{s}",
        "c_23" to "{base}",
        "c_24" to "{base}",
        "c_25" to "{l}",
        "c_26" to "{s}",
        "c_27" to "{flexDirection.column}",
        "c_28" to "{size.max}",
        "c_29" to "{size.max}",
        "c_30" to "{base}",
        "c_31" to "{m}",
        "c_32" to "{m}",
        "c_33" to "{flexDirection.row}",
        "c_34" to "{justifyContent.spaceBetween}",
        "c_35" to "{alignItems.center}",
        "c_36" to "{flexDirection.row}",
        "c_37" to "{justifyContent.end}",
        "c_38" to "{alignItems.center}"
)


}
