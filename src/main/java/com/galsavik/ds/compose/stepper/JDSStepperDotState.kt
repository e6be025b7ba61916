/*
 * Enumerates the inactive, active, complete and disabled stepper dot states; getByValue(2) returns
 * Complete, out-of-range ordinals throw, and fromName defaults to Inactive for null or unknown
 * tags.
 */
package com.galsavik.ds.compose.stepper

public enum class JDSStepperDotState(public val `value`: String) {
    Inactive("inactive"),
    Active("active"),
    Complete("complete"),
    Disabled("disabled"),
    ;

    public companion object {
        public fun getByValue(`value`: Int): JDSStepperDotState =
            JDSStepperDotState.values().first { it.ordinal == `value` }

        public fun fromName(name: String?): JDSStepperDotState =
            JDSStepperDotState.values().firstOrNull { it.value == name }
                ?: JDSStepperDotState.Inactive
    }
}
