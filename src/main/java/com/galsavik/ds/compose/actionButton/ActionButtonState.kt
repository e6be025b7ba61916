/*
 * Deprecated state enum that converts to JDSActionButtonState and parses string values back.
 * Default and Normal both carry "normal" and both convert to JDSActionButtonState.Normal.
 */
package com.galsavik.ds.compose.actionButton

import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonState

@Deprecated("Please use JDSActionButtonState", ReplaceWith("JDSActionButtonState"))
enum class ActionButtonState(val value: String) {
    Default("normal"),
    Normal("normal"),
    disabled("disabled"),
    loading("loading");

    companion object {
        fun convert(kind: ActionButtonState): JDSActionButtonState {
            return when(kind) {
                Default -> JDSActionButtonState.Normal
                Normal -> JDSActionButtonState.Normal
                disabled -> JDSActionButtonState.Disabled
                loading -> JDSActionButtonState.Loading
            }
        }

        fun fromName(name: String?): ActionButtonState {
            // "normal" matches Default first because find scans in declaration order. Null or
            // unknown names give Normal, and both convert to the same state.
            return values().find { it.value == name } ?: Normal
        }


        /**
         * Valid ordinals are 0 to 3, with 0 being Default. Other values throw
         * NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
