/*
 * Stepper types with a key starting at 1 and a string.
 */
package com.galsavik.ds.compose.stepper.utility

enum class JDSStepperType(val key: Int, val value: String) {
    NORMAL(1, "normal"),

    SIMPLE(2, "simple");

    companion object {
        /**
         * Looks up by ordinal, so 1 gives SIMPLE, whose key is 2.
         */
        fun getByValue(value: Int): JDSStepperType = values().first { it.ordinal == value }
    }
}
