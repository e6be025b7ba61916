/*
 * Enumerates the numbered, icon and dot item types for a stepper dot; ordinal lookup throws beyond
 * 2, and tag matching is case-sensitive, defaulting to Numbered.
 */
package com.galsavik.ds.compose.stepper

public enum class JDSStepperDotItemsType(public val `value`: String) {
    Numbered("numbered"),
    Icon("icon"),
    Dot("dot"),
    ;

    public companion object {
        public fun getByValue(`value`: Int): JDSStepperDotItemsType =
            JDSStepperDotItemsType.values().first { it.ordinal == `value` }

        public fun fromName(name: String?): JDSStepperDotItemsType =
            JDSStepperDotItemsType.values().firstOrNull { it.value == name }
                ?: JDSStepperDotItemsType.Numbered
    }
}
