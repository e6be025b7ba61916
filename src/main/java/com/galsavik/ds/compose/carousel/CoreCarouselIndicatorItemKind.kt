/*
 * Indicator item kinds for a carousel, looked up by string value with Normal as the fallback, or
 * by ordinal.
 */
package com.galsavik.ds.compose.carousel

enum class CoreCarouselIndicatorItemKind(val value: String) {
    Normal("normal"),
    TailDotLarge("tail_dot_large"),
    TailDotSmall("tail_dot_small");
    companion object {
        fun fromName(name: String?) = values().firstOrNull() { it.value == name } ?: Normal
        /**
         * Throws NoSuchElementException when value is outside 0..2.
         */
        fun getByValue(value: Int): CoreCarouselIndicatorItemKind {
            return values().first { it.ordinal == value }
        }

    }
}
