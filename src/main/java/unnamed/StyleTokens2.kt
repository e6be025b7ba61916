/*
 * Holds a fixed lookup from numbered style keys s_0 to s_25 to brace-wrapped token reference
 * strings.
 */
package unnamed

object StyleTokens2 {
    /**
     * Keys are unique, but values repeat; for example, s_0 and s_4 give the same reference. The
     * map is a mutable HashMap typed to Any, so callers can change it and must cast what they
     * read.
     */
    val tokens = hashMapOf<String,Any>(
        "s_0" to "{global.transparent}",
        "s_1" to "{flexDirection.stack}",
        "s_2" to "{justifyContent.center}",
        "s_3" to "{size.max}",
        "s_4" to "{global.transparent}",
        "s_5" to "{primaryBackground}",
        "s_6" to "{flexDirection.column}",
        "s_7" to "{alignItems.center}",
        "s_8" to "{base}",
        "s_9" to "{base}",
        "s_10" to "{base}",
        "s_11" to "{base}",
        "s_12" to "{base}",
        "s_13" to "{size.max}",
        "s_14" to "{size.max}",
        "s_15" to "{flexDirection.column}",
        "s_16" to "{alignItems.center}",
        "s_17" to "{flexDirection.row}",
        "s_18" to "{justifyContent.spaceBetween}",
        "s_19" to "{alignItems.start}",
        "s_20" to "{size.max}",
        "s_21" to "{flexDirection.column}",
        "s_22" to "{alignItems.start}",
        "s_23" to "{base}",
        "s_24" to "{size.max}",
        "s_25" to "{xl}"
    )
}
