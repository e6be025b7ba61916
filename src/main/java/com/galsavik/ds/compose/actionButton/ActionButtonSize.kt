/*
 * Deprecated size enum that converts one-to-one to JDSActionButtonSize and parses string values
 * back, defaulting to medium.
 */
package com.galsavik.ds.compose.actionButton

import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonSize

@Deprecated("Please use JDSActionButtonSize", ReplaceWith("JDSActionButtonSize"))
enum class ActionButtonSize(val value: String) {
    medium("medium"),
    small("small"),
    large("large"),
    /**
     * The stored value is hyphenated, so fromName needs "extra-large". The constant name
     * "extraLarge" does not match.
     */
    extraLarge("extra-large");

    companion object {
        fun convert(kind: ActionButtonSize): JDSActionButtonSize {
            return when(kind) {
                medium -> JDSActionButtonSize.Medium
                small -> JDSActionButtonSize.Small
                large -> JDSActionButtonSize.Large
                extraLarge -> JDSActionButtonSize.ExtraLarge
            }
        }

        fun fromName(name: String?): ActionButtonSize {
            // Null or unrecognised strings resolve to medium, the first constant.
            return values().find { it.value == name } ?: medium
        }

        /**
         * The index follows declaration order, not size order: 0 is medium, 1 small, 2 large, 3
         * extraLarge. Anything else throws NoSuchElementException.
         */
        fun getByValue(value: Int) = ActionButtonSize.values().first { it.ordinal == value }
    }
}
