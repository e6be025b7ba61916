/*
 * Reports contact backup events by storing the event id in preferences and passing Bundles to the
 * SDK's contact backup callback. Error events return early, and network or battery errors send an
 * extra status bundle.
 */
package unnamed

import android.content.Context
import android.os.Bundle

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.contact.AMUtils
import com.vallelia.jio.jiosdk.contact.backup.AMBackupStatus

class ContactBackupNotifier private constructor() {
    companion object {
        /**
         * Single shared instance; the private constructor forces callers through INSTANCE or
         * getInstance.
         */
        val INSTANCE = ContactBackupNotifier()

        @JvmStatic
        fun getInstance(): ContactBackupNotifier = INSTANCE
    }

    fun sendBackupStatus(context: Context, active: Boolean, event: BackupState.BackupEvent?) {
        val backupState = BackupState()
        backupState.active = active
        backupState.event = event
        if (event != null) {
            AMPreferences.applyInt(context, "backup_status", event.id)
            if (event.id == 5) {
                // Prints the current stack trace for events with id 5
                try {
                    throw IllegalArgumentException()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (event == BackupState.BackupEvent.ERROR || event == BackupState.BackupEvent.MERGE_IN_PROGRESS_ERROR) {
                // Overwrites the id just stored, so after an error the preference reads as
                // completed.
                AMPreferences.applyInt(context, "backup_status", BackupState.BackupEvent.BACKUP_COMPLETED.id)
                val bundle = Bundle()
                bundle.putInt("am_intent_string_key1", 3)
                bundle.putSerializable("am_intent_backup_status", backupState)
                JioDriveAPI.onContactBackupStatus(context.applicationContext, bundle)
                return
            }
            // Events other than completed or ongoing set the cancel alarm, then still fall through
            // to the common bundle below.
            if (event != BackupState.BackupEvent.BACKUP_COMPLETED && event != BackupState.BackupEvent.BACKUP_GOING) {
                AMUtils.setBackupCancelAlarm(context)
                if (event == BackupState.BackupEvent.INTERNET_ERROR || event == BackupState.BackupEvent.BATTERY_ERROR) {
                    val status = AMBackupStatus()
                    status.enabled = true
                    // Id 5 maps to NETWORK and 8 to BATTERY; any other id leaves status unset.
                    when (event.id) {
                        5 -> status.status = UploadTrigger.NETWORK
                        8 -> status.status = UploadTrigger.BATTERY
                    }
                    val bundle = Bundle()
                    bundle.putInt("am_intent_string_key1", 4)
                    bundle.putParcelable("am_intent_backup_status", status)
                    JioDriveAPI.onContactBackupStatus(context.applicationContext, bundle)
                }
            }
        }
        // Reached on every call except the error return, so network and battery errors trigger two
        // callbacks.
        val bundle = Bundle()
        bundle.putInt("am_intent_string_key1", 3)
        bundle.putSerializable("am_intent_backup_status", backupState)
        JioDriveAPI.onContactBackupStatus(context.applicationContext, bundle)
    }
}
