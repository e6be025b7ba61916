package com.galsavik.ds.compose.selectorButton

import com.galsavik.ds.compose.jdsSelectorButton.JDSSelectorButtonKind

/**
 * Selector Button Kind Enum
 * To represent the kind of the SelectorButton
 */
@Deprecated("Please use JDSSelectorButtonKind")
enum class SelectorButtonKind(val value: String) {
    /**
     * Reordering constants shifts ordinals and so changes what getByValue returns; numbers outside
     * 0..3 throw NoSuchElementException.
     */
    primary("primary"),
    secondary("secondary"),
    tertiary("tertiary"),
    /**
     * The value "tertiary_narrow" differs from the constant name, so fromName("tertiaryNarrow")
     * finds no match and falls back to primary.
     */
    tertiaryNarrow("tertiary_narrow");

    companion object {
        /**
         * Return enum variant for the given ordinal (position in declaration order)
         */
        fun getByValue(value: Int): SelectorButtonKind =
            values().first { it.ordinal == value }

        /**
         * Return enum variant from the name
         */
        fun fromName(name: String?): SelectorButtonKind =
            values().firstOrNull { it.value == name }
                ?: primary

        /**
         * Return the matching JDSSelectorButtonKind variant
         */
        fun convert(kind: SelectorButtonKind): JDSSelectorButtonKind {
            return when (kind) {

                primary -> JDSSelectorButtonKind.Primary
                secondary -> JDSSelectorButtonKind.Secondary
                tertiary -> JDSSelectorButtonKind.Tertiary
                tertiaryNarrow -> JDSSelectorButtonKind.TertiaryNarrow
            }
        }
    }
}
