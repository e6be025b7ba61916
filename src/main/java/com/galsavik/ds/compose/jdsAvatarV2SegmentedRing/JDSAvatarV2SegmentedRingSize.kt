package com.galsavik.ds.compose.jdsAvatarV2SegmentedRing

/**
 * Enum representing the different sizes of the avatar segmented ring.
 */
enum class JDSAvatarV2SegmentedRingSize(val value: String) {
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
        fun fromName(name: String?): JDSAvatarV2SegmentedRingSize {
            // Null or unmatched text, compared case-sensitively, falls back to Medium.
            return entries.find { it.value == name } ?: Medium
        }

        /**
         * Get enum member based on the provided integer value.
         */
        fun getByValue(value: Int): JDSAvatarV2SegmentedRingSize {
            // Declaration order is the integer mapping, so reordering entries changes it; 1 is
            // XtraXtraLarge, and values outside 0..5 throw NoSuchElementException.
            return values().first { it.ordinal == value }
        }
    }
}
