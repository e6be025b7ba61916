/*
 * Converts JDSBadgeV2 sizes from hyphenated strings or integer positions into enum entries.
 */
package com.galsavik.ds.compose.jdsBadgeV2

enum class JDSBadgeV2Size(val value: String) {
    Medium("medium"),
    XtraSmall("xtra-small"),
    Small("small"),
    Large("large"),
    XtraLarge("xtra-large"),
    XtraXtraLarge("xtra-xtra-large"),
    XtraXtraXtraLarge("xtra-xtra-xtra-large"),
    XtraXtraXtraXtraLarge("xtra-xtra-xtra-xtra-large");

    companion object {
        fun fromName(name: String?): JDSBadgeV2Size {
            return values().firstOrNull { it.value == name } ?: JDSBadgeV2Size.Medium
        }

        /**
         * Positions follow declaration, not size order: 0 is Medium, 1 XtraSmall, 7
         * XtraXtraXtraXtraLarge; 8 or negative throws NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
