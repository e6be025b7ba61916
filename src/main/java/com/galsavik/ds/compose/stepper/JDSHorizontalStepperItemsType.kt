/*
 * Enumerates the numbered, icon and dot item types for a horizontal stepper, keyed by lowercase
 * tag; getByValue throws outside ordinals 0 to 2 and fromName falls back to Numbered.
 */
package com.galsavik.ds.compose.stepper

public enum class JDSHorizontalStepperItemsType(public val `value`: String) {
    Numbered("numbered"),
    Icon("icon"),
    Dot("dot"),
    ;

    public companion object {
        public fun getByValue(`value`: Int): JDSHorizontalStepperItemsType =
            JDSHorizontalStepperItemsType.values().first { it.ordinal == `value` }

        public fun fromName(name: String?): JDSHorizontalStepperItemsType =
            JDSHorizontalStepperItemsType.values().firstOrNull { it.value == name }
                ?: JDSHorizontalStepperItemsType.Numbered
    }
}
