/*
 * Carries backup status, an item count and a mutable banner-dismissed flag; make() gives a
 * complete, zero-count, undismissed default.
 */
package com.galsavik.coresdk.subsystems.state.model

data class BackupModel(
    val backupStatus: BackupStatusEnum,
    val backupCount: Int = 0,
    var userDismissedBanner: Boolean = false
) {
    companion object {
        fun make(): BackupModel {
            return BackupModel(
                backupStatus = BackupStatusEnum.BackupStatusComplete
            )
        }
    }
}
