package com.vallelia.jio.jiosdk.util

/**
 * How far back notifications are kept and counted: rows older than this are neither listed nor
 * counted as unread.
 */
object NotificationTimeUtil {
    /** Notifications are held for this many days. */
    private const val HELD_DAYS = 30

    @JvmStatic
    fun getOldestHeldTimeofNotificationsMillis(): Long =
        System.currentTimeMillis() - HELD_DAYS * 24L * 60 * 60 * 1000
}
