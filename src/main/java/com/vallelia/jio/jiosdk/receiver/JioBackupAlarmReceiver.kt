/*
 * Responds to its ACTION_AUTOBACKUP alarm by first cancelling the matching pending alarm. It then
 * checks that the device is connected and the backup switch setting is true before deciding
 * whether to run backups. Under a WIFI_ONLY preference without WiFi, it stops auto-backup and
 * contact backup and returns. Otherwise, only when Util.isAppHavingHighestPriority returns true
 * for the installed-app list built from the priority settings, it starts auto-backup for the
 * fetched user. It also starts contact backup with a BackupCompletionListener whose callbacks do
 * nothing.
 */
package com.vallelia.jio.jiosdk.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Message
import android.util.Log
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.autobackup.core.Util
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey
import com.vallelia.jio.jiosdk.util.JioUtils
import unnamed.BackupCallback
import unnamed.LogUtils
import unnamed.NetworkUtils3

class JioBackupAlarmReceiver  : BroadcastReceiver(){

    /**
     * An instance property, not a constant, holding the only action this receiver accepts; any
     * other action is ignored.
     */
    val ACTION_AUTOBACKUP = "com.meldalia.cloud.brateria.AUTOBACKUP"

    override fun onReceive(context: Context?, intent: Intent?) {
        if(ACTION_AUTOBACKUP ==  intent?.action) {
            try {
                // Rebuilds a PendingIntent from the received intent with request code 92304 so
                // AlarmManager.cancel can match that alarm; failures here are only logged and do
                // not stop the checks below.
                val broadcast =  PendingIntent.getBroadcast(context, 92304, intent!!, JioUtils.getImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
                val alarmManager: AlarmManager? = context?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                alarmManager?.cancel(broadcast)
            } catch (e: java.lang.Exception) {
                LogUtils.logAtLevel("JioBackupAlarmReceiver", e.message, Log.ERROR)
            }
            Log.d("Upload", "AlarmReceiver() - Alarm Called");
            context?.let {
                it.applicationContext?.let{
                    // With no connection, nothing further happens.
                    if (NetworkUtils3.isConnectedNow(it)) {
                        val settingsManager = SharedSettingManager.getOrCreateManager()
                        val appSettings = settingsManager?.getCurrentAppSettings(context.applicationContext)
                        // Uses let, not ?.let, so getCurrentSetting receives appSettings even when
                        // it is null.
                        val settings = appSettings.let { it -> SettingHelper.getInstance()?.getCurrentSetting(it) }
                        if(settings != null && settings.containsKey(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) && settings.get(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean == true) {
                            val nwPreferenceSetting = settings.get(SettingKey.BACKUP_NETWORK_SETTING) as? Int
                            // A null or non-WIFI_ONLY preference skips the WiFi check entirely.
                            if (nwPreferenceSetting != null && nwPreferenceSetting == DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference) {
                                if (!NetworkUtils3.isWifiConnected(context.applicationContext)) {
                                    Log.d("Upload", "AlarmReceiver() - wifi not connected, so stop backup");
                                    Log.e("Alarm", "AlarmReceiver() - Stop backup");
                                    context.applicationContext?.let { it1 ->
                                        JioDriveAPI.stopAutoBackup(
                                            it1,
                                            false
                                        )
                                    }
                                    // Contact backup is cancelled too, and return skips the
                                    // priority check and both starts.
                                    JioDriveAPI.cancelContactBackup(context.applicationContext)
                                    return
                                }
                            }
                            val settingsManager1 = SharedSettingManager.getOrCreateManager()
                            // When this returns false, nothing starts and nothing is logged.
                            if (Util.isAppHavingHighestPriority(
                                    context,
                                    Util.retrieveInstalledApplicationList(context, settingsManager1?.getAppPrioritySettings(context))
                                )
                            ) {
                                Log.e("Alarm", "AlarmReceiver() - start backup");
                                Log.d("Upload", "AlarmReceiver() - start backup");
                                // Auto-backup needs a user, but the contact backup below starts
                                // whether or not a user was found.
                                val jioUser: JioUser? = JioUtils.fetchUserDetails(context)
                                jioUser?.let {
                                    context.applicationContext?.let { it1 ->
                                        JioDriveAPI.startAutoBackup(it1,
                                            SettingHelper.getInstance()?.getConfig(context, settings, jioUser.title),
                                            null
                                        )
                                    }
                                }
                                // Results are reported to a new BackupCompletionListener.
                                JioDriveAPI.amStartContactBackup(
                                    context.applicationContext,
                                    true,
                                    BackupCompletionListener()
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the BackupCallback that amStartContactBackup requires; every override is empty, so
     * all results are discarded.
     */
    class BackupCompletionListener: BackupCallback() {

        override  fun onFault(msg: Message?) {
        }

        override  fun onSuccess(msg: Message?) {
        }


        override fun onBackupStarted(msg: Message?) {

        }

        override fun onBackupCompleted(msg: Message?) {

        }
    }


}
