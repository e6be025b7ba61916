/*
 * Maps feedback block state between enum entries, string values and ordinals.
 */
package com.galsavik.ds.compose.jdsFeedbackBlock

enum class JDSFeedbackBlockState(val value: String) {
    None("none"),
    Success("success"),
    Error("error"),
    Warning("warning"), ;


    companion object {
        /**
         * A null or unrecognised name falls back to None, so "info" returns None.
         */
        fun fromName(name: String?): JDSFeedbackBlockState {
            return JDSFeedbackBlockState.entries.find { it.value == name } ?: None
        }

        /**
         * Valid ordinals are 0 to 3; anything else throws NoSuchElementException.
         */
        fun getByValue(value: Int): JDSFeedbackBlockState {
            return entries.first { it.ordinal == value }
        }

    }

}
