package unnamed

import com.vallelia.jio.jiosdk.util.DriveConstants.TaskStatus
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One auto-backup backlog row as the pending-files screen lists it (JioBackupManager.
 * getBackupLogsByPage): the file's content uri, its modified time (seconds), its name, its media
 * type, and its upload status, which upload events change in place.
 */
data class BackupLogEntry(
    val filePath: String?,
    val dateModified: Int,
    val fileName: String,
    val mime: String?,
    val uploadStatus: MutableStateFlow<TaskStatus>
)
