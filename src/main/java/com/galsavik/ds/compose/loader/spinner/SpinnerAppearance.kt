/*
 * Legacy spinner kind enum with lookups by ordinal, key and string value, plus a translation to
 * JDSSpinnerKind; each kind is listed twice, in upper and mixed case, under distinct keys 0 to 5.
 */
package com.galsavik.ds.compose.loader.spinner

import com.galsavik.ds.compose.jdsSpinner.JDSSpinnerKind

@Deprecated(
    message = "Please use JDSSpinnerKind",
    replaceWith = ReplaceWith(
        expression = "JDSSpinnerKind",
    ),
)
enum class SpinnerAppearance(val key: Int, val value: String) {
    NORMAL(0, "normal"),
    VIBRANT(1, "vibrant"),
    INLINE(2, "inline"),
    Normal(3, "normal"),
    Inline(4, "inline"),
    Vibrant(5, "vibrant"),
    ;

    companion object {
        private val keyMap = SpinnerAppearance.values().associateBy(SpinnerAppearance::key)
        /**
         * associateBy keeps the last constant for a repeated value, so valueMap maps "normal" to
         * Normal, whereas fromName's find returns NORMAL for the same string.
         */
        private val valueMap = SpinnerAppearance.values().associateBy(SpinnerAppearance::value)

        fun getByValue(value: Int) = SpinnerAppearance.values().first { it.ordinal == value }
        /**
         * A null or unmatched key, such as 9, falls back to Normal.
         */
        fun fromKey(key: Int?) = keyMap[key] ?: Normal
        fun fromName(name: String?) = SpinnerAppearance.values().find { it.value == name } ?: Normal
        fun fromValue(value: String?) = valueMap[value] ?: Normal

        fun convert(kind: SpinnerAppearance): JDSSpinnerKind = when (kind) {
            SpinnerAppearance.NORMAL, SpinnerAppearance.Normal -> JDSSpinnerKind.Normal
            SpinnerAppearance.VIBRANT, SpinnerAppearance.Vibrant -> JDSSpinnerKind.Vibrant
            SpinnerAppearance.INLINE, SpinnerAppearance.Inline -> JDSSpinnerKind.Inline
        }

    }

}
