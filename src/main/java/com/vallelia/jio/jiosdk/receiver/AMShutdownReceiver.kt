/*
 * When the SDK is enabled, it logs that the device is shutting down and re-checks backup state. If
 * the service-level backup status is completed, running or Int.MIN_VALUE, it reads the contact
 * backup status. Only when that status is 101 does it store backup_status 1 and set the backup
 * cancel alarm. Any other service status sets the cancel alarm directly.
 */
package com.vallelia.jio.jiosdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.backup.ServiceHandler
import unnamed.AMPreferences
import unnamed.BackupState
import unnamed.LogUtils.logAtLevel

class AMShutdownReceiver : BroadcastReceiver() {

    private val tag = AMShutdownReceiver::class.java.simpleName

    override fun onReceive(context: Context?, intent: Intent?) {

        var backupStatus: Int
        if (null != context) {

            if (JioDriveAPI.isSDKEnabled(context)) {
                logAtLevel(tag, "Device is shutting down", Log.DEBUG);
                backupStatus = ServiceHandler.getBackupStatus(context);

                if (BackupState.BackupEvent.BACKUP_COMPLETED.id == backupStatus || Int.MIN_VALUE == backupStatus || BackupState.BackupEvent.BACKUP_GOING.id == backupStatus) {
                    backupStatus = AMUtils.getBackupStatus(context.applicationContext)

                    if (101 == backupStatus) {
                        AMPreferences.applyInt(context, "backup_status", 1)
                        AMUtils.setBackupCancelAlarm(context.applicationContext)
                    }
                } else {
                    AMUtils.setBackupCancelAlarm(context.applicationContext)
                }

            }

        }

    }

}
