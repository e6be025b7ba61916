/*
 * Resolves spinner label positions from string values, falling back to Right for null or unknown
 * names.
 */
package com.galsavik.ds.compose.jdsSpinner

enum class JDSSpinnerLabelPosition(val value: String) {

    Right("right"),
    Bottom("bottom");

    companion object {
        fun fromName(name: String?): JDSSpinnerLabelPosition {
            return values().firstOrNull { it.value == name } ?: Right
        }

        /**
         * Ordinals other than 0 and 1 throw NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }

    }
}
