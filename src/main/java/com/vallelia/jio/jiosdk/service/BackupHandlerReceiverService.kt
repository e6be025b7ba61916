/*
 * Runs as a scheduled job that decides, from the job's extras and stored preferences, whether to
 * start a contact backup, cancel backup or restore alarms, or record a battery or network failure.
 * onStartJob reads the extras once and takes one of four routes: an automatic route keyed by
 * is_from_auto, a cancellation route keyed by cancel_alarm, a user-forced route, and a default
 * route that starts a backup outright. checkBackupStatus filters the current backup state for the
 * automatic route. onStartJob returns false on every path, so the job never keeps work running
 * after it returns.
 */
package com.vallelia.jio.jiosdk.service

import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.contact.AMConstants
import com.vallelia.jio.jiosdk.contact.ContactEnums
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import com.vallelia.jio.jiosdk.receiver.BackupHandlerReceiver
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import unnamed.AMPreferences
import unnamed.BackupState
import unnamed.ContactBackupNotifier
import unnamed.LogUtils
import unnamed.NetworkUtils3

/**
 * The annotation only gates the class at API 21; onStartJob also checks for API 22 at runtime
 * before doing anything.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class BackupHandlerReceiverService : JobService() {

    /**
     * Returning false tells the scheduler the job is finished; nothing here calls jobFinished
     * later.
     */
    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        val mContext = applicationContext
        // When the SDK is disabled or the device is below API 22, the job does nothing and falls
        // through to return false.
        if (JioDriveAPI.isSDKEnabled(mContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            LogUtils.logAtLevel(
                TAG,
                "onReceive" + BackupHandlerReceiverService::class.java.canonicalName,
                Log.DEBUG
            )
            var isUserForced = false
            // Extras may be null; every branch below treats a null bundle as if all flags were
            // false, so a job without extras lands in the default route and starts a backup.
            val pst = jobParameters?.extras
            if (pst != null) {
                isUserForced = pst.getBoolean("am_jio_is_force_auto", false)
            }
            if (pst != null && pst.getBoolean("is_from_auto", false)) {
                // assign default backup status as on restore condition
                var backupStatus = AMUtils.getRestoreStatus(mContext)
                // Both the stored backup status and the restore status must equal 102 here; if any
                // condition fails, control falls through to the isUserForced check below rather
                // than returning.
                if (AMUtils.getBackupStatus(mContext) == 102) {

                    if (NetworkUtils3.isNetworkAvailable(
                            mContext
                        ) && ServiceHandler.isBatterySufficient(
                            mContext.applicationContext
                        ) && backupStatus == 102
                        && AMPreferences.getInt(
                            mContext,
                            "cab_downloading_status"
                        ) != 2
                    ) {
                        backupStatus = ServiceHandler.getBackupStatus(mContext)
                        // Only completed, paused, cancelled or in-progress states, or the values
                        // -1 and Int.MIN_VALUE, continue; any other state returns false without
                        // touching preferences.
                        if (checkBackupStatus(backupStatus)) {
                            val sharedSettingManager = SharedSettingManager.getInstance()
                            val SETTINGS_LIST = sharedSettingManager?.getCurrentAppSettings(
                                mContext
                            )
                            val settingHelper = SettingHelper.getInstance()
                            val settingsMap = settingHelper?.getCurrentSetting(SETTINGS_LIST)
                            var `is` = false
                            // check if propertymap is containing the key
                            if (settingsMap?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) != null) {
                                // A missing key or a non-Boolean value leaves the switch treated
                                // as off.
                                if (settingsMap[DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] as? Boolean == true) {
                                    `is` = true
                                }
                            }
                            // if the switch is off just return
                            val flag = AMPreferences.getBooleanFromFile(
                                mContext,
                                AMPreferences.preferenceFileName,
                                "contacts_checked",
                                true
                            )

                            if (!`is` || !flag) {
                                return false
                            }

                            // update backup pref of is_from_auto
                            if (pst != null) {
                                // In this route is_from_auto was already true at the branch test,
                                // so this stores is_from_auto as true and force_backup as false.
                                val isFromAuto = pst.getBoolean("is_from_auto", false)
                                AMPreferences.applyBoolean(
                                    mContext,
                                    "is_from_auto",
                                    isFromAuto
                                )
                                AMPreferences.applyBoolean(
                                    mContext,
                                    "force_backup",
                                    !isFromAuto
                                )
                            }
                            AMUtils.updateBackupBatteryCondition(mContext)
                            val isAutobackup = pst?.getBoolean("is_from_auto", false) ?: false

                            val loginPrefManager: LoginPrefManager? = LoginPrefManager.getInstance(mContext)
                            // The backup starts only when the stored network preference is true; a
                            // missing LoginPrefManager or a false value skips it, and the job
                            // still returns false.
                            loginPrefManager?.getBoolean(
                                "is_network_preference_agreed",
                                false
                            )?.let {
                                if(it){
                                    JioDriveAPI.amStartContactBackup(
                                        mContext.applicationContext,
                                        true,
                                        null
                                    )
                                }
                            }

                            return false
                        }
                        return false
                    }
                }
                // A user-forced automatic job that did not start above retries with fewer checks:
                // battery, network and status 102, without the settings switch or
                // cab_downloading_status.
                if (isUserForced) {

                    if (ServiceHandler.isBatterySufficient(mContext.applicationContext)) {
                        if (NetworkUtils3.isNetworkAvailable(mContext) && backupStatus == 102) {
                            JioDriveAPI.amStartContactBackup(
                                mContext.applicationContext,
                                true,
                                null
                            )
                            return false
                        }
                    }

                    // Failure reasons are checked in order, so low battery wins over no network:
                    // with both missing, status 8 and BATTERY_ERROR are recorded. If battery and
                    // network are fine but the status is not 102, nothing is recorded.
                    if (!ServiceHandler.isBatterySufficient(mContext.applicationContext)) {
                        AMPreferences.applyInt(
                            mContext.applicationContext,
                            "backup_status",
                            8
                        )
                        ContactBackupNotifier.INSTANCE.sendBackupStatus(
                            mContext.applicationContext, false, BackupState.BackupEvent.BATTERY_ERROR
                        )
                    } else if (!NetworkUtils3.isNetworkAvailable(mContext)) {
                        AMPreferences.applyInt(
                            mContext.applicationContext,
                            "backup_status",
                            5
                        )
                        ContactBackupNotifier.INSTANCE.sendBackupStatus(
                            mContext.applicationContext, false, BackupState.BackupEvent.INTERNET_ERROR
                        )
                    }
                    return false
                }
            } else if (pst != null && pst.getBoolean("cancel_alarm",false)) {

                // 0 cancels the backup, 1 cancels the restore
                val cancelType: Int = pst.getInt("cancel_type", Int.MIN_VALUE)

                if (cancelType == 0) {
                    // Backup cancellation clears stored backup data before stopping the running
                    // backup, then removes both the backup alarm and the pending cancel alarm for
                    // backup.
                    AMUtils.clearBackupData(mContext.applicationContext)
                    JioDriveAPI.cancelContactBackup(mContext.applicationContext)
                    AMUtils.cancelBackupAlarm(mContext.applicationContext)
                    AMUtils.cancelAlarm(
                        mContext,
                        AMUtils.createCancelAlarmIntent(
                            ContactEnums.AlarmCancelType.CANCEL_ALARM_TO_CANCEL_BACKUP,
                            mContext
                        )
                    )
                } else if (cancelType == 1) {

                    AMUtils.cancelAlarm(
                        mContext,
                        AMUtils.createCancelAlarmIntent(
                            ContactEnums.AlarmCancelType.CANCEL_ALARM_TO_CANCEL_RESTORE,
                            mContext
                        )
                    )
                }
            } else if (isUserForced) {

                // A missing battery preference defaults to 8001. Since && binds tighter than ||,
                // the backup starts for 8001 with sufficient battery or for 8002 regardless of
                // battery; for example 8002 on low battery still starts, while 8001 on low battery
                // records status 8 and BATTERY_ERROR. Any other stored value does nothing.
                val batteryCondition = AMPreferences.getIntOrDefault(
                    mContext,
                    "am_backup_battery_key",
                    8001
                )
                val batterySufficient = ServiceHandler.isBatterySufficient(mContext)
                if (batteryCondition == 8001 && batterySufficient || batteryCondition == 8002) {
                    AMUtils.updateBackupBatteryCondition(mContext)
                    JioDriveAPI.amStartContactBackup(mContext.applicationContext, true, null)
                } else if (batteryCondition == 8001 && !batterySufficient) {
                    AMPreferences.applyInt(
                        mContext.applicationContext,
                        "backup_status",
                        8
                    )
                    ContactBackupNotifier.INSTANCE.sendBackupStatus(
                        mContext.applicationContext, false, BackupState.BackupEvent.BATTERY_ERROR
                    )
                }
            } else {
                // The default route starts a backup without any battery, network or settings
                // check.
                AMUtils.updateBackupBatteryCondition(mContext)
                JioDriveAPI.amStartContactBackup(mContext.applicationContext, true, null)
            }
        }
        return false
    }

    /**
     * Maps a backup state to whether an automatic backup may proceed; the error states and any
     * unlisted value give false.
     */
    private fun checkBackupStatus(backupStatus: Int): Boolean {
        return when (backupStatus) {
            BackupState.BackupEvent.BACKUP_COMPLETED.id, -1,
            BackupState.BackupEvent.PAUSE.id, BackupState.BackupEvent.BACKUP_CANCEL.id, Int.MIN_VALUE,
            BackupState.BackupEvent.BACKUP_GOING.id -> true
            BackupState.BackupEvent.ERROR.id, BackupState.BackupEvent.INTERNET_ERROR.id,
            BackupState.BackupEvent.BATTERY_ERROR.id, BackupState.BackupEvent.MERGE_IN_PROGRESS_ERROR.id -> false
            else -> false
        }
    }

    /**
     * Returning false asks the scheduler not to reschedule the job if it is stopped early.
     */
    override fun onStopJob(jobParameters: JobParameters?): Boolean {
        return false
    }

    companion object {
        private val TAG = BackupHandlerReceiver::class.java.simpleName
    }
}
