/*
 * Maps feedback block alignment between enum entries, their lowercase string values and their
 * ordinal positions.
 */
package com.galsavik.ds.compose.jdsFeedbackBlock

enum class JDSFeedbackBlockAlignment(val value: String) {
    Center("center"),
    Top("top"),
    ;


    companion object {
        fun fromName(name: String?): JDSFeedbackBlockAlignment {
            return JDSFeedbackBlockAlignment.entries.find { it.value == name } ?: Center
        }

        /**
         * Ordinal 0 is Center and 1 is Top; any other value throws NoSuchElementException.
         */
        fun getByValue(value: Int): JDSFeedbackBlockAlignment {
            return entries.first { it.ordinal == value }
        }

    }

}
