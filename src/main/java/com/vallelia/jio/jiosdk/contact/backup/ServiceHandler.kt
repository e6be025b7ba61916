/*
 * Answers backup and restore state questions for the rest of the program from stored preferences,
 * the battery broadcast and network checks. Status checks read an integer "backup_status" or
 * "process_id" preference, with Integer.MIN_VALUE standing for an unset value, and map it to
 * booleans or fixed result codes. Battery checks read the level from the ACTION_BATTERY_CHANGED
 * intent, treat a non-zero 15% or less as low, and let stored force flags override a low battery.
 * The object is stateless apart from the shared intent filter, and two of its methods are
 * synchronized on it.
 */
package com.vallelia.jio.jiosdk.contact.backup

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.ResultReceiver
import unnamed.enabled
import com.vallelia.jio.jiosdk.util.DriveConstants.TransactionFlag
import com.vallelia.jio.jiosdk.util.JioUtils
import unnamed.AMPreferences
import unnamed.NetworkUtils3

object ServiceHandler {
    @JvmStatic
    fun backupStatusConditionCheck(
        newTransactionIdGeneration: TransactionFlag?,
        context: Context?
    ): Boolean {
        val backupStatus = getBackupStatus(context)
        when (newTransactionIdGeneration) {
            TransactionFlag.NEW_TRANSACTION_ID_GENERATION -> {
                // A new transaction id is allowed for an unset status, for status 6 or 10, or
                // whenever the contact backup flag is off, whatever the status.
                return if (backupStatus == Integer.MIN_VALUE || backupStatus == 6 || backupStatus == 10 ||
                    !enabled) {
                    true
                } else false
            }
            // Only status 5 counts as an internet error; an unset status gives false.
            TransactionFlag.IS_INTERNET_ERROR -> {
                return if (backupStatus == 5) {
                    true
                } else false
            }
            // The exact opposite of the status test used for new transaction ids, ignoring the
            // enabled flag: unset, 6 and 10 hide progress and any other status shows it.
            TransactionFlag.PROGRESS_CAN_BE_VIEWED -> {
                return if (backupStatus != 6 && backupStatus != Integer.MIN_VALUE && backupStatus != 10) {
                    true
                } else false
            }
            else -> return false
        }
    }

    // A non-zero level of 15% or less counts as low battery
    private fun calculateBatteryLevel(currentBatteryPercentage: Int, context: Context?): Boolean {
        var batteryLevel: String
        // A reading of 0, which getCurrentBatteryPercentage returns when there is no context or
        // intent, counts as high, and so does a null context; 15 is low and 16 is high.
        if (currentBatteryPercentage != 0 && context != null && currentBatteryPercentage <= 15) {
            batteryLevel = "low"
        } else {
            batteryLevel = "high"
        }
        return !("low" == batteryLevel)
    }

    @JvmStatic
    fun checkBackupCanContinueBattery(context: Context?, receiver: ResultReceiver?): Boolean {
        val currentBatteryPercentageSufficient = isBatterySufficient(context)
        // The result is stored as 8001 when the battery is sufficient and 8002 when it is not,
        // before any override is considered.
        AMPreferences.applyInt(
            context,
            "am_backup_battery_key",
            if (currentBatteryPercentageSufficient) 8001 else 8002
        )
        if (currentBatteryPercentageSufficient) {
            return true
        }
        // Reached only on low battery; the battery force flag read from the named preference file
        // is copied into the default preferences under the same key.
        val batteryForceBackupStatus = getBatteryForceBackupStatus(context)
        AMPreferences.applyBoolean(context, "force_backup_battery", batteryForceBackupStatus)
        if (AMPreferences.getBoolean(context, "force_backup") || batteryForceBackupStatus) {
            return true
        }
        // Code 10003 goes to the receiver only when the battery is low and neither force flag is
        // set.
        receiver?.send(10003, null)
        return false
    }

    @JvmStatic
    @Synchronized
    fun checkedBackupCanContinue(context: Context?): Boolean {
        // Without a context or a current connection the answer is false even when force_backup is
        // set; with a connection, force_backup skips the availability check.
        if (context != null && NetworkUtils3.isConnectedNow(context)) {
            return if (AMPreferences.getBoolean(context, "force_backup")) {
                true
            } else NetworkUtils3.isNetworkAvailable(context)
        }
        return false
    }

    @JvmStatic
    fun getBackupPreferenceState(context: Context?): Int {
        // 100 when paused, 101 for status 9 or 11, and 102 for anything else, including an unset
        // status or a null context.
        return if (context != null && isBackupPaused(context)) {
            100
        } else {
            val aboutMobSettings = getBackupStatus(context)
            if (aboutMobSettings == 9 || aboutMobSettings == 11)
                101 else 102
        }
    }

    @JvmStatic
    fun getBackupStatus(context: Context?): Int {
        return AMPreferences.getIntOrDefault(context, "backup_status", Integer.MIN_VALUE)
    }

    @JvmStatic
    @Synchronized
    fun getBatteryForceBackupStatus(context: Context?): Boolean {
        return AMPreferences.getBooleanFromFile(
            context,
            AMPreferences.preferenceFileName,
            "force_backup_battery",
            false
        )
    }

    @JvmStatic
    @Synchronized
    fun getBatteryForceRestoreStatus(context: Context?): Boolean {
        return AMPreferences.getBooleanFromFile(
            context,
            AMPreferences.preferenceFileName,
            "force_restore_battery",
            false
        )
    }

    @JvmStatic
    fun getCurrentBatteryPercentage(context: Context?): Int {
        if (context == null) return 0
        // The filter is rebuilt on each call and kept in the shared field.
        sIntentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val intent: Intent? = JioUtils.registerReceiver(context, null, sIntentFilter)
        var level = 0
        var scale = 100
        if (intent != null) {
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        }
        if (intent != null) {
            scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        }
        // Scales the raw level to a percentage, e.g. level 3 on scale 5 gives 60; without an
        // intent the result is 0.
        return level * 100 / scale
    }

    @JvmStatic
    fun getRestorePreferenceState(context: Context?): Int {
        val aboutDevice = getRestoreStatus(context)
        // The rollback flag is checked first, so it gives 104 whatever the restore status;
        // otherwise unset or 1007 gives 102 and any other status gives 101.
        return if (AMPreferences.getBoolean(context, "rollback_state")) {
            104
        } else if (aboutDevice == Integer.MIN_VALUE || aboutDevice == 1007) {
            102
        } else {
            101
        }
    }

    @JvmStatic
    fun getRestoreStatus(context: Context?): Int {
        return AMPreferences.getIntOrDefault(context, "process_id", Integer.MIN_VALUE)
    }

    private var sIntentFilter: IntentFilter? = null

    private fun isBackupPaused(context: Context): Boolean {
        val backupStatus = getBackupStatus(context)
        // Every status outside 6, 9, 10, 11 and unset counts as paused, so for example status 5
        // makes getBackupPreferenceState answer 100.
        return !(backupStatus == 10 || backupStatus == 6 || backupStatus == 9 || backupStatus == Integer.MIN_VALUE || backupStatus == 11)
    }

    @JvmStatic
    fun isBatterySufficient(context: Context?): Boolean {
        return calculateBatteryLevel(getCurrentBatteryPercentage(context), context)
    }
}
