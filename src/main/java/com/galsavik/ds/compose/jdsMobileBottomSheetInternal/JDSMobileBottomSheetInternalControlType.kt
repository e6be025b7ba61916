/*
 * Maps control types to the strings sent as controlType.
 */
package com.galsavik.ds.compose.jdsMobileBottomSheetInternal

enum class JDSMobileBottomSheetInternalControlType(val value: String) {
    Normal("normal"),
    Stepper("stepper");

    companion object {
        /**
         * Matches the value, not the constant name, so "Stepper" or null gives Normal.
         */
        fun fromName(name: String?): JDSMobileBottomSheetInternalControlType {
            for (type in values()) {
                if (type.value == name) return type
            }
            return Normal
        }

        /**
         * By ordinal, 1 gives Stepper; values outside 0..1 throw.
         */
        fun getByValue(value: Int) = JDSMobileBottomSheetInternalControlType.values().first { it.ordinal == value }
    }
}
