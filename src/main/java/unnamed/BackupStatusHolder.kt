/*
 * Process-wide holder of one subject that replays the latest backup status to new subscribers.
 */
package unnamed

import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import io.reactivex.subjects.BehaviorSubject

object BackupStatusHolder {

    val backupStatusState: BehaviorSubject<BackupStatus> = BehaviorSubject.create()
}
