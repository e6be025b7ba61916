/*
 * Resolves banner call-to-action positions from a string or ordinal and converts them to
 * JDSNotificationBannerCtaPosition.
 */
package com.galsavik.ds.compose.notificationBanner

import com.galsavik.ds.compose.jdsNotificationBanner.JDSNotificationBannerCtaPosition

enum class CtaPosition(val key: Int,val value: String) {
    INLINE(1,"inline"),
    BOTTOM(2,"bottom")
    ;

    companion object {
        /**
         * A null or unmatched name defaults to INLINE.
         */
        fun fromName(name: String?): CtaPosition {
            for (enum in entries) {
                if (enum.value == name) {
                    return enum
                }
            }
            return INLINE
        }

        /**
         * Matches the ordinal, not key, so 1 gives BOTTOM, whose key is 2, and 2 throws.
         */
        fun getByValue(value: Int) = CtaPosition.values().first { it.ordinal == value }

        fun convert(position: CtaPosition): JDSNotificationBannerCtaPosition {
            return when (position) {
                INLINE -> JDSNotificationBannerCtaPosition.Inline
                BOTTOM -> JDSNotificationBannerCtaPosition.Bottom
            }
        }
    }
}
