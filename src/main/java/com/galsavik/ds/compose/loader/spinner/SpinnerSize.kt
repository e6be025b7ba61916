/*
 * Legacy spinner size enum offering small and medium in two spellings each, with string and
 * ordinal lookups and a convert to JDSSpinnerSize.
 */
package com.galsavik.ds.compose.loader.spinner

import com.galsavik.ds.compose.jdsSpinner.JDSSpinnerSize

@Deprecated(
    message = "Please use JDSSpinnerSize",
    replaceWith = ReplaceWith(
        expression = "JDSSpinnerSize",
    ),
)
enum class SpinnerSize(val key: Int, val value: String) {
    SMALL(0, "small"),
    MEDIUM(1, "medium"),
    Small(2, "small"),
    Medium(3, "medium"),

    ;

    companion object {
        /**
         * "small" resolves to SMALL as the first match; null or unknown names default to Medium,
         * and getByValue below throws for ordinals past 3.
         */
        fun fromName(name: String?) = SpinnerSize.values().find { it.value == name } ?: Medium
        fun getByValue(value: Int) = SpinnerSize.values().first { it.ordinal == value }

        fun convert(kind: SpinnerSize): JDSSpinnerSize = when (kind) {
            SpinnerSize.SMALL, SpinnerSize.Small -> JDSSpinnerSize.Small
            SpinnerSize.MEDIUM, SpinnerSize.Medium -> JDSSpinnerSize.Medium
        }

    }

}
