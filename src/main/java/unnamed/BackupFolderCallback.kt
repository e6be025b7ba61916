/*
 * Callbacks delivering backup folder configs, an error text, or an update's success flag.
 */
package unnamed

import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig

interface BackupFolderCallback {
    fun backupFolderList(backupFolderConfigs: MutableList<BackupFolderConfig>? )
    fun showError(error: String?)
   fun folderBackupUpdate(isUpdated: Boolean)
}
