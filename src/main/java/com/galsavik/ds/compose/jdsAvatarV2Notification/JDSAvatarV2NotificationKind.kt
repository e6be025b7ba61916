package com.galsavik.ds.compose.jdsAvatarV2Notification

/**
 * Enum representing the different kinds of avatar notification.
 */
enum class JDSAvatarV2NotificationKind(val value: String) {
    Dot("dot"),
    Number("number"),
    NumberSymbol("number-symbol");

    companion object {
        /**
         * Get enum member based on the provided string value.
         */
        fun fromName(name: String?): JDSAvatarV2NotificationKind {
            // Null or unmatched text, compared case-sensitively, falls back to Dot.
            return entries.find { it.value == name } ?: Dot
        }

        /**
         * Get enum member based on the provided integer value.
         */
        fun getByValue(value: Int): JDSAvatarV2NotificationKind {
            // Declaration order fixes the mapping: 0 is Dot and 2 is NumberSymbol; values outside
            // 0..2 throw NoSuchElementException.
            return values().first { it.ordinal == value }
        }
    }
}
