/*
 * Lists label placements with the strings sent in the render config. fromName matches that string,
 * not the enum name, and falls back to TopLeft. getByValue finds by ordinal and throws
 * NoSuchElementException when nothing matches.
 */
package com.galsavik.ds.compose.jdsRatingBar

enum class JDSRatingBarLabelPosition(val value: String) {
    TopLeft("top_left"),
    BottomLeft("bottom_left"),
    TopCenter("top_center"),
    BottomCenter("bottom_center"),
    Right("right"),
    Left("left");

    companion object {
        fun fromName(name: String?): JDSRatingBarLabelPosition {
            return values().firstOrNull { it.value == name }
                ?: TopLeft
        }

        fun getByValue(value: Int): JDSRatingBarLabelPosition {
            return JDSRatingBarLabelPosition.values().first { it.ordinal == value }
        }
    }
}
