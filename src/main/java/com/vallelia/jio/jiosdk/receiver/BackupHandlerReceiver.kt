/*
 * Handles contact-backup broadcasts off the main thread and decides whether to start a contact
 * backup, cancel alarms or record a battery or network error. onReceive passes each intent to
 * handleIntent on a new Thread. handleIntent first clears the old backup alarms once, guarded by
 * the AM_CANCEL_ALARM preference. Then, when the SDK is enabled, it branches on the intent extras
 * in order: is_from_auto, then cancel_alarm, then am_jio_is_force_auto. Any other intent starts a
 * backup directly. Error outcomes are written to the backup_status preference and also sent
 * through ContactBackupNotifier.
 */
package com.vallelia.jio.jiosdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.ContactEnums.AlarmCancelType.CANCEL_ALARM_TO_CANCEL_BACKUP
import com.vallelia.jio.jiosdk.contact.ContactEnums.AlarmCancelType.CANCEL_ALARM_TO_CANCEL_RESTORE
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS
import unnamed.AMPreferences
import unnamed.BackupState
import unnamed.ContactBackupNotifier
import unnamed.NetworkUtils3
import unnamed.LogUtils.debug
import unnamed.LogUtils.logAtLevel

class BackupHandlerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        // Runs the work on a new thread so onReceive returns at once.
        Thread {

            handleIntent(context, intent)

        }.start()


    }

    companion object {
        val TAG: String = BackupHandlerReceiver::class.java.simpleName
    }

    /**
     * True when the status equals BACKUP_COMPLETED, PAUSE, BACKUP_CANCEL or BACKUP_GOING, or is -1
     * or Int.MIN_VALUE. The negated chain of != tests means "equals any of these". For example, a
     * status equal to PAUSE.id makes one inequality false, so the conjunction is false and the
     * result is true.
     */
    private fun isBackupSettledStatus(backupStatus : Int): Boolean {
        return !(BackupState.BackupEvent.BACKUP_COMPLETED.id != backupStatus &&
                -1 != backupStatus &&
                BackupState.BackupEvent.PAUSE.id != backupStatus &&
                BackupState.BackupEvent.BACKUP_CANCEL.id != backupStatus &&
                Int.MIN_VALUE != backupStatus &&
                BackupState.BackupEvent.BACKUP_GOING.id != backupStatus)
    }

    private fun handleIntent(context: Context, intent: Intent) {
        debug("BackupHandlerReceiver", "handleIntent: ")

        // The flag makes this cleanup run once: after the first pass AM_CANCEL_ALARM is true, and
        // every later broadcast skips the block.
        if (!AMPreferences.getBooleanOrDefault(context, "AM_CANCEL_ALARM", false)) {
            AMPreferences.applyBoolean(context, "AM_CANCEL_ALARM", true)
            AMUtils.cancelBackupAlarm(context)
            AMUtils.cancelAlarm(context, AMUtils.createCancelAlarmIntent(CANCEL_ALARM_TO_CANCEL_BACKUP, context))
        }

        if (JioDriveAPI.isSDKEnabled(context)) {
            logAtLevel(TAG, "onReceive" + BackupHandlerReceiver::class.java.canonicalName, Log.DEBUG)
            var isForceBackupEnable: Boolean
            // Read up front because both the fallback inside the auto branch and the later else-if
            // branch use it.
            isForceBackupEnable = intent.getBooleanExtra("am_jio_is_force_auto", false);

            // Check if it is a auto backup
            if (intent.getBooleanExtra("is_from_auto", false)) {

                // Both statuses must equal 102 in the check below, and restoreStatus is reused by
                // the force fallback.
                val restoreStatus = AMUtils.getRestoreStatus(context)
                val contactBackupStatus = AMUtils.getBackupStatus(context)

                // Auto backup goes ahead only when the backup and restore statuses are both 102,
                // the network is up, the battery is sufficient and cab_downloading_status is not
                // 2. If any of these fails and the force flag is false, the intent ends without
                // action.
                if (contactBackupStatus == 102 &&
                    NetworkUtils3.isNetworkAvailable(context) &&
                    ServiceHandler.isBatterySufficient(context.applicationContext) &&
                    restoreStatus == 102 &&
                    AMPreferences.getInt(context, "cab_downloading_status") != 2
                ) {

                    // A service status outside the settled set skips this auto run without
                    // recording anything.
                    if (isBackupSettledStatus(ServiceHandler.getBackupStatus(context))) {

                        val appSettings = SharedSettingManager.getInstance()?.getCurrentAppSettings(context)
                        val currentAppSettings = SettingHelper.getInstance()
                            ?.getCurrentSetting(appSettings)
                        // Starts false and becomes true only if the switch setting is present and
                        // is the Boolean true; a non-Boolean value leaves it false.
                        var isAutoBackupEnable = 0 != 0
                        if (currentAppSettings?.get(BACKUP_ON_OFF_SWITCH_SETTINGS) != null) {
                            isAutoBackupEnable =
                                currentAppSettings[BACKUP_ON_OFF_SWITCH_SETTINGS] as? Boolean == true
                        }

                        // Defaults to true when contacts_checked is absent from the named
                        // preference file.
                        val isMigration =
                            AMPreferences.getBooleanFromFile(
                                context,
                                AMPreferences.preferenceFileName,
                                "contacts_checked",
                                true
                            )

                        if (isAutoBackupEnable && isMigration) {
                            // Inside this branch is_from_auto is always true, so this stores
                            // is_from_auto as true and force_backup as false.
                            AMPreferences.applyBoolean(context, "is_from_auto", intent.getBooleanExtra("is_from_auto", false));
                            AMPreferences.applyBoolean(context, "force_backup", !intent.getBooleanExtra("is_from_auto", false));
                            AMUtils.updateBackupBatteryCondition(context);
                            val loginPrefManager = LoginPrefManager.getInstance(context);
                            // The backup starts only when the user has agreed to the network
                            // preference; a null manager or a missing flag ends the run without
                            // starting it.
                            if (loginPrefManager != null && loginPrefManager.getBoolean(
                                    "is_network_preference_agreed",
                                    false
                                ) == true
                            ) {
                                JioDriveAPI.amStartContactBackup(context.applicationContext, true, null);
                            }
                        }
                    }

                } else if (isForceBackupEnable) {
                    // The force fallback re-checks battery, network and restore status 102, but
                    // not the backup status or the switch setting.
                    if (ServiceHandler.isBatterySufficient(context.applicationContext) && NetworkUtils3.isNetworkAvailable(
                            context
                        ) && restoreStatus == 102
                    ) {
                        JioDriveAPI.amStartContactBackup(context.applicationContext, true, null)
                    } else {
                        // Battery is tested first, so with low battery and no network only
                        // backup_status 8 and BATTERY_ERROR are recorded. If both checks pass
                        // here, the failure came from the restore status and nothing is recorded.
                        when {
                            !ServiceHandler.isBatterySufficient(context.applicationContext) -> {
                                AMPreferences.applyInt(
                                    context.applicationContext,
                                    "backup_status",
                                    8
                                )

                                ContactBackupNotifier.INSTANCE.sendBackupStatus(
                                    context.applicationContext,
                                    false,
                                    BackupState.BackupEvent.BATTERY_ERROR
                                )

                            }

                            !NetworkUtils3.isNetworkAvailable(context) -> {
                                AMPreferences.applyInt(
                                    context.applicationContext,
                                    "backup_status",
                                    5
                                )
                                ContactBackupNotifier.INSTANCE.sendBackupStatus(
                                    context.applicationContext,
                                    false,
                                    BackupState.BackupEvent.INTERNET_ERROR
                                )
                            }
                        }

                    }
                    // Returns early and skips the final "finished" log line.
                    return

                }
            } else if (intent.getBooleanExtra("cancel_alarm", false)) {

                // A missing cancel_type defaults to Int.MIN_VALUE, which matches neither case, so
                // nothing is cancelled. Type 0 clears backup data and cancels the backup and its
                // alarms; type 1 only cancels the restore cancel alarm.
                when (intent.getIntExtra("cancel_type", Integer.MIN_VALUE)) {
                    0 -> {
                        AMUtils.clearBackupData(context.applicationContext)
                        JioDriveAPI.cancelContactBackup(context.applicationContext)
                        AMUtils.cancelBackupAlarm(context.applicationContext)
                        AMUtils.cancelAlarm(
                            context,
                            AMUtils.createCancelAlarmIntent(CANCEL_ALARM_TO_CANCEL_BACKUP, context)
                        )
                    }
                    1 -> {
                        AMUtils.cancelAlarm(
                            context,
                            AMUtils.createCancelAlarmIntent(
                                CANCEL_ALARM_TO_CANCEL_RESTORE,
                                context
                            )
                        )
                    }
                }
            } else if (isForceBackupEnable) {
                // A missing am_backup_battery_key is treated as 8001.
                val batteryState: Int =
                    AMPreferences.getIntOrDefault(context, "am_backup_battery_key", 8001)
                val isBatterySufficient = ServiceHandler.isBatterySufficient(context)
                // && binds tighter than ||, so this reads as (8001 and sufficient) or 8002, and
                // 8002 starts a backup whatever the battery level. Any stored value other than
                // 8001 or 8002 matches neither branch and does nothing.
                if (batteryState == 8001 && isBatterySufficient || batteryState == 8002) {
                    AMUtils.updateBackupBatteryCondition(context)
                    JioDriveAPI.amStartContactBackup(context.applicationContext, true, null)

                } else if (batteryState == 8001 && !isBatterySufficient) {

                    AMPreferences.applyInt(
                        context.applicationContext,
                        "backup_status",
                        8
                    )

                    ContactBackupNotifier.INSTANCE.sendBackupStatus(
                        context.applicationContext,
                        false,
                        BackupState.BackupEvent.BATTERY_ERROR
                    )

                }

            } else {
                // Reached for any intent without the three flags while the SDK is enabled; the
                // backup starts with no battery or network check.
                AMUtils.updateBackupBatteryCondition(context)

                JioDriveAPI.amStartContactBackup(context.applicationContext, true, null)
            }
        }


        debug("BackupHandlerReceiver", "handleIntent: finished");

    }


}
