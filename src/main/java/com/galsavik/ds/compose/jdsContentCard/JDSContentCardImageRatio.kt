/*
 * Lists the card's image ratios, each tied to the string the layer maps receive, and converts
 * strings or ordinals back to entries.
 */
package com.galsavik.ds.compose.jdsContentCard

public enum class JDSContentCardImageRatio(
    public val value: String,
) {
    Wide("wide"),
    Square("square"),
    Landscape("landscape"),
    Portrait("portrait");
    public companion object {
        /**
         * Matches on the string value, not the enum name, so "wide" gives Wide, while "Wide" or
         * null falls back to Wide.
         */
        public fun fromName(name: String?): JDSContentCardImageRatio {
            JDSContentCardImageRatio.values().find { it.value == name }
                ?.let { return it }

            return JDSContentCardImageRatio.Wide
        }
        /**
         * Looks up by declaration order, so 2 gives Landscape. first throws NoSuchElementException
         * for any number outside 0 to 3.
         */
        public fun getByValue(value: Int): JDSContentCardImageRatio =
                        JDSContentCardImageRatio.values().first { it.ordinal == value }

    }
}
