/*
 * Maps each appearance to the string sent as the "appearance" prop. fromName falls back to Normal
 * for a null or unknown name.
 */
package com.galsavik.ds.compose.jdsSelectorButton

enum class JDSSelectorButtonAppearance(val value: String) {
    Normal("normal"),
    GreyScale("grey_scale"),
    Contrast("contrast");

    companion object {
        fun fromName(name: String?): JDSSelectorButtonAppearance {
            return values().firstOrNull { it.value == name } ?: Normal
        }

        /**
         * Matches by declaration order, so 2 gives Contrast and any other out-of-range number
         * throws NoSuchElementException.
         */
        fun getByValue(value: Int): JDSSelectorButtonAppearance {
            return values().first { it.ordinal == value }
        }
    }
}
