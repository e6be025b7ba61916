/*
 * Deprecated button kind enum that converts one-to-one to JDSActionButtonKind and parses its
 * lowercase string values back.
 */
package com.galsavik.ds.compose.actionButton

import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonKind

@Deprecated("Please use JDSActionButtonKind", ReplaceWith("JDSActionButtonKind"))
enum class ActionButtonKind(val value: String) {
    primary("primary"),
    secondary("secondary"),
    tertiary("tertiary");

    companion object {
        fun convert(kind: ActionButtonKind): JDSActionButtonKind {
            return when(kind) {
                primary -> JDSActionButtonKind.Primary
                secondary -> JDSActionButtonKind.Secondary
                tertiary -> JDSActionButtonKind.Tertiary
            }
        }

        /**
         * The string is compared with value using exact equality, and null or unmatched input
         * defaults to primary.
         */
        fun fromName(name: String?): ActionButtonKind = values().find { it.value == name } ?: primary

        /**
         * Ordinals 0 to 2 follow declaration order (primary, secondary, tertiary). Values outside
         * that range throw NoSuchElementException.
         */
        fun getByValue(value: Int) = ActionButtonKind.values().first { it.ordinal == value }
    }
}
