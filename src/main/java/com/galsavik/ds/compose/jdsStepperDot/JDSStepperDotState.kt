/*
 * Resolves stepper dot states from string values, so null or unmatched names such as "done" give
 * Inactive.
 */
package com.galsavik.ds.compose.jdsStepperDot

enum class JDSStepperDotState(val value: String) {
    Inactive("inactive"),
    Active("active"),
    Complete("complete"),
    Disabled("disabled");

    companion object {
        fun fromName(name: String?): JDSStepperDotState {
            return values().firstOrNull { it.value == name } ?: Inactive
        }

        /**
         * Ordinals outside 0..3 throw NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }

    }
}
