package com.galsavik.ds.compose.jdsAvatarV2Notification

/**
 * Enum representing the different sizes of avatar notification.
 */
enum class JDSAvatarV2NotificationSize(val value: String) {
    Medium("medium"),
    XtraSmall("xtra-small"),
    Small("small"),
    Large("large"),
    XtraLarge("xtra-large"),
    XtraXtraLarge("xtra-xtra-large");

    companion object {
        /**
         * Get enum member based on the provided string value.
         */
        fun fromName(name: String?): JDSAvatarV2NotificationSize {
            // Null or unmatched text, compared case-sensitively, falls back to Medium.
            return entries.find { it.value == name } ?: Medium
        }

        /**
         * Get enum member based on the provided integer value.
         */
        fun getByValue(value: Int): JDSAvatarV2NotificationSize {
            // Ordinals here run differently from the other size enums: 1 is XtraSmall and 5 is
            // XtraXtraLarge; values outside 0..5 throw.
            return values().first { it.ordinal == value }
        }
    }
}
