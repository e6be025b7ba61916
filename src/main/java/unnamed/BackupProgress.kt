package unnamed

import java.io.Serializable

class BackupProgress : Serializable {

    /**
     * id is not the ordinal: ids skip 12, so MERGE_IN_PROGRESS_ERROR has ordinal 12 but id 13.
     * message holds a string resource id.
     */
    enum class BackupStatus2(val id: Int, val message: Int) {
        /**  * Backup process is in error condition */
        ERROR(0, StringResourceIds2.there_was_error), PAUSE(1, StringResourceIds2.paused_string), RESUME(2, StringResourceIds2.resume_string), NETWORK_ERROR(3, StringResourceIds2.network_error), TIMEOUT(
            4,
            StringResourceIds2.timeout_error
        ),

        /**  * No internet is available to do the backup */
        INTERNET_ERROR(5, StringResourceIds2.internet_not_connected),

        /**  * Backup is completed */
        BACKUP_COMPLETED(6, StringResourceIds2.backupCompleted),

        /**  * If backup failed due to nothing to backup */
        NOTHING_TO_BACKUP(7, StringResourceIds2.nothing_to_backup),

        /**  * Battery percentage is low */
        BATTERY_ERROR(8, StringResourceIds2.battery_error),

        /**  * Backup is in process */
        BACKUP_GOING(9, StringResourceIds2.backupIsInProgress),

        /**  * Backup is cancelled */
        BACKUP_CANCEL(10, StringResourceIds2.backup_cancel),

        /**  * Initial preparation time for backup */
        BACKUP_INITIAL(11, StringResourceIds2.initial_preparation),
        MERGE_IN_PROGRESS_ERROR(13, StringResourceIds2.merge_in_progress_error);

        /**
         * Stored on the shared enum constant, so a value set here is seen by every holder of that
         * constant. Java serialization writes only an enum's name, so error is not carried along.
         */
        var error: String? = null

        constructor(id: Int, message: Int, error: String?) : this(id, message) {
            this.error = error
        }

        companion object
    }

    /**  * Status of the backup progress work  */
    var state: BackupStatus2? = null

    /**  * boolean to indicate if the progress state is active  */
    var active = false

    /**  * Custom error string  */
    var errorText: String? = null
}
