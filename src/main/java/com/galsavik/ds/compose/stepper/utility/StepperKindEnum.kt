/*
 * Stepper kinds declared twice in different casing, with each pair sharing one string.
 */
package com.galsavik.ds.compose.stepper.utility

/**
 * Determines kind of JDS Stepper
 */
enum class StepperKindEnum(val value: String) {
    AUTO("auto"),
    HORIZONTAL("horizontal"),
    VERTICAL("vertical"),

    Auto("auto"),

    Horizontal("horizontal"),

    Vertical("vertical");

    companion object {
        fun fromName(name: String?): StepperKindEnum {
            // The uppercase constants come first, so "auto" resolves to AUTO; only null or unknown
            // names reach the Auto fallback.
            return values().find { it.value == name } ?: Auto
        }

        /**
         * Ordinal 3 gives Auto; outside 0..5 throws.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
