/*
 * Resolves a brand badge kind from its hyphenated string or its ordinal.
 */
package com.galsavik.ds.compose.jdsBadgeV2Brand

enum class JDSBadgeV2BrandKind(val value: String) {
    CircleLabel("circle-label"),
    Circle("circle"),
    Square("square"),
    SquareLabel("square-label");

    companion object {
        /**
         * "circle" gives Circle; null, "Circle" or any unmatched string gives CircleLabel.
         */
        fun fromName(name: String?): JDSBadgeV2BrandKind =
            values().find { it.value == name } ?: CircleLabel

        /**
         * Follows declaration order, so 2 gives Square; values outside 0..3 throw
         * NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
