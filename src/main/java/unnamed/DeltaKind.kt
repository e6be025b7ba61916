/*
 * Maps two delta kinds to the text names that toString returns.
 */
package unnamed

enum class DeltaKind(private val enumName: String) {
    FEED_DELTA("feedDelta"),
    DETAIL_DELTA("detailDelta");

    override fun toString(): String = enumName

    companion object {
        /**
         * Matches names case-insensitively and returns null for unknown text.
         */
        fun fromText(text: String): DeltaKind? {
            return DeltaKind.values().find { it.enumName.equals(text, ignoreCase = true) }
        }
    }
}
