/*
 * Holds a lookup from d_0 through d_8 to brace-wrapped reference strings, several of them
 * repeated. Values are typed Any, though every entry is a string.
 */
package unnamed

internal object DimensionTokens2 {
    internal val tokens =
        hashMapOf<String, Any>(
            "d_0" to "{size.max}",
            "d_1" to "{flexDirection.column}",
            "d_2" to "{flexDirection.column}",
            "d_3" to "{xs}",
            "d_4" to "{base}",
            "d_5" to "{base}",
            "d_6" to "{size.max}",
            "d_7" to "{primaryGrey20}",
            "d_8" to "{size.max}"
        )
}
