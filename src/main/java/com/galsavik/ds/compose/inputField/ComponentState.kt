/*
 * Deprecated set of feedback states that can be looked up by ordinal or string and converted to
 * JDSFeedbackBlockState, with None and Clear both becoming JDSFeedbackBlockState.None.
 */
package com.galsavik.ds.compose.inputField

import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockState

@Deprecated(message = "Please use JDSFeedbackBlockState", replaceWith = ReplaceWith(expression = "JDSFeedbackBlockState"))
enum class ComponentState(val value: String) {
    None("none"), Success("success"), Error("error"), Warning("warning"),
    /**
     * Clear reuses "none", so fromName("none") returns None, the first match in declaration order,
     * and never Clear.
     */
    Clear("none");

    companion object {
        /**
         * Ordinals run 0..4 with Clear at 4; any other number makes first throw
         * NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
        fun convert(kind: ComponentState): JDSFeedbackBlockState = when (kind) {
            None, Clear -> JDSFeedbackBlockState.None
            Success -> JDSFeedbackBlockState.Success
            Error -> JDSFeedbackBlockState.Error
            Warning -> JDSFeedbackBlockState.Warning
        }

        fun fromName(name: String?): ComponentState = values().find {
            it.value == name
        } ?: None
    }
}
