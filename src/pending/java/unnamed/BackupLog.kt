/*
 * Data record of a backup file: its path, modified time, name, MIME type, and replaceable
 * observable upload status.
 */
package unnamed

import com.vallelia.jio.jiosdk.util.DriveConstants.TaskStatus

data class BackupLog ( val filePath: String,
                            val dateModified: Long,
                            val fileName:String,
                            val mime:String,
                            var uploadStatus: ObservableValue<TaskStatus>) {
}
