/*
 * Reacts to the app's task being removed from the recent list by scheduling a notification alarm
 * and cancelling an active notification with id 7991. onTaskRemoved reads the current settings,
 * asks Util whether the backup notification should show, passes that answer to
 * Util.setNotificationAlarm, cancels the notification and stops the service.
 */
package com.vallelia.jio.jiosdk.service

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import java.util.concurrent.ConcurrentHashMap
import unnamed.LogUtils

class HandleAppKillService : Service() {
    override fun onTaskRemoved(rootIntent: Intent?) {
        LogUtils.debug(HandleAppKillService::class.java.name, "App just got removed from Recents!")
        val notificationManager =
            applicationContext?.getSystemService(NOTIFICATION_SERVICE) as? NotificationManager?

        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // activeNotifications needs API 23, hence the M check; on older devices only stopSelf
            // runs.
            notificationManager.activeNotifications.forEach { notification ->
                if (notification.id == 7991){

                    val sharedSettingManager = SharedSettingManager.getInstance()
                    val SETTINGS_LIST = sharedSettingManager?.getCurrentAppSettings(
                        applicationContext
                    )
                    val settingHelper = SettingHelper.getInstance()
                    val settingsMap = settingHelper?.getCurrentSetting(SETTINGS_LIST)
                    // The settings map is cast to ConcurrentHashMap before being passed to Util,
                    // whose result picks the flag for setNotificationAlarm.
                    if (Util.showBackupNotification(settingsMap as ConcurrentHashMap<DriveConstants.SettingKey?, Any?>?, applicationContext))
                        Util.setNotificationAlarm(applicationContext, true)
                    else
                        Util.setNotificationAlarm(applicationContext, false)
                    notificationManager.cancel(7991)
                }
            }
        }

        this.stopSelf()
    }

    /**
     * Service class lifecycle method.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Service class lifecycle method.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY
    }
}
