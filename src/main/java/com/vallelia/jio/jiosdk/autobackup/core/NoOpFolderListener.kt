package com.vallelia.jio.jiosdk.autobackup.core

import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import unnamed.BackupFolderCallback

/**
 * A BackupFolderCallback whose three callbacks all do nothing, for use where a listener is
 * required but no reaction is wanted.
 */
class NoOpFolderListener : BackupFolderCallback {
    override fun backupFolderList(folderBackupList: MutableList<BackupFolderConfig>?) {

    }

    override fun folderBackupUpdate(status: Boolean) {

    }

    override fun showError(message: String?) {

    }
}
