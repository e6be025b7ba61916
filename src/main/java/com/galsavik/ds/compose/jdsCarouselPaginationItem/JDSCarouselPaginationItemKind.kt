package com.galsavik.ds.compose.jdsCarouselPaginationItem

/**
 * Kind of the pagination item within the carousel.
 *
 * - `Normal`        — regular dot
 * - `TailDotLarge`  — large trailing dot
 * - `TailDotSmall`  — small trailing dot
 */
public enum class JDSCarouselPaginationItemKind(public val value: String) {
    Normal("normal"),
    TailDotLarge("tail_dot_large"),
    TailDotSmall("tail_dot_small");

    public companion object {
        /**
         * Null or unknown names fall back to Normal, so a bad value still gives a regular dot.
         */
        fun fromName(name: String?): JDSCarouselPaginationItemKind =
            entries.firstOrNull { it.value == name } ?: Normal

        /**
         * Matches by declaration order (0 = Normal, 2 = TailDotSmall); values outside 0..2 throw
         * NoSuchElementException, and reordering entries changes the mapping.
         */
        fun getByValue(value: Int): JDSCarouselPaginationItemKind =
            values().first { it.ordinal == value }
    }
}
