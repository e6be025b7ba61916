/*
 * Sends backup progress to JioMessageApi as Bundles. sendBackupStatus wraps the active flag and
 * state in a BackupProgress and sends it under code 14. An ERROR state sends that message once,
 * stores BACKUP_COMPLETED's id in MessagePreferences, and returns early. INTERNET_ERROR and
 * BATTERY_ERROR first send an extra MSGbackupStatus under code 4, so those two states produce two
 * messages. Callers share one instance through getInstance.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import com.vallelia.jio.msgsdk.JioMessageApi
import com.vallelia.jio.msgsdk.system.MSGbackupStatus
import com.vallelia.jio.msgsdk.utils.MessagePreferences

internal class BackupNotifier {
    fun sendBackupStatus(
        context: Context,
        active: Boolean,
        state: BackupProgress.BackupStatus2?
    ) {
        val backupProgress = BackupProgress(
        )
        backupProgress.active = active
        backupProgress.state = state
        if (state != null) {
            if (state.id === 5) {
                try {
                    throw IllegalArgumentException()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (state === BackupProgress.BackupStatus2.ERROR) {
                val messagePreferences = MessagePreferences.getInstance(context)
                // If getInstance returns null, the preference write is skipped but the code-14
                // message below is still sent.
                messagePreferences?.putInt(
                    "backup_status",
                    BackupProgress.BackupStatus2.BACKUP_COMPLETED.id
                )
                val data = Bundle()
                data.putInt(
                    "am_intent_string_key1",
                    14
                )
                data.putSerializable("am_intent_backup_status", backupProgress)
                val applicationContext = context.applicationContext
                JioMessageApi.sendMessageBackupStatus(applicationContext, data)
                return
            } else if (
                state !== BackupProgress.BackupStatus2.BACKUP_COMPLETED &&
                state !== BackupProgress.BackupStatus2.BACKUP_GOING
            ) {
                if (state === BackupProgress.BackupStatus2.INTERNET_ERROR || state === BackupProgress.BackupStatus2.BATTERY_ERROR) {
                    val msgBackupStatus = MSGbackupStatus()
                    msgBackupStatus.backedUp = true
                    // Only ids 5 and 8 map to an UploadTrigger. Any other id leaves backupState
                    // unset by this code.
                    when (state.id) {
                        5 -> msgBackupStatus.backupState = UploadTrigger.NETWORK
                        8 -> msgBackupStatus.backupState = UploadTrigger.BATTERY
                        else -> {}
                    }
                    val bundle = Bundle()
                    bundle.putInt(
                        "am_intent_string_key1",
                        4
                    )
                    bundle.putParcelable("am_intent_backup_status", msgBackupStatus)
                    val applicationContext = context.applicationContext
                    JioMessageApi.sendMessageBackupStatus(applicationContext, bundle)
                }
            }
        }
        // Reached for a null state, BACKUP_COMPLETED, BACKUP_GOING and every other non-ERROR
        // state. For the two error states, this runs after the code-4 message above.
        val bundle = Bundle()
        bundle.putInt("am_intent_string_key1", 14)
        bundle.putSerializable("am_intent_backup_status", backupProgress)
        val applicationContext = context.applicationContext
        JioMessageApi.sendMessageBackupStatus(applicationContext, bundle)
    }

    companion object {
        private val TAG: String? = BackupNotifier::class.java.getSimpleName()
        private val instance: BackupNotifier = BackupNotifier()
        /**
         * Returns the single instance created in the companion, so every caller shares it.
         */
        fun getInstance(): BackupNotifier {
            return instance
        }
    }
}
