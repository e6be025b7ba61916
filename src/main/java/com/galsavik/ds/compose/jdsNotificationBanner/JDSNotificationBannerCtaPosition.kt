/*
 * Maps CTA placement strings to constants, with null or unknown text falling back to Inline.
 */
package com.galsavik.ds.compose.jdsNotificationBanner

/**
 * Position of the CTA in the notification banner.
 */
enum class JDSNotificationBannerCtaPosition(val value: String) {

    Inline("inline"),
    Bottom("bottom");

    companion object {
        fun fromName(name: String?): JDSNotificationBannerCtaPosition {
            return values().firstOrNull { it.value == name } ?: Inline
        }
        /**
         * Looks up by ordinal; any value outside 0 or 1 throws NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
