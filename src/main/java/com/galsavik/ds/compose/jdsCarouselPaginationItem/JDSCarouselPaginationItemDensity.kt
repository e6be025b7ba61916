/*
 * Density options for the pagination item, each carrying the string used in SDL attributes.
 */
package com.galsavik.ds.compose.jdsCarouselPaginationItem

/**
 * Density variant for the carousel pagination item.
 */
public enum class JDSCarouselPaginationItemDensity(public val value: String) {
    Relaxed("relaxed"),
    Condensed("condensed");

    public companion object {
        /**
         * Matches on value, not entry name, so "Condensed", null or unknown text yields Relaxed.
         */
        fun fromName(name: String?): JDSCarouselPaginationItemDensity =
            entries.firstOrNull { it.value == name } ?: Relaxed

        /**
         * Looks up by ordinal: 0 is Relaxed, 1 is Condensed, and any other number throws.
         */
        fun getByValue(value: Int): JDSCarouselPaginationItemDensity =
            values().first { it.ordinal == value }
    }
}
