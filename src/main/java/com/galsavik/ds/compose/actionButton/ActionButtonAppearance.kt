/*
 * Deprecated appearance enum that maps each constant to a JDSActionButtonAppearance through
 * convert and parses stored string values back through fromName. Default and Normal share the
 * value "normal", and convert sends both to the same appearance.
 */
package com.galsavik.ds.compose.actionButton

import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonAppearance

@Deprecated("Please use JDSActionButtonAppearance", ReplaceWith("JDSActionButtonAppearance"))
enum class ActionButtonAppearance(val value: String) {
    Default("normal"),
    Normal("normal"),
    positive("positive"),
    negative("negative"),
    contrast("contrast");

    companion object {
        fun convert(kind: ActionButtonAppearance): JDSActionButtonAppearance {
            return when(kind) {
                Default -> JDSActionButtonAppearance.Normal
                Normal -> JDSActionButtonAppearance.Normal
                positive -> JDSActionButtonAppearance.Positive
                negative -> JDSActionButtonAppearance.Negative
                contrast -> JDSActionButtonAppearance.Contrast
            }
        }

        /**
         * find returns the first match in declaration order, so "normal" yields Default rather
         * than Normal. Null or unknown names fall back to Normal.
         */
        fun fromName(name: String?): ActionButtonAppearance = values().find { it.value == name } ?: Normal

        /**
         * The lookup is by declaration position: 0 is Default and 4 is contrast. Any other number
         * makes first throw NoSuchElementException.
         */
        fun getByValue(value: Int) = ActionButtonAppearance.values().first { it.ordinal == value }
    }
}
