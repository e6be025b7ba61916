/*
 * Resolves spinner sizes from string values, defaulting to Medium when the name is null or
 * unmatched.
 */
package com.galsavik.ds.compose.jdsSpinner

enum class JDSSpinnerSize(val value: String) {
    Medium("medium"),
    Small("small");

    companion object {
        fun fromName(name: String?): JDSSpinnerSize {
            return values().firstOrNull { it.value == name } ?: Medium
        }

        /**
         * Ordinals other than 0 and 1 throw.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }

    }
}
