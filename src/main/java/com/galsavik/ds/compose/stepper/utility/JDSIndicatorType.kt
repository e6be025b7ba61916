/*
 * Indicator types, each with a numeric key starting at 1 and a string.
 */
package com.galsavik.ds.compose.stepper.utility

enum class JDSIndicatorType(val key: Int, val value: String) {
    CURRENT(1, "current"),
    UPCOMING(2, "upcoming"),
    DISABLED(3, "disabled"),
    ISSUE(4, "issue"),
    COMPLETED(5, "completed");

    companion object {
        /**
         * Matches the ordinal, not key: 0 gives CURRENT, whose key is 1; outside 0..4 throws.
         */
        fun getByValue(value: Int): JDSIndicatorType = values().first { it.ordinal == value }
    }
}
