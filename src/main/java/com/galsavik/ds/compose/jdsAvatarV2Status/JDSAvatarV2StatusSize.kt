/*
 * Converts avatar status sizes from strings or declaration positions into enum entries.
 */
package com.galsavik.ds.compose.jdsAvatarV2Status

enum class JDSAvatarV2StatusSize(val value: String) {
    Medium("medium"),
    XtraXtraLarge("xtra-xtra-large"),
    XtraLarge("xtra-large"),
    Large("large"),
    Small("small"),
    XtraSmall("xtra-small");

    companion object {
        fun fromName(name: String?): JDSAvatarV2StatusSize {
            // Only exact lowercase hyphenated text matches, so "XtraLarge" or null gives Medium.
            return values().firstOrNull { it.value == name } ?: JDSAvatarV2StatusSize.Medium
        }

        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
