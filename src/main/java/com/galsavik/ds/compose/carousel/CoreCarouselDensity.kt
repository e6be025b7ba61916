/*
 * Carousel density options, parsed from a string or an ordinal and mapped one-to-one onto the
 * pagination item's density enum.
 */
package com.galsavik.ds.compose.carousel

import com.galsavik.ds.compose.jdsCarouselPaginationItem.JDSCarouselPaginationItemDensity

enum class CoreCarouselDensity(val value: String) {
    Relaxed("relaxed"),
    Condensed("condensed");
    companion object {
        /**
         * Null or unknown names fall back to Relaxed, while getByValue throws
         * NoSuchElementException for an out-of-range ordinal.
         */
        fun fromName(name: String?) = values().firstOrNull() { it.value == name } ?: Relaxed
        fun getByValue(value: Int): CoreCarouselDensity {
            return values().first { it.ordinal == value }
        }

        fun convert(density: CoreCarouselDensity) = when(density){
            Relaxed -> JDSCarouselPaginationItemDensity.Relaxed
            Condensed -> JDSCarouselPaginationItemDensity.Condensed
        }
    }
}
