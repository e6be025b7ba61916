package com.galsavik.ds.compose.jdsNotificationBanner

import unnamed.currentScreenSize
import unnamed.DeviceType
import unnamed.NotificationItem
import unnamed.ScreenSize

/**
 * Helper class for NotificationBanner business logic.
 */
class NotificationBannerHelper {

    /**
     * Check if the item has a description
     */
    fun hasDescription(item: NotificationItem): Boolean {
        return item.description.isNotEmpty()
    }

    /**
     * Get CTA callback from item configuration
     */
    fun getCtaAction(item: NotificationItem): (() -> Unit)? {
        return item.ctaAction
    }

    /**
     * Create suffix/close click handler with auto-close behavior
     */
    fun createSuffixClickAction(
        item: NotificationItem,
        onClose: () -> Unit
    ): (() -> Unit)? {
        // Always returns a non-null lambda, even when suffixAction is null, so auto-close still
        // works without a user callback.
        return {
            // Call user callback first
            item.suffixAction?.invoke()
            // Auto-close if enabled
            if (item.closeOnSuffixClick) {
                // Runs after the user callback, so if suffixAction throws, the banner stays open.
                onClose()
            }
        }
    }

    /**
     * Get platform name from the device type
     */
    fun getPlatform(item: NotificationItem): String {
        // The item is not read. The result depends only on the device type.
        return if (ScreenSize.currentScreenSize() == DeviceType.TABLET) "tablet" else "mobile"
    }

    /**
     * Check if title is empty (used to hide banner)
     */
    fun isTitleEmpty(item: NotificationItem): Boolean {
        return item.title.isEmpty()
    }

    /**
     * Check if suffix is present
     */
    fun getSuffixPresence(item: NotificationItem): String {
        // Returns the string "true" or "false", matching the other string-valued flag props.
        return (item.suffix != null).toString()
    }

    /**
     * Factory for creating helper instances
     */
    companion object Factory {
        fun create(): NotificationBannerHelper {
            return NotificationBannerHelper()
        }
    }
}
