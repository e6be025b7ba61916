package unnamed

import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus

/**
 * One process-wide subject shared by every publisher and observer of backup status.
 */
object BackupStatusHolder {

    val backupStatusState: AuthProviderSubject<BackupStatus> = AuthProviderSubject.create()
}
