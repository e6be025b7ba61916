package unnamed

object DesignTokens {
    /**
     * Each value is a brace-wrapped dotted name, kept as a plain string.
     */
    val tokens = hashMapOf<String, Any>(
        "b_0" to "{size.max}",
        "b_1" to "{flexDirection.column}",
        "b_2" to "{justifyContent.center}",
        "b_3" to "{alignItems.center}",
        "b_4" to "{xxs}",
        "b_5" to "{opacity.disabled}",
        "b_6" to "{opacity.enabled}"
    )
}
