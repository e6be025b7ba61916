/*
 * Converts between badge notification kinds, their lowercase string values and their declaration
 * positions.
 */
package com.galsavik.ds.compose.jdsBadgeV2Notification

public enum class JDSBadgeV2NotificationKind(val value: String) {

    Dot("dot"),
    Number("number"),
    NumberSymbol("number-symbol");

    companion object {

        fun fromName(name: String?): JDSBadgeV2NotificationKind {
            return values().firstOrNull { it.value == name } ?: Dot
        }

        /**
         * Ordinal 1 gives Number, and an index outside 0..2 throws NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
