/*
 * Callback for folder selection changes; both methods receive a nullable mutable list of backup
 * folder configs.
 */
package unnamed

import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig

interface BackupFolderSelectionListener {
    fun folderSelected(isChecked: Boolean, backupFolderConfig: MutableList<BackupFolderConfig>?)
    fun selectedAll(selected: Boolean, backupFolderConfig: MutableList<BackupFolderConfig>?)
}
