/*
 * Enumerates colour tokens with their string keys, grouped into primary, secondary, sparkle,
 * feedback and plain colours. Entries can be looked up by key, with a fallback, or by ordinal.
 * JDSTextHelper uses the key of Primary60 for link appearances.
 */
package com.galsavik.ds.compose.jdsText

enum class JDSTextColor(val value: String) {
    /**
     * As the first entry this has ordinal 0, and fromName also returns it as its fallback.
     */
    PrimaryGrey100("primary_grey_100"),
    Primary80("primary_80"),
    Primary70("primary_70"),
    Primary60("primary_60"),
    Primary50("primary_50"),
    /**
     * JDSTextHelper.resolveColor returns this key for any appearance ending in "link", ignoring
     * the item's own colour.
     */
    Primary40("primary_40"),
    Primary30("primary_30"),
    Primary20("primary_20"),
    PrimaryInverse("primary_inverse"),
    PrimaryBackground("primary_background"),
    PrimaryGrey80("primary_grey_80"),
    PrimaryGrey60("primary_grey_60"),
    PrimaryGrey40("primary_grey_40"),
    PrimaryGrey20("primary_grey_20"),
    Secondary80("secondary_80"),
    Secondary70("secondary_70"),
    Secondary60("secondary_60"),
    Secondary50("secondary_50"),
    Secondary40("secondary_40"),
    Secondary30("secondary_30"),
    Secondary20("secondary_20"),
    SecondaryInverse("secondary_inverse"),
    SecondaryBackground("secondary_background"),
    SecondaryGrey100("secondary_grey_100"),
    SecondaryGrey80("secondary_grey_80"),
    SecondaryGrey60("secondary_grey_60"),
    SecondaryGrey40("secondary_grey_40"),
    SecondaryGrey20("secondary_grey_20"),
    Sparkle80("sparkle_80"),
    Sparkle70("sparkle_70"),
    Sparkle60("sparkle_60"),
    Sparkle50("sparkle_50"),
    Sparkle40("sparkle_40"),
    Sparkle30("sparkle_30"),
    Sparkle20("sparkle_20"),
    SparkleInverse("sparkle_inverse"),
    SparkleBackground("sparkle_background"),
    SparkleGrey100("sparkle_grey_100"),
    SparkleGrey80("sparkle_grey_80"),
    SparkleGrey60("sparkle_grey_60"),
    SparkleGrey40("sparkle_grey_40"),
    SparkleGrey20("sparkle_grey_20"),
    FeedbackError80("feedback_error_80"),
    FeedbackError50("feedback_error_50"),
    FeedbackError20("feedback_error_20"),
    FeedbackWarning80("feedback_warning_80"),
    FeedbackWarning50("feedback_warning_50"),
    FeedbackWarning20("feedback_warning_20"),
    FeedbackSuccess80("feedback_success_80"),
    FeedbackSuccess50("feedback_success_50"),
    FeedbackSuccess20("feedback_success_20"),
    White("white"),
    Black("black"),
    Transparent("transparent");

    companion object {
        fun fromName(name: String?): JDSTextColor {
            // The key match is exact and case-sensitive, so "Primary_60", null or any unknown key
            // yields PrimaryGrey100.
            return values().find { it.value == name } ?: PrimaryGrey100
        }

        /**
         * The match is by declaration position, so inserting or reordering entries changes which
         * colour an ordinal gives; values outside 0 to 53 throw NoSuchElementException.
         */
        fun getByValue(value: Int) = JDSTextColor.values().first { it.ordinal == value }
    }

}
