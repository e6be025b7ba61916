/*
 * Reacts to the notification alarm broadcast by running a tray-notification pass on a new
 * background thread, so onReceive returns without waiting for it.
 */
package com.meldalia.cloud.tej.client.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vallelia.jio.jiosdk.util.LocalNotificationSender
import com.meldalia.cloud.tej.client.app.TrayNotificationQueryManager
import com.meldalia.cloud.tej.client.app.task.TrayNotificationGenerator

class NotificationAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "com.meldalia.cloud.tej.notification_alarm_intent") {
            startNotificationThread()
        }
    }

    fun startNotificationThread() {
        // Inside the thread, the query manager's transaction runs with the cutoff from
        // LocalNotificationSender before a new TrayNotificationGenerator starts. A null manager
        // instance makes !! throw on this thread.
        Thread {
            val manager = TrayNotificationQueryManager.instance
            val cutOffTime = LocalNotificationSender.getCutoffTimeMillis()
            manager!!.performNotificationTransaction(cutOffTime)
            TrayNotificationGenerator().start()
        }.start()
    }
}
