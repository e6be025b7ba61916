package com.galsavik.ds.compose.selectorButton

import com.galsavik.ds.compose.jdsSelectorButton.JDSSelectorButtonIconPosition

/**
 * Selector Button IconPosition Enum
 * To represent the iconPosition of the SelectorButton
 */
@Deprecated("Please use JDSSelectorButtonIconPosition")
enum class SelectorButtonIconPosition(val value: String) {
    /**
     * getByValue(0) gives left and getByValue(1) right; any other number makes first throw
     * NoSuchElementException.
     */
    left("left"),
    right("right");

    /**
     * fromName compares the value string, not the constant name; null or unmatched input falls
     * back to left.
     */
    companion object {
        /**
         * Return enum variant for the given ordinal (position in declaration order)
         */
        fun getByValue(value: Int): SelectorButtonIconPosition =
            values().first { it.ordinal == value }

        /**
         * Return enum variant from the name
         */
        fun fromName(name: String?): SelectorButtonIconPosition =
            values().firstOrNull { it.value == name }
                ?: left

        /**
         * Return the matching JDSSelectorButtonIconPosition variant
         */
        fun convert(kind: SelectorButtonIconPosition): JDSSelectorButtonIconPosition {
            return when (kind) {

                left -> JDSSelectorButtonIconPosition.Left
                right -> JDSSelectorButtonIconPosition.Right
            }

        }
    }
}
