/*
 * Enumerates the normal and warning active states of a stepper dot; getByValue accepts only 0 or
 * 1, and fromName maps null or unknown tags to Normal.
 */
package com.galsavik.ds.compose.stepper

public enum class JDSStepperDotActiveState(public val `value`: String) {
    Normal("normal"),
    Warning("warning"),
    ;

    public companion object {
        public fun getByValue(`value`: Int): JDSStepperDotActiveState =
            JDSStepperDotActiveState.values().first { it.ordinal == `value` }

        public fun fromName(name: String?): JDSStepperDotActiveState =
            JDSStepperDotActiveState.values().firstOrNull { it.value == name }
                ?: JDSStepperDotActiveState.Normal
    }
}
