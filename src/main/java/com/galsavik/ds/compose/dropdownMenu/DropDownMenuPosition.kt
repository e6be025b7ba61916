/*
 * Lists ten dropdown menu placements, each paired with a hyphenated string key, with lookups by
 * enum name, ordinal or key.
 */
package com.galsavik.ds.compose.dropdownMenu

enum class DropDownMenuPosition(val value: String) {
    BottomStart(value = "bottom-start"),
    BottomEnd(value = "bottom-end"),
    BottomCenter(value = "bottom-center"),
    TopStart(value = "top-start"),
    TopEnd(value = "top-end"),
    TopCenter(value = "top-center"),
    LeftStart(value = "left-start"),
    LeftEnd(value = "left-end"),
    RightStart(value = "right-start"),
    RightEnd(value = "right-end");

    companion object {
        /**
         * An unknown or null name falls back to BottomStart, and so does getByValue(String).
         */
        fun fromName(name: String?) =
            values().find { it.name == name } ?: BottomStart

        /**
         * Unlike the other lookups this has no fallback: first throws NoSuchElementException for
         * any value outside 0 to 9.
         */
        fun getByValue(value: Int) =
            values().first { it.ordinal == value }

        fun getByValue(value: String?) =
            DropDownMenuPosition.values().find { it.value == value } ?: BottomStart
    }
}
