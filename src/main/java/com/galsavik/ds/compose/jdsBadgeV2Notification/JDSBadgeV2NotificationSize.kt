/*
 * Resolves notification badge sizes from their hyphenated string value or their ordinal.
 */
package com.galsavik.ds.compose.jdsBadgeV2Notification

public enum class JDSBadgeV2NotificationSize(val value: String) {

    XtraSmall("xtra-small"),
    Small("small"),
    Medium("medium"),
    Large("large"),
    XtraLarge("xtra-large"),
    XtraXtraLarge("xtra-xtra-large"),
    XtraXtraXtraLarge("xtra-xtra-xtra-large"),
    XtraXtraXtraXtraLarge("xtra-xtra-xtra-xtra-large");

    companion object {

        fun fromName(name: String?): JDSBadgeV2NotificationSize {
            // Matching uses the value, not the constant name, so "xtra-large" finds XtraLarge,
            // while "XtraLarge" or null falls back to XtraSmall.
            return values().firstOrNull { it.value == name } ?: XtraSmall
        }

        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
