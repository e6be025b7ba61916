package com.galsavik.ds.compose.selectorButton

import com.galsavik.ds.compose.jdsSelectorButton.JDSSelectorButtonSize

/**
 * Selector Button Size Enum
 * To represent the size of the SelectorButton
 */
@Deprecated("Please use JDSSelectorButtonSize")
enum class SelectorButtonSize(val value: String) {
    /**
     * getByValue maps 0..3 to small, medium, large, extraLarge in this order; other numbers throw
     * NoSuchElementException.
     */
    small("small"),
    medium("medium"),
    large("large"),
    /**
     * fromName matches "extra_large", not "extraLarge"; null or unknown names give medium, not
     * small.
     */
    extraLarge("extra_large");

    companion object {
        /**
         * Return enum variant for the given ordinal (position in declaration order)
         */
        fun getByValue(value: Int): SelectorButtonSize =
            values().first { it.ordinal == value }

        /**
         * Return enum variant from the name
         */
        fun fromName(name: String?): SelectorButtonSize =
            values().firstOrNull { it.value == name }
                ?: medium

        /**
         * Return the matching JDSSelectorButtonSize variant
         */
        fun convert(kind: SelectorButtonSize): JDSSelectorButtonSize {
            return when (kind) {

                small -> JDSSelectorButtonSize.Small
                medium -> JDSSelectorButtonSize.Medium
                large -> JDSSelectorButtonSize.Large
                extraLarge -> JDSSelectorButtonSize.ExtraLarge
            }

        }
    }
}
