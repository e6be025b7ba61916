package com.galsavik.ds.compose.jdsAvatarV2Information

/**
 * Enum representing the different sizes of avatar information.
 */
enum class JDSAvatarV2InformationSize(val value: String) {
    Medium("medium"),
    XtraXtraLarge("xtra-xtra-large"),
    XtraLarge("xtra-large"),
    Large("large"),
    Small("small"),
    XtraSmall("xtra-small");

    companion object {
        /**
         * Get enum member based on the provided string value.
         */
        fun fromName(name: String?): JDSAvatarV2InformationSize {
            // Null or unmatched text, compared case-sensitively, falls back to Medium.
            return entries.find { it.value == name } ?: Medium
        }

        /**
         * Get enum member based on the provided integer value.
         */
        fun getByValue(value: Int): JDSAvatarV2InformationSize {
            // Ordinal follows declaration order, not size: 1 is XtraXtraLarge and 5 is XtraSmall;
            // values outside 0..5 throw NoSuchElementException.
            return values().first { it.ordinal == value }
        }
    }
}
