/*
 * Maps the deprecated feedback sizes onto JDSFeedbackBlockSize, with LARGE/L and SMALL/S as
 * aliases that share a value.
 */
package com.galsavik.ds.compose.feedback

import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockSize

@Deprecated("Please use JDSFeedbackBlockAttributes", ReplaceWith("JDSFeedbackBlockAttributes"))
enum class JdsFeedbackSize(val value: String) {
    LARGE("l"),
    SMALL("s"),
    L("l"),
    S("s");

    companion object {
        fun fromName(name: String?): JdsFeedbackSize {
            // The first match in declaration order wins, so "l" yields LARGE, not L; null or
            // unknown input gives L.
            return values().find { it.value == name } ?: L
        }

        /**
         * Matches declaration position (0 LARGE … 3 S); first throws if no entry matches.
         */
        fun getByValue(value: Int): JdsFeedbackSize = values().first { it.ordinal == value }

        fun convert(kind: JdsFeedbackSize): JDSFeedbackBlockSize {
            return when (kind) {
                LARGE, L -> JDSFeedbackBlockSize.L
                SMALL, S -> JDSFeedbackBlockSize.S
            }
        }
    }
}
