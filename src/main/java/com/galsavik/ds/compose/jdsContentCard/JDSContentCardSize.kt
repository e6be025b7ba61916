/*
 * Lists the card sizes with their layer-map strings and converts strings or ordinals back to
 * entries.
 */
package com.galsavik.ds.compose.jdsContentCard

public enum class JDSContentCardSize(
    public val value: String,
) {
    XtraSmall("xtra-small"),
    XtraXtraSmall("xtra-xtra-small"),
    Small("small"),
    Medium("medium"),
    Large("large"),
    XtraLarge("xtra-large");
    public companion object {
        /**
         * An unknown or null name gives XtraSmall, the first entry.
         */
        public fun fromName(name: String?): JDSContentCardSize {
            JDSContentCardSize.values().find { it.value == name }
                ?.let { return it }

            return JDSContentCardSize.XtraSmall
        }
        /**
         * Ordinals follow declaration order: XtraSmall is 0 and XtraXtraSmall is 1, ahead of Small
         * at 2. Numbers above 5 make first throw.
         */
        public fun getByValue(value: Int): JDSContentCardSize =
                        JDSContentCardSize.values().first { it.ordinal == value }

    }
}
