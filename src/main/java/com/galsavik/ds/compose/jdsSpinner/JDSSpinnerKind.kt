/*
 * Resolves spinner kinds from string values, defaulting to Normal when the name is null or
 * unmatched.
 */
package com.galsavik.ds.compose.jdsSpinner

enum class JDSSpinnerKind(val value: String) {
    Normal("normal"),
    Inline("inline"),
    Vibrant("vibrant");

    companion object {
        fun fromName(name: String?): JDSSpinnerKind {
            return values().firstOrNull { it.value == name } ?: Normal
        }

        /**
         * Ordinals outside 0..2 throw NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }

    }
}
