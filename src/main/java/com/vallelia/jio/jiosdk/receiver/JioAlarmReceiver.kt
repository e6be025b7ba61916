/*
 * Handles four alarm broadcast actions that drive automatic backup, matched against the constants
 * in the companion. ACTION_AUTOBACKUP starts auto-backup when the network is up, the backup switch
 * is true and the network preference allows the current connection; otherwise it stops backup or
 * only logs. The schedule and cancel actions schedule or cancel the night-time LTE job through
 * SharedSettingManager, and the cancel path also stops backup while on mobile data.
 * ACTION_AUTOBACKUP_ON_FREE_DATA goes to performDesiredAction, which adds an operator check for
 * cellular connections. Every path except ACTION_AUTOBACKUP records a text trace with
 * JioUtils.writeDozeModeInfo.
 */
package com.vallelia.jio.jiosdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey
import com.vallelia.jio.jiosdk.util.JioUtils
import java.util.concurrent.ConcurrentHashMap
import unnamed.LogUtils
import unnamed.NetworkUtils3

class JioAlarmReceiver : BroadcastReceiver() {

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceive(context: Context?, intent: Intent?) {
            // A null or unknown action matches no branch and does nothing.
            if(ACTION_AUTOBACKUP ==  intent?.action) {

                    // A null context or no connection skips this action silently, with no log.
                    if (context != null && NetworkUtils3.isConnectedNow(context) ) {
                        val settingsHelper = SettingHelper.getInstance()
                        // Stays null if SettingHelper has no instance, and the checks below then
                        // take the backup-off branch.
                        var settings: ConcurrentHashMap<SettingKey, Any>? = null
                        settingsHelper?.let {
                            val settingsManager = SharedSettingManager.getOrCreateManager()
                            settings = it.getCurrentSetting(settingsManager?.getCurrentAppSettings(context))
                        }

                        // Backup proceeds only when the switch key is present and holds Boolean
                        // true; a missing key or a non-Boolean value logs Backup is Off.
                        if (settings != null && settings!!.containsKey(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)
                            && settings!![SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] as? Boolean == true) {

                            var nwPreferenceSetting: Int? = null
                            settings?.let {
                                // Null when the key is absent or holds a non-Int value.
                                nwPreferenceSetting = settings?.get(SettingKey.BACKUP_NETWORK_SETTING) as? Int
                            }


                                // Backup is allowed with no preference, with any preference other
                                // than WIFI_ONLY, or with WiFi connected. For example, WIFI_ONLY
                                // on mobile data reaches the else branch and stops backup.
                                if (nwPreferenceSetting == null || nwPreferenceSetting != DriveConstants.NetworkPreference.WIFI_ONLY
                                        .networkPreference || (context != null && NetworkUtils3.isWifiConnected(context))) {
                                    // If fetchUserDetails returns null, no backup starts and
                                    // nothing is logged.
                                    val jioUser: JioUser? = JioUtils.fetchUserDetails(context)
                                    jioUser?.let {
                                        // The config's mode is overwritten with
                                        // BackupConfig.maxRetries; if SettingHelper or getConfig
                                        // yields null, null is passed to startAutoBackup.
                                        val config = SettingHelper.getInstance()?.getConfig(context, settings, jioUser.title)
                                                ?.apply {
                                                    mode = BackupConfig.maxRetries
                                                }
                                        JioDriveAPI.startAutoBackup(context, config, null)
                                    }
                                } else {
                                    LogUtils.debug("Upload", "AlarmReceiver() - wifi not connected, so stop backup")
                                    JioDriveAPI.stopAutoBackup(context, false)
                                }
                        }else{
                            LogUtils.debug("Upload", "AlarmReceiver() - Backup is Off")
                        }
                    }

            }else if(ACTION_AUTOBACKUP_SCHEDULE_JOB ==  intent?.action){

                    // Schedules the night-time LTE job; context is passed on without a null check.
                    val settingsManager = SharedSettingManager.getOrCreateManager()
                    settingsManager?.scheduleJobForNightTimeLte(context)
                    JioUtils.writeDozeModeInfo(context, "Dose schedule job Night Lte.")

            }else if(ACTION_AUTOBACKUP_JOB_CANCEL ==  intent?.action){
                    val settingsManager = SharedSettingManager.getOrCreateManager()
                    settingsManager?.cancelNightTimeLte(context, true)
                    // infoTiming builds a comma-separated trace, for example "Doze, cancel, on
                    // cellular." when mobile data is connected, which writeDozeModeInfo then
                    // records.
                    var infoTiming = "Doze,"
                    infoTiming += " cancel,"
                    if (context != null && NetworkUtils3.isMobileConnected(context) ) {
                        //stop backup while on cellular
                        JioDriveAPI.stopAutoBackup(context, false)
                        infoTiming += " on cellular."
                    }
                    JioUtils.writeDozeModeInfo(context, infoTiming)
            }else if(ACTION_AUTOBACKUP_ON_FREE_DATA == intent?.action ?: false){

                performDesiredAction(context)
            }



    }

