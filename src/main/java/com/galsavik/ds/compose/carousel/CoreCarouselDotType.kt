/*
 * Carousel dot styles; fromName falls back to Normal for null or unknown names, and getByValue
 * looks up by ordinal.
 */
package com.galsavik.ds.compose.carousel

enum class CoreCarouselDotType(val value: String) {
    Normal("normal"),
    Diminishing("diminishing");
    companion object {
        fun fromName(name: String?) = values().firstOrNull() { it.value == name } ?: Normal
        fun getByValue(value: Int): CoreCarouselDotType {
            return values().first { it.ordinal == value }
        }

    }
}
