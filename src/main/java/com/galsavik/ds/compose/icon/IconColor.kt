/*
 * Deprecated icon color enum that holds two spellings per color, a camel-case and an upper-case
 * one sharing the same string value. fromName resolves a string to the first constant with that
 * value, getByValue picks by declaration position, and convert maps each pair onto one
 * JDSIconColor constant.
 */
package com.galsavik.ds.compose.icon

import com.galsavik.ds.compose.jdsIcon.JDSIconColor

/**
 * ReplaceWith lets the IDE offer to swap this type for JDSIconColor.
 */
@Deprecated(
    message = "Please use JDSIconColor",
    replaceWith = ReplaceWith("JDSIconColor"),
)
public enum class IconColor(public val value: String) {
    Primary50("primary_50"),

    Primary30("primary_30"),

    Primary60("primary_60"),

    Secondary50("secondary_50"),

    Sparkle50("sparkle_50"),

    PrimaryGrey60("primary_grey_60"),

    PrimaryGrey80("primary_grey_80"),

    PrimaryGrey100("primary_grey_100"),

    FeedbackSuccess("feedback_success"),

    FeedbackError("feedback_error"),

    FeedbackWarning("feedback_warning"),

    White("white"),

    /**
     * Upper-case aliases start here at ordinal 12; each repeats an earlier value, so fromName
     * never returns them.
     */
    SECONDARY("secondary_50"),

    PRIMARY("primary_50"),

    PRIMARY60("primary_60"),

    PRIMARY30("primary_30"),

    GREY_100("primary_grey_100"),

    GREY_60("primary_grey_60"),

    GREY_80("primary_grey_80"),

    SPARKLE("sparkle_50"),

    ERROR("feedback_error"),

    SUCCESS("feedback_success"),

    WARNING("feedback_warning"),

    WHITE("white");

    public companion object {
        public fun fromName(name: String?): IconColor =
            values().firstOrNull { it.value == name } ?: Primary50

        /**
         * Ordinals run 0..23; for example 12 gives SECONDARY, and 24 or more throws
         * NoSuchElementException.
         */
        public fun getByValue(value: Int): IconColor = values().first { it.ordinal == value }

        public fun convert(color: IconColor): JDSIconColor =
            when (color) {
                Primary50, PRIMARY -> JDSIconColor.Primary50
                Primary60, PRIMARY60 -> JDSIconColor.Primary60
                Primary30, PRIMARY30 -> JDSIconColor.Primary30
                Secondary50, SECONDARY -> JDSIconColor.Secondary50
                Sparkle50, SPARKLE -> JDSIconColor.Sparkle50
                PrimaryGrey60, GREY_60 -> JDSIconColor.PrimaryGrey60
                PrimaryGrey80, GREY_80 -> JDSIconColor.PrimaryGrey80
                PrimaryGrey100, GREY_100 -> JDSIconColor.PrimaryGrey100
                FeedbackSuccess, SUCCESS -> JDSIconColor.FeedbackSuccess
                FeedbackError, ERROR -> JDSIconColor.FeedbackError
                FeedbackWarning, WARNING -> JDSIconColor.FeedbackWarning
                White, WHITE -> JDSIconColor.White
            }
    }
}
