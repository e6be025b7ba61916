package com.galsavik.ds.compose.jdsAvatarV2Information

/**
 * Enum representing the placement options for avatar information.
 */
enum class JDSAvatarV2InformationPlacement(val value: String) {
    BottomRight("bottom-right"),
    BottomCenter("bottom-center");

    companion object {
        /**
         * Get enum member based on the provided string value.
         */
        fun fromName(name: String?): JDSAvatarV2InformationPlacement {
            // Null or unmatched text, compared case-sensitively, falls back to BottomRight.
            return entries.find { it.value == name } ?: BottomRight
        }

        /**
         * Get enum member based on the provided integer value.
         */
        fun getByValue(value: Int): JDSAvatarV2InformationPlacement {
            // The mapping follows declaration order, so reordering entries changes results; values
            // outside 0..1 throw NoSuchElementException.
            return values().first { it.ordinal == value }
        }
    }
}
