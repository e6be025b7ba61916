/*
 * Button states, each carrying a lowercase string value.
 */
package com.galsavik.ds.compose.jdsButton

// Enum: JDSButtonState
enum class JDSButtonState(val value: String) {
    Normal("normal"), Destructive("destructive"), Positive("positive");

    companion object {
        fun fromName(name: String?): JDSButtonState {
            // A null or unknown value gives Normal.
            return JDSButtonState.values().find { it.value == name } ?: Normal
        }

        /**
         * Ordinal 0 is Normal, 1 Destructive, 2 Positive; others throw NoSuchElementException.
         */
        fun getByValue(value: Int) = JDSButtonState.values().first { value == it.ordinal }
    }
}
