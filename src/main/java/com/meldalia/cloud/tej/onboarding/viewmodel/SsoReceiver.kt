/*
 * On a matching action broadcast, asks BackupUtil to cancel the auto-backup alarm for the given
 * context.
 */
package com.meldalia.cloud.tej.onboarding.viewmodel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.meldalia.cloud.tej.common.BackupUtil

// Receiver to cancel alarm for auto backup
class SsoReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // A null action, or one that doesn't match case-insensitively, returns without doing
        // anything.
        if (action != null) {
            if (action.equals(
                    "com.meldalia.cloud.tej.CANCEL_AUTO_BACKUP_ALARM",
                    ignoreCase = true
                )
            ) {
                BackupUtil.cancelAutoBackupAlarm(context)
            }
        }
    }
}
