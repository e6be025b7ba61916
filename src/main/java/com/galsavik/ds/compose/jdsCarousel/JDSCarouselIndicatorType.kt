package com.galsavik.ds.compose.jdsCarousel

/**
 * Enum class representing the possible types of indicators for a carousel.
 */
enum class JDSCarouselIndicatorType(val value: String) {

    /**
     * Indicates a carousel with dot indicators.
     */
    Dot("dot"),

    /**
     * Indicates a carousel with label indicators.
     */
    Label("label"),

    /**
     * Indicates a carousel with both dot and label indicators.
     */
    DotLabel("dot_label"),

    /**
     * Indicates a carousel with no indicators.
     */
    None("none");

    companion object {
        /**
         * A null or unrecognised name falls back to Dot instead of failing.
         */
        fun fromName(name: String?): JDSCarouselIndicatorType {
            return values().find { it.value == name } ?: Dot
        }

        /**
         * This matches by declaration order, not by the value string. Any ordinal outside 0..3
         * throws NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
