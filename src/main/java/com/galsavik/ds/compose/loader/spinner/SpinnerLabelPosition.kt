/*
 * Legacy label position enum with name and ordinal lookups, and a convert to
 * JDSSpinnerLabelPosition that merges both spellings of bottom and of right.
 */
package com.galsavik.ds.compose.loader.spinner

import com.galsavik.ds.compose.jdsSpinner.JDSSpinnerLabelPosition

@Deprecated(
    message = "Please use JDSSpinnerLabelPosition",
    replaceWith = ReplaceWith(
        expression = "JDSSpinnerLabelPosition",
    ),
)
enum class SpinnerLabelPosition(val key: Int, val value: String) {
    BOTTOM(0, "bottom"),
    RIGHT(1, "right"),
    Bottom(2, "bottom"),
    Right(1, "right"),

    ;

    companion object {
        /**
         * The first match wins, so "bottom" yields BOTTOM; null or unknown names give Right.
         */
        fun fromName(name: String?) = SpinnerLabelPosition.values().find { it.value == name } ?: Right
        /**
         * Uses the ordinal, not key, so getByValue(3) gives Right, and 4 or more throws.
         */
        fun getByValue(value: Int) = SpinnerLabelPosition.values().first { it.ordinal == value }

        fun convert(kind: SpinnerLabelPosition): JDSSpinnerLabelPosition = when (kind) {
            SpinnerLabelPosition.BOTTOM, Bottom -> JDSSpinnerLabelPosition.Bottom
            SpinnerLabelPosition.RIGHT, Right -> JDSSpinnerLabelPosition.Right
        }
    }

}
