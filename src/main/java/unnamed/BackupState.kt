/*
 * Holds the current backup state as a serializable model: the latest event, whether a backup is
 * active, and a status message that anyone can read but only this class can assign. Each event
 * pairs a numeric id with a message key, and a lookup maps an id back to its event.
 */
package unnamed

import com.vallelia.jio.jiosdk.contact.BaseModel

import java.io.Serializable

import kotlin.jvm.JvmStatic

/**
 * POJO holding current state of backup
 */
class BackupState : BaseModel(), Serializable {
    var event: BackupEvent? = null
    var active: Boolean = false
    var statusMessage: String? = null
        private set

    /**
     * All backup events enumerated here
     *
     */
    enum class BackupEvent(val id: Int, val message: String) {

        ERROR(0, "there_was_error"),
        PAUSE(1, "paused_string"),
        RESUME(2, "resume_string"),
        NETWORK_ERROR(3, "network_error"),
        TIMEOUT(4, "timeout_error"),
        INTERNET_ERROR(5, "internet_not_connected"),
        BACKUP_COMPLETED(6, "backupCompleted"),
        NOTHING_TO_BACKUP(7, "nothing_to_backup"),
        BATTERY_ERROR(8, "battery_error"),
        BACKUP_GOING(9, "backupIsInProgress"),
        BACKUP_CANCEL(10, "backup_cancel"),
        BACKUP_INITIAL(11, "initial_preparation"),
        /**
         * Id 12 is skipped, so ids are not contiguous and this last entry's id differs from its
         * ordinal.
         */
        MERGE_IN_PROGRESS_ERROR(13, "merge_in_progress_error");

        var error: String? = null

        constructor(id: Int, message: String, error: String?) : this(id, message) {
            this.error = error
        }

        companion object {
            /**
             * Returns the event whose id matches the given value, or null if none does.
             */
            @JvmStatic
            fun getEventByOrdinal(ordinal: Int): BackupEvent? {
                // Scans values() in declaration order and matches on id, not ordinal:
                // MERGE_IN_PROGRESS_ERROR has ordinal 12 but id 13, so 13 finds it while 12
                // returns null.
                for (event in values()) {
                    if (event.id == ordinal) {
                        return event
                    }
                }
                return null
            }
        }
    }
}
