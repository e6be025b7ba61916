/*
 * Maps feedback block size between enum entries, string values and ordinals.
 */
package com.galsavik.ds.compose.jdsFeedbackBlock

enum class JDSFeedbackBlockSize(val value: String) {

    L("l"),
    S("s"), ;

    companion object {
        /**
         * A null or unmatched name gives L, so "m" returns L.
         */
        fun fromName(name: String?): JDSFeedbackBlockSize {
            return JDSFeedbackBlockSize.entries.find { it.value == name } ?: L
        }

        /**
         * Only ordinals 0 (L) and 1 (S) match; others throw.
         */
        fun getByValue(value: Int): JDSFeedbackBlockSize {
            return entries.first { it.ordinal == value }
        }

    }


}
