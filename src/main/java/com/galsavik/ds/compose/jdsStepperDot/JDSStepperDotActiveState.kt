/*
 * Resolves stepper dot active states from string values, defaulting to Normal when the name is
 * null or unmatched.
 */
package com.galsavik.ds.compose.jdsStepperDot

enum class JDSStepperDotActiveState(val value: String) {
    Normal("normal"),
    Warning("warning");

    companion object {
        fun fromName(name: String?): JDSStepperDotActiveState {
            return values().firstOrNull { it.value == name } ?: Normal
        }

        /**
         * Ordinals other than 0 and 1 throw.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }

    }
}
