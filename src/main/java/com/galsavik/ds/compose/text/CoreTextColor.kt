/*
 * Defines a deprecated palette of text colour tokens, each carrying a lowercase string value, plus
 * three companion lookups that resolve an Int ordinal, a string value, or the enum itself.
 * fromName and getByValue produce CoreTextColor entries, which convert then maps one to one onto
 * the JDSTextColor entry of the same name. The declaration order of entries matters, since
 * getByValue depends on it, while fromName depends only on the string values.
 */
package com.galsavik.ds.compose.text

import com.galsavik.ds.compose.jdsText.JDSTextColor

@Deprecated("Please use JDSTextColor", ReplaceWith("JDSTextColor"))
enum class CoreTextColor(val value: String) {
    /**
     * PrimaryGrey100 sits at ordinal 0 and is also the fromName fallback, so moving or renaming it
     * changes both lookups.
     */
    PrimaryGrey100("primary_grey_100"),
    Primary80("primary_80"),
    Primary70("primary_70"),
    Primary60("primary_60"),
    Primary50("primary_50"),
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
    /**
     * Transparent is the 54th entry, ordinal 53, the highest value getByValue accepts.
     */
    Transparent("transparent");

    companion object {
        /**
         * Scans the entries for a matching ordinal; first throws NoSuchElementException for
         * anything outside 0 to 53, such as -1 or 54, so callers must pass a valid index.
         * Inserting an entry shifts every later ordinal and silently changes what stored Ints
         * resolve to.
         */
        fun getByValue(value: Int) = CoreTextColor.values().first {
            it.ordinal == value
        }

        /**
         * Exact, case-sensitive string match: fromName("sparkle_50") returns Sparkle50, while null
         * or "Sparkle_50" fall back to PrimaryGrey100 instead of failing.
         */
        fun fromName(name: String?): CoreTextColor {
            return CoreTextColor.values().find { it.value == name } ?: PrimaryGrey100
        }

        /**
         * The when is returned as an expression with no else branch, so the compiler demands a
         * case for every entry; a new colour fails to compile until it is mapped to its
         * JDSTextColor counterpart.
         */
        fun convert(kind: CoreTextColor): JDSTextColor {
            return when (kind) {
                PrimaryGrey100 -> JDSTextColor.PrimaryGrey100
                Primary80      -> JDSTextColor.Primary80
                Primary70      -> JDSTextColor.Primary70
                Primary60      -> JDSTextColor.Primary60
                Primary50      -> JDSTextColor.Primary50
                Primary40      -> JDSTextColor.Primary40
                Primary30      -> JDSTextColor.Primary30
                Primary20      -> JDSTextColor.Primary20
                PrimaryInverse -> JDSTextColor.PrimaryInverse
                PrimaryBackground -> JDSTextColor.PrimaryBackground
                PrimaryGrey80 -> JDSTextColor.PrimaryGrey80
                PrimaryGrey60 -> JDSTextColor.PrimaryGrey60
                PrimaryGrey40 -> JDSTextColor.PrimaryGrey40
                PrimaryGrey20 -> JDSTextColor.PrimaryGrey20
                Secondary80 -> JDSTextColor.Secondary80
                Secondary70 -> JDSTextColor.Secondary70
                Secondary60 -> JDSTextColor.Secondary60
                Secondary50 -> JDSTextColor.Secondary50
                Secondary40 -> JDSTextColor.Secondary40
                Secondary30 -> JDSTextColor.Secondary30
                Secondary20 -> JDSTextColor.Secondary20
                SecondaryInverse -> JDSTextColor.SecondaryInverse
                SecondaryBackground -> JDSTextColor.SecondaryBackground
                SecondaryGrey100 -> JDSTextColor.SecondaryGrey100
                SecondaryGrey80 -> JDSTextColor.SecondaryGrey80
                SecondaryGrey60 -> JDSTextColor.SecondaryGrey60
                SecondaryGrey40 -> JDSTextColor.SecondaryGrey40
                SecondaryGrey20 -> JDSTextColor.SecondaryGrey20
                Sparkle80 -> JDSTextColor.Sparkle80
                Sparkle70 -> JDSTextColor.Sparkle70
                Sparkle60 -> JDSTextColor.Sparkle60
                Sparkle50 -> JDSTextColor.Sparkle50
                Sparkle40 -> JDSTextColor.Sparkle40
                Sparkle30 -> JDSTextColor.Sparkle30
                Sparkle20 -> JDSTextColor.Sparkle20
                SparkleInverse -> JDSTextColor.SparkleInverse
                SparkleBackground -> JDSTextColor.SparkleBackground
                SparkleGrey100 -> JDSTextColor.SparkleGrey100
                SparkleGrey80 -> JDSTextColor.SparkleGrey80
                SparkleGrey60 -> JDSTextColor.SparkleGrey60
                SparkleGrey40 -> JDSTextColor.SparkleGrey40
                SparkleGrey20 -> JDSTextColor.SparkleGrey20
                FeedbackError80 -> JDSTextColor.FeedbackError80
                FeedbackError50 -> JDSTextColor.FeedbackError50
                FeedbackError20 -> JDSTextColor.FeedbackError20
                FeedbackWarning80 -> JDSTextColor.FeedbackWarning80
                FeedbackWarning50 -> JDSTextColor.FeedbackWarning50
                FeedbackWarning20 -> JDSTextColor.FeedbackWarning20
                FeedbackSuccess80 -> JDSTextColor.FeedbackSuccess80
                FeedbackSuccess50 -> JDSTextColor.FeedbackSuccess50
                FeedbackSuccess20 -> JDSTextColor.FeedbackSuccess20
                // White, Black and Transparent carry no tone number and map straight to the
                // same-named JDSTextColor entries.
                White -> JDSTextColor.White
                Black -> JDSTextColor.Black
                Transparent -> JDSTextColor.Transparent
            }
        }
    }
}
