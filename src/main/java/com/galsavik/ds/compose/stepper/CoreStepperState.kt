/*
 * Defines the four stepper step states with lowercase tags, resolves them from an ordinal or a
 * tag, and converts each to the stepper dot state used when building step items.
 */
package com.galsavik.ds.compose.stepper

import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotState

public enum class CoreStepperState(public val `value`: String) {
    Inactive("inactive"),
    Active("active"),
    Complete("complete"),
    Disabled("disabled"),
    ;

    public companion object {
        public fun getByValue(`value`: Int): CoreStepperState =
            CoreStepperState.values().first { it.ordinal == `value` }

        /**
         * Matching is exact and case-sensitive, so null or a tag such as "Active" yields Inactive
         * instead of failing.
         */
        public fun fromName(name: String?): CoreStepperState =
            CoreStepperState.values().firstOrNull { it.value == name }
                ?: CoreStepperState.Inactive

        /**
         * Maps name for name; the exhaustive when stops compilation if an entry is added here
         * without a branch.
         */
        public fun convert(state: CoreStepperState): JDSStepperDotState = when (state) {
            Inactive -> JDSStepperDotState.Inactive
            Active -> JDSStepperDotState.Active
            Complete -> JDSStepperDotState.Complete
            Disabled -> JDSStepperDotState.Disabled
        }
    }
}
