/*
 * Resolves an information badge appearance from its string or ordinal.
 */
package com.galsavik.ds.compose.jdsBadgeV2Information

enum class JDSBadgeV2InformationAppearance(val value: String) {
    Bold("bold"),
    Subtle("subtle");

    companion object {
        /**
         * Exact, case-sensitive match on value, so "Subtle" or null returns Bold.
         */
        fun fromName(name: String?): JDSBadgeV2InformationAppearance =
            values().find { it.value == name } ?: Bold

        /**
         * 0 is Bold and 1 is Subtle; any other number throws NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
