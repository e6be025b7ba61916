/*
 * Ten menu positions, each paired with the snake_case string kept in value.
 */
package com.galsavik.ds.compose.jdsDropdownMenuInternal

enum class JDSDropdownMenuInternalPosition(
    val value: String
) {
    BottomStart("bottom_start"),
    BottomEnd("bottom_end"),
    TopStart("top_start"),
    TopEnd("top_end"),
    RightStart("right_start"),
    RightEnd("right_end"),
    LeftStart("left_start"),
    LeftEnd("left_end"),
    BottomCentre("bottom_centre"),
    TopCentre("top_centre");

    companion object {
        /**
         * Matches value, so "top_end" gives TopEnd; null, a constant name such as "TopEnd", or
         * unknown text yields BottomStart.
         */
        fun fromName(name: String?): JDSDropdownMenuInternalPosition {
            return values().find { it.value == name } ?: BottomStart
        }

        // Looks up a constant by its ordinal.
        fun getByValue(value: Int): JDSDropdownMenuInternalPosition =
            values().first { it.ordinal == value }
    }
}
