/*
 * Handles three broadcast actions. One posts an SSO notification and schedules a reminder seven
 * days later, and one launches AppStartActivity in a fresh task. The third, auto-backup, checks
 * the stored user's settings rows and inserts Wi-Fi-only defaults when fewer than two exist. It
 * then reads the current settings to decide whether the network allows backup, and whether to
 * start file backup and a contacts backup alarm. Any exception on the backup path is logged and
 * ends the work.
 */
package com.meldalia.cloud.tej.client.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.AppStartActivity
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sso.SsoPreferences
import java.util.concurrent.TimeUnit
import jio.cloud.drive.log.JioLog
import unnamed.FileProviderUris
import unnamed.NetworkUtils3


class TejSsoNotificationReceiver : BroadcastReceiver() {

    companion object {
        val TAG = TejSsoNotificationReceiver::class.java.simpleName
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.meldalia.cloud.tej.GENERATE_SSO_NOTIFICATION" -> {
                Utils.generateSsoNotification(2, context, 1002, DriveConstants.permissionRequestCode)

                // Seven days is 604,800,000 ms added to now; the time is also saved under
                // tej_sso_reminder_alarm_time so it outlives this broadcast.
                val alarmTime = System.currentTimeMillis() + TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS)
                JioLog.d(TAG, "Time To remind::" + Utils.convertMillisInServerFormat(alarmTime))
                Util.createTejSsoLoginReminder(context, alarmTime)
                SsoPreferences.putLong(context, "tej_sso_reminder_alarm_time", alarmTime)
            }
            "com.meldalia.cloud.tej.LAUNCH_APP_START" -> {
                val homeActivityIntent = Intent(context, AppStartActivity::class.java)
                // NEW_TASK is required when starting an activity from a non-activity context;
                // CLEAR_TASK drops any existing task first.
                homeActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                context.applicationContext.startActivity(homeActivityIntent)
            }
            "com.meldalia.cloud.tej.START_AUTO_BACKUP" -> {
                try {
                    JioLog.d("SsoNotification", "Starting Backup")
                    // With no stored user the backup path ends here and nothing is started.
                    val jioUser = JioUtils.fetchUserDetails(context) ?: return
                    // The user's title is used as the jio_user_id match in the settings query.
                    val selectionArgs: Array<String>? = arrayOf(jioUser.title.toString())
                    val where = "jio_user_id" + "=?"
                    val cursor = context.contentResolver.query(FileProviderUris.ToolsAndSettings.getContentUri(), null, where, selectionArgs, null)
                    // A null cursor, or a count of 0 or 1, counts as no user and inserts defaults
                    // with the WIFI_ONLY preference.
                    if (cursor == null || cursor.count <= 1) {
                        JioLog.d("SsoNotification", "User id not present")
                        SharedSettingManager.getInstance()?.insertDefaultSettingInAllPackages(context.applicationContext, DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference)
                    } else {
                        JioLog.d("SsoNotification", "User id present")
                    }
                    cursor?.close()
                    val settingKeys = BackupUtil.getCurrentSetting(context.applicationContext)
                    var networkExist = true
                    // Only silent logins check the network; otherwise networkExist stays true.
                    if(intent.getBooleanExtra("is_silent_login",false)) {
                        // A missing key turns into the string null, so parseInt throws and the
                        // catch below logs it without starting any backup.
                        val networkPreference = Integer.parseInt(settingKeys?.get(DriveConstants.SettingKey.DEFAULT_SILENT_AUTO_BACKUP).toString())
                        // Preference 1 needs Wi-Fi, 3 never allows backup, and any other value,
                        // for example 2, accepts any connection.
                        networkExist = when (networkPreference) {
                            1 -> {
                                NetworkUtils3.isWifiConnected(context)
                            }
                            3 -> {
                                false
                            }
                            else -> {
                                NetworkUtils3.isConnectedNow(context)
                            }
                        }
                    }

                    if (networkExist) {
                        // Comparing with true treats a missing switch as off.
                        if (true == settingKeys?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)) {
                            BackupUtil.startBackup(App.getInstance())
                        }
                    }

                    // Contacts backup needs both the network check and its own switch set to true.
                    val backupContacts = networkExist && (true == settingKeys?.get(DriveConstants.SettingKey.CONTACTS_AUTO_BACKUP_ON_OFF_SWITCH_SETTINGS))
                    // A missing backup switch counts as off
                    val backupOnOff = if (settingKeys?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) != null) {
                        // A value that is not a Boolean becomes null here, so the check below
                        // fails.
                        settingKeys.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean
                    } else {
                        false
                    }
                    if (backupContacts && backupOnOff == true) {
                        // The contacts backup alarm is set at the current time.
                        AMUtils.setBackupAlarm(context, System.currentTimeMillis(), true,false)
                    }


                } catch (e: Exception) {
                    // Only the message is logged at error level, and the broadcast ends normally.
                    JioLog.writeLog(TAG, e.message, Log.ERROR)
                }
            }
        }


    }

}
