/*
 * Dialog callback for the notification nudge. Confirm and dismiss each record the current time,
 * under two different preference keys. Cancel shows the in-app permission popup when nudgeType is
 * 1, and opens this app's system notification settings in a new task for any other value.
 */
package com.meldalia.cloud.tej.client.app

import android.content.Intent
import com.meldalia.cloud.tej.App
import unnamed.DialogCallback
import unnamed.PreferencesManager

class NudgeNotificationListener(private val nudgeType: Int,
                                private val activity: MainActivity) : DialogCallback {

    override fun onConfirm() {
        // If getOrCreate returns null, nothing is stored; the same holds in onDismiss.
        PreferencesManager.getOrCreate(App.getAppContext())?.putLong("Nudge_Notification_Blocked_7_Days",
                System.currentTimeMillis())
    }

    override fun onCancel() {
        if (nudgeType == 1) {
            activity.showNotificationPermissionPopup(MainActivity.getNotificationPermissionType())
        } else {
            val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName())
                    .putExtra("android.provider.extra.CHANNEL_ID", 0)
            activity.startActivity(intent)
        }
    }

    override fun onDismiss() {
        PreferencesManager.getOrCreate(App.getAppContext())?.putLong("Nudge_Notification_Show_Time",
                System.currentTimeMillis())

    }
}
