/*
 * Enumerates vertical step item states, each tied to a lowercase string, and looks them up by that
 * string or by position.
 */
package com.galsavik.ds.compose.stepper

/**
 * Determines verticalStepData item state
 */
enum class JDSVerticalStepItemState(val value: String) {
    Inactive("inactive"),
    Active("active"),
    Complete("complete"),
    Disabled("disabled");

    companion object {
        fun fromName(name: String?): JDSVerticalStepItemState {
            // A null or unmatched name falls back to Inactive.
            return JDSVerticalStepItemState.values().find { it.value == name } ?: Inactive
        }

        /**
         * Matches the ordinal, so 0 gives Inactive; numbers outside 0..3 throw
         * NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
