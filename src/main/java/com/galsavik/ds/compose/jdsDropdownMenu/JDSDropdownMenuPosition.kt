/*
 * Maps each of the ten dropdown placements to its string key and looks a placement up either by
 * key or by declaration index.
 */
package com.galsavik.ds.compose.jdsDropdownMenu

enum class JDSDropdownMenuPosition(
    val value: String
) {
    BottomStart(value = "bottom_start"),
    BottomEnd(value = "bottom_end"),
    TopStart(value = "top_start"),
    TopEnd(value = "top_end"),
    RightStart(value = "right_start"),
    RightEnd(value = "right_end"),
    LeftStart(value = "left_start"),
    LeftEnd(value = "left_end"),
    BottomCentre(value = "bottom_centre"),
    TopCentre(value = "top_centre");

    companion object {
        /**
         * Get enum by String
         */
        fun fromName(name: String?): JDSDropdownMenuPosition {
            // An unknown or null name falls back to BottomStart, so "bottom_center" yields
            // BottomStart because only "bottom_centre" matches.
            return JDSDropdownMenuPosition.values().firstOrNull { it.value == name }
                ?: BottomStart
        }

        /**
         * Indexes outside 0..9 throw NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first{it.ordinal==value}
    }
}