    /**
     * Builds infoTiming step by step and writes it at the end on every branch. It needs a user
     * from fetchUserDetails, a connected network and the backup switch on, then applies the same
     * network-preference test as ACTION_AUTOBACKUP.
     */
    private fun performDesiredAction(context: Context?){
        var infoTiming = "Doze,"
        val jioUser: JioUser? = JioUtils.fetchUserDetails(context)

        // With no user, the trace written is "Doze,jioUser_null".
        if (jioUser != null) {

            if (context != null && NetworkUtils3.isConnectedNow(context)) {

                infoTiming += " isNetworkConnected,"

                val settingsHelper = SettingHelper.getInstance()
                var settings: ConcurrentHashMap<SettingKey, Any>? = null
                settingsHelper?.let {
                    val settingsManager = SharedSettingManager.getOrCreateManager()
                    settings = it.getCurrentSetting(settingsManager?.getCurrentAppSettings(context))
                }


                infoTiming += " backup on,"

                if (settings != null && settings!!.containsKey(SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)
                    && settings!![SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] as? Boolean == true
                ) {
                    var nwPreferenceSetting: Int? = null
                    settings?.let {
                        nwPreferenceSetting = settings?.get(SettingKey.BACKUP_NETWORK_SETTING) as? Int
                    }

                    if (nwPreferenceSetting == null || nwPreferenceSetting != DriveConstants.NetworkPreference.WIFI_ONLY
                            .networkPreference || (context != null && NetworkUtils3.isWifiConnected(context))) {
                            // The config gets mode BackupConfig.maxRetries, as on the
                            // ACTION_AUTOBACKUP path.
                            val config = SettingHelper.getInstance()?.getConfig(context, settings, jioUser.title)?.apply { mode = BackupConfig.maxRetries }

                            // When isMobileConnected is true, backup starts only if the operator
                            // string equals the literal below; with any other operator, backup is
                            // left alone and the trace ends at " cellular,".
                            if (context != null && NetworkUtils3.isMobileConnected(context)) {
                                    infoTiming += " cellular,"
                                    //on cellular, back up only on this operator's network
                                    val tm = context!!.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                                    // networkOperator is null if the system service is not a
                                    // TelephonyManager, and then the comparison fails.
                                    val networkOperator = tm?.networkOperator
                                    if (networkOperator == "405874") {//enable autobackup
                                        LogUtils.debug("Upload", "AlarmReceiver() - start backup")
                                        JioDriveAPI.startAutoBackup(context, config, null)
                                        infoTiming += " start backup."
                                    }

                            } else {
                                // Any connection that is not mobile starts backup without the
                                // operator check.
                                infoTiming += " start backup on wifi."
                                JioDriveAPI.startAutoBackup(context, config, null)
                            }

                    } else {
                        // Reached when the preference is WIFI_ONLY and WiFi is not connected.
                        JioDriveAPI.stopAutoBackup(context, false)
                    }
                }
            }
            else {
                // Reached when context is null or there is no connection; the trace then holds
                // only "Doze,".
                LogUtils.debug("Upload", "AlarmReceiver() - Backup is Off")
            }
        }

        else {
            infoTiming += "jioUser_null"
        }
        JioUtils.writeDozeModeInfo(context, infoTiming)
    }

    /**
     * Action strings compared with intent.action; the alarms that are sent must use these exact
     * values.
     */
    companion object {
        const val ACTION_AUTOBACKUP = "com.vallelia.jio.jiosdk.AUTOBACKUP"
        const val ACTION_AUTOBACKUP_SCHEDULE_JOB = "com.vallelia.jio.jiosdk.autobackup.JOB"
        const val ACTION_AUTOBACKUP_JOB_CANCEL = "com.vallelia.jio.jiosdk.job.cancel"
        const val ACTION_AUTOBACKUP_ON_FREE_DATA = "com.vallelia.jio.jiosdk.backup.free.data"

    }
}
