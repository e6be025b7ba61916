package com.galsavik.ds.compose.jdsAvatarV2Information

/**
 * Enum representing the different kinds of avatar information.
 */
enum class JDSAvatarV2InformationKind(val value: String) {
    Icon("icon"),
    Label("label");

    companion object {
        /**
         * Get enum member based on the provided string value.
         */
        fun fromName(name: String?): JDSAvatarV2InformationKind {
            // Null or unmatched text, compared case-sensitively, falls back to Icon.
            return entries.find { it.value == name } ?: Icon
        }

        /**
         * Get enum member based on the provided integer value.
         */
        fun getByValue(value: Int): JDSAvatarV2InformationKind {
            // 0 gives Icon and 1 gives Label; any other number throws NoSuchElementException.
            return values().first { it.ordinal == value }
        }
    }
}
