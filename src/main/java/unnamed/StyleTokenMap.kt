package unnamed

/**
 * Values are brace-wrapped paths. Several slots share a token; for example s_3, s_5 and s_6 all
 * map to {pill}.
 */
object StyleTokenMap {
    /**
     * Style-slot id (e.g. "s_3") to its raw token string, a "{path}" reference into the token graph.
     */
    val tokens: HashMap<String, Any> = hashMapOf(
        "s_0" to "{primaryGrey20}",
        "s_1" to "{primaryGrey20}",
        "s_2" to "{primaryGrey40}",
        "s_3" to "{pill}",
        "s_4" to "{xxl}",
        "s_5" to "{pill}",
        "s_6" to "{pill}",
        "s_7" to "{base}",
        "s_8" to "{xl}",
        "s_9" to "{xxl}",
        "s_10" to "{size.max}",
        "s_11" to "{size.max}"
    )
}
