/*
 * Button sizes, each carrying a lowercase string value.
 */
package com.galsavik.ds.compose.jdsButton

// Enum: JDSButtonSize
enum class JDSButtonSize(val value: String) {
    Medium("medium"), Small("small"), Large("large");

    companion object {
        fun fromName(name: String?): JDSButtonSize {
            // Matches value, not name; null or unknown gives Medium, which is also ordinal 0.
            return JDSButtonSize.values().find { it.value == name } ?: Medium
        }

        /**
         * Ordinal 1 gives Small; anything past 2 throws.
         */
        fun getByValue(value: Int) = values().first { value == it.ordinal }
    }

}
