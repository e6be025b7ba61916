/*
 * Resolves stepper dot item types from string values, defaulting to Numbered when the name is null
 * or unmatched.
 */
package com.galsavik.ds.compose.jdsStepperDot

enum class JDSStepperDotItemsType(val value: String) {
    Numbered("numbered"),
    Icon("icon"),
    Dot("dot");

    companion object {
        fun fromName(name: String?): JDSStepperDotItemsType {
            return values().firstOrNull { it.value == name } ?: Numbered
        }

        /**
         * Ordinals outside 0..2 throw NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }

    }
}
