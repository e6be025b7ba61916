/*
 * Item active states, looked up by string or ordinal and translated to the stepper dot active
 * state.
 */
package com.galsavik.ds.compose.stepper.utility

import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotActiveState

/**
 * Determines JDSStepper Item state
 */
enum class StepperItemActiveState(val key: Int, val value: String) {
    NORMAL(1, "normal"),
    WARNING(2, "warning");

    companion object {
        fun fromName(name: String?): StepperItemActiveState {
            // Null or unmatched names default to NORMAL.
            return values().find { it.value == name } ?: NORMAL
        }

        /**
         * Ordinal 0 is NORMAL and 1 is WARNING; any other number throws.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }

        fun convert(kind: StepperItemActiveState): JDSStepperDotActiveState {
            // The when covers both constants with no else, so a new constant will not compile
            // until it is mapped here.
            val activeState = when (kind) {
                WARNING -> JDSStepperDotActiveState.Warning
                NORMAL -> JDSStepperDotActiveState.Normal
            }
            return activeState
        }
    }
}
