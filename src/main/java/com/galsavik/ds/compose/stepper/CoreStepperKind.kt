/*
 * Lists the stepper layout kinds with their lowercase tags; lookup by ordinal throws for an
 * unknown number, while lookup by tag falls back to Auto for null or unmatched input.
 */
package com.galsavik.ds.compose.stepper

public enum class CoreStepperKind(public val `value`: String) {
    Auto("auto"),
    Horizontal("horizontal"),
    Vertical("vertical"),
    ;

    public companion object {
        public fun getByValue(`value`: Int): CoreStepperKind =
            CoreStepperKind.values().first { it.ordinal == `value` }

        public fun fromName(name: String?): CoreStepperKind =
            CoreStepperKind.values().firstOrNull { it.value == name }
                ?: CoreStepperKind.Auto
    }
}
