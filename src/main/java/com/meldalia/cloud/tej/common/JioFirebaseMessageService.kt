/*
 * Handles incoming Firebase push messages. Each message first triggers an auto-backup status
 * fetch, whose update callback records a PUSH_NOTIFICATION app event. A non-empty data map is then
 * copied into a Bundle. CleverTap payloads are shown by CleverTap, and other payloads that carry a
 * "body" key go to MessageController on the main thread after a short delay.
 */
package com.meldalia.cloud.tej.common

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.Notification.MessageController
import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import com.meldalia.cloud.tej.App
import unnamed.LogUtils

class JioFirebaseMessageService : FirebaseMessagingService() {
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Data Map
        val data = remoteMessage.data
        // to fetch backup status.
        Util.logStatsInfo(applicationContext, "***Trigger** fetchAutoBackupStatus called from onMessageReceived JioFirebaseMessageService")
        // The listener also overrides the Parcelable methods describeContents and writeToParcel;
        // only onUpdate does any work.
        JioDriveAPI.fetchAutoBackupStatus(applicationContext, object : IBackupManager.BackupStatusListener {
            override fun onUpdate(backupStatus: BackupStatus?) {
                Util.callAppEvents(applicationContext, "PUSH_NOTIFICATION")
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun onFolderConfigUpdate(list: List<BackupFolderConfig>?) {
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }

        })
        // With an empty data map, nothing beyond the backup status fetch happens.
        if (data.isNotEmpty()) {
            val extras = Bundle()
            // CleverTap's helpers read Bundle extras, so each key/value string pair is copied over
            // unchanged.
            for ((key, value) in remoteMessage.data) {
                extras.putString(key, value)
            }

            // CleverTap creates the notification before the channel setup below runs.
            if (CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {
                CleverTapAPI.createNotification(applicationContext, extras)
                try {
                    CleverTapAPI.getDefaultInstance(applicationContext)
                    // Runs only on API 24 and above; any exception from the instance lookup or
                    // channel creation is printed and swallowed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        CleverTapAPI.createNotificationChannel(
                                applicationContext,
                                App.context?.packageName,
                                App.context?.applicationInfo?.name,
                                App.context?.applicationInfo?.name,
                                3,
                                true
                        )
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            } else if (data.containsKey("body")) {
                scheduleMessageHandling(data);
            }
        }
    }

    private fun scheduleMessageHandling(data: MutableMap<String, String>) {
        // Posting to the main looper with a 10 ms delay makes handleReferralMessage run on the
        // main thread after onMessageReceived returns.
        Handler(Looper.getMainLooper()).postDelayed({ handleReferralMessage(this, data) }, 10)
    }

    companion object {

        /**
         * Passes the "body" value to MessageController and gets back a board notification type; a
         * null controller yields null, so nothing is logged.
         */
        fun handleReferralMessage(service: JioFirebaseMessageService, data: MutableMap<String, String>) {
            val boardNotificationType: BoardNotificationType?
            val context = service.applicationContext
            val messageController = MessageController.getInstance(context)
            boardNotificationType = messageController?.sendMessage(data["body"])

            // Only the referral, leaveBoard and ownerRemovedMember types are logged; every other
            // type is ignored.
            if (boardNotificationType === BoardNotificationType.referral || boardNotificationType === BoardNotificationType.leaveBoard || boardNotificationType === BoardNotificationType.ownerRemovedMember) {

                LogUtils.debug("JioFirebaseMessageService", "referral accept event")
            }
        }
    }

}
