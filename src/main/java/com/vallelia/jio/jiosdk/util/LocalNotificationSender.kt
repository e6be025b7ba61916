/*
 * Builds the locally generated board notifications and hands them to a background service.
 * sendLocalNotification maps a board notification type to one of three private factories. Each
 * factory stamps a JioNotification as local, with a fixed id from NotificationIds and the current
 * time. The result is sent as an extra on an intent carrying the add-local service action through
 * runIntentViaService. getCutoffTimeMillis separately supplies a timestamp 45 days in the past.
 */
package com.vallelia.jio.jiosdk.util

import android.content.Context
import android.content.Intent

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.service.JioBackgroundService

import java.util.Calendar

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

object LocalNotificationSender {
    /**
     * Fixed ids for each local notification kind, so re-sending the same kind produces a
     * notification with the same id.
     */
    object NotificationIds {
        @JvmField
        var idPrimary: String = "316JIOUSQID2016"

        @JvmField
        var idQuotaFull: String = "317JIOUSQID2016"

        @JvmField
        var idBatteryDisabled: String = "318JIOUSQID2016"

        @JvmField
        var idBackupDisabled: String = "319JIOUSQID2016"
    }

    @JvmStatic
    private fun createQuotaFullNotification(): JioNotification {
        // All three factories differ only in notification code and id; each sets the current time,
        // status "U", an empty image URL and default priority.
        val notification = JioNotification()
        notification.mNotificationCode = DriveConstants.BoardNotificationType.backupPausedQuotafull
        notification.mNotificationId = NotificationIds.idQuotaFull
        notification.mNotificationTime = System.currentTimeMillis()
        notification.mIsLocal = true
        notification.mStatus = "U"
        notification.mNotificationImageUrl = ""
        notification.mPriority = JioNotification.PRIORITY_DEFAULT
        return notification
    }

    @JvmStatic
    private fun createBackupDisabledNotification(): JioNotification {
        val notification = JioNotification()
        notification.mNotificationCode = DriveConstants.BoardNotificationType.backupDisabled
        notification.mNotificationId = NotificationIds.idBackupDisabled
        notification.mNotificationTime = System.currentTimeMillis()
        notification.mIsLocal = true
        notification.mStatus = "U"
        notification.mNotificationImageUrl = ""
        notification.mPriority = JioNotification.PRIORITY_DEFAULT
        return notification
    }

    @JvmStatic
    private fun createBatteryDisabledNotification(): JioNotification {
        val notification = JioNotification()
        notification.mNotificationCode = DriveConstants.BoardNotificationType.backupDisabledBattery
        notification.mNotificationId = NotificationIds.idBatteryDisabled
        notification.mNotificationTime = System.currentTimeMillis()
        notification.mIsLocal = true
        notification.mStatus = "U"
        notification.mNotificationImageUrl = ""
        notification.mPriority = JioNotification.PRIORITY_DEFAULT
        return notification
    }

    /**
     * fetches the date which is 45 days old from now
     *
     * @return the cutoff millis which is 45 days old
     */
    @JvmStatic
    fun getCutoffTimeMillis(): Long {
        // Moves back 45 calendar days in the default time zone while keeping the wall-clock time,
        // so a call at noon returns noon 45 days earlier; across a daylight-saving change this
        // differs by an hour from 45 × 24 hours.
        val date = Calendar.getInstance()
        val daysInterval = -45
        date.add(Calendar.DAY_OF_YEAR, daysInterval)
        return date.timeInMillis
    }

    /**
     * Synchronized on the object, so concurrent calls build and dispatch their intents one at a
     * time.
     */
    @JvmStatic
    @Synchronized
    fun sendLocalNotification(context: Context?, boardNotification: DriveConstants.BoardNotificationType?) {
        val serviceIntent = Intent()
        if (context != null) {
            serviceIntent.setClass(context, JioBackgroundService::class.java)
        }
        // Any other type, including null, adds no notification extra, yet the intent is still
        // dispatched below with the add-local action.
        when (boardNotification) {
            DriveConstants.BoardNotificationType.backupPausedQuotafull -> serviceIntent.putExtra("extra_jio_notification", createQuotaFullNotification()
            )
            DriveConstants.BoardNotificationType.backupDisabled -> serviceIntent.putExtra("extra_jio_notification", createBackupDisabledNotification()
            )
            DriveConstants.BoardNotificationType.backupDisabledBattery -> serviceIntent.putExtra("extra_jio_notification", createBatteryDisabledNotification()
            )
            else -> {}
        }
        serviceIntent.putExtra("JIOSERVICE_ACTION", "com.meldalia.cloud.tej.jio_notification_add_local")

        // A null context skips dispatch entirely, and the intent built above is discarded.
        if (context != null) {
            JioDriveAPI.runIntentViaService(context, serviceIntent)
        }
    }
}
