/*
 * Runs on boot when JioDriveAPI.isSDKEnabled reports true. It reads the current app settings to
 * get the auto-backup switch and the network preference, then hands both to
 * JioDriveAPI.checkAndInitService inside a ResumeCallback. The callback's resumeApplicationInit
 * does the follow-up work: it reschedules the night-time LTE alarm when auto-backup is on with
 * WIFI_AND_FREE_CELLULAR, resets alarms, and resolves a contact backup that the stored status
 * still shows as running. The settings are captured when the broadcast arrives, so the callback
 * acts on those values and not on any read later.
 */
package com.vallelia.jio.jiosdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import unnamed.AMPreferences
import unnamed.BackupState
import unnamed.LogUtils

open class BootCompleteReceiver : BroadcastReceiver() {

    private val TAG = BootCompleteReceiver::class.java.simpleName
    override fun onReceive(context: Context?, intent: Intent?) {

        context?.let {
            if (JioDriveAPI.isSDKEnabled(it)) {
                LogUtils.debug("BootCompleteReceiver", "BootCompleteReceiver for BrateRia")
                LogUtils.debug(TAG, "BootCompleteReceiver for BrateRia")
                val settingsManager = SharedSettingManager.getOrCreateManager()
                val appSettings = settingsManager?.getCurrentAppSettings(it.applicationContext)
                // Uses let, not ?.let, so getCurrentSetting receives appSettings even when it is
                // null; settings stays null if SettingHelper has no instance.
                val settings = appSettings.let { it -> SettingHelper.getInstance()?.getCurrentSetting(it) }
                // Stays false when settings is null, the key is missing, or the stored value is
                // not a Boolean.
                var autoBackupFlag = false

                settings?.let{
                    if(settings.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) !=null)
                        autoBackupFlag = (settings.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean)?.let { autoBackupFlag->
                            autoBackupFlag
                        } ?:run{ false}
                }

                // Starts at 0 and stays 0 if the key is absent, but becomes null if the key holds
                // a non-Int value, because the as? cast result replaces it.
                var nwPreferenceSetting: Int? = 0

                settings?.let {
                    if(settings.get(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING) !=null)
                        nwPreferenceSetting = settings.get(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING) as? Int
                }

                // Resume work is handed to ResumeCallback, which carries the Context so it can act
                // after service initialization.
                JioDriveAPI.checkAndInitService(it.applicationContext, ResumeCallback(autoBackupFlag, nwPreferenceSetting, it))
            }
        }
    }

    /**
     * Holds the boot-time snapshot of the switch and network preference, plus the Context that
     * resumeApplicationInit uses.
     */
    class ResumeCallback(val autoBackupEnabled: Boolean, val networkPreference: Int?, val context: Context): JioDriveAPI.ResumeListener{
        override fun resumeApplicationInit() {
            // The preference is compared with the enum ordinal of WIFI_AND_FREE_CELLULAR; a null
            // preference makes the comparison false, so no alarm is set.
            if (autoBackupEnabled && networkPreference?.equals(DriveConstants.NetworkPreference.WIFI_AND_FREE_CELLULAR.ordinal) == true) {
                val settingsManager = SharedSettingManager.getOrCreateManager()
                //reschedule over night lte job
                settingsManager?.setNightTimeLteAlarm(context)
            }
            // getBackupStatus returns an ordinal that getEventByOrdinal maps to a BackupEvent; if
            // the result is null, neither backup branch below runs.
            val eventId = BackupState.BackupEvent.getEventByOrdinal(ServiceHandler.getBackupStatus(context))
            val inSameNet =
                AMPreferences.getInt(context.applicationContext, "is_restore_is_in_progress")
            if (inSameNet != 21) {
                AMUtils.setCancelAlarm(1, context.applicationContext)
            }

            // If Contact backup in progress
            if (eventId != null && eventId == BackupState.BackupEvent.BACKUP_GOING) {

                // A backup still marked BACKUP_GOING at boot is recorded as BACKUP_COMPLETED
                // before the contact backup, its alarm and its mapping state are cancelled or
                // deleted.
                AMPreferences.applyInt(
                    context, "backup_status", BackupState.BackupEvent.BACKUP_COMPLETED
                        .id
                )

                JioDriveAPI.cancelContactBackup(context.applicationContext)
                AMUtils.cancelBackupAlarm(context.applicationContext)
                JioDriveAPI.amDeleteBackupMappingState(context)

            }
            else if(eventId != null && (eventId != BackupState.BackupEvent.BACKUP_COMPLETED && eventId != BackupState.BackupEvent.BACKUP_CANCEL)) {
                // Any other known state, except completed or cancelled, gets a backup cancel alarm
                // instead.
                AMUtils.setBackupCancelAlarm(context.applicationContext)
            }
        }
    }
}
