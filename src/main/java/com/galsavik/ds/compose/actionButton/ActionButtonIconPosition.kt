/*
 * Deprecated left/right icon position enum that converts one-to-one to JDSActionButtonIconPosition
 * and parses its lowercase string values back.
 */
package com.galsavik.ds.compose.actionButton

import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonIconPosition

@Deprecated("Please use JDSActionButtonIconPosition", ReplaceWith("JDSActionButtonIconPosition"))
enum class ActionButtonIconPosition(val value: String) {
    left("left"),
    right("right");

    companion object {
        fun convert(kind: ActionButtonIconPosition): JDSActionButtonIconPosition {
            return when(kind) {
                left -> JDSActionButtonIconPosition.Left
                right -> JDSActionButtonIconPosition.Right
            }
        }

        fun fromName(name: String?): ActionButtonIconPosition {
            // The match is exact and case-sensitive, so "Left", null or any unknown string
            // resolves to left.
            return values().find { it.value == name } ?: left
        }


        /**
         * Only 0 (left) and 1 (right) are valid. Any other ordinal makes first throw
         * NoSuchElementException.
         */
        fun getByValue(value: Int) = ActionButtonIconPosition.values().first { it.ordinal == value }
    }
}
