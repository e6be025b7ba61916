/*
 * An abstract MediaBackupHelper base that adds nothing of its own beyond a log tag.
 */
package com.vallelia.jio.jiosdk.autobackup.core

import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig

abstract class FileBackupHelper(dbHelper: DbHelper,config: BackupConfig) : MediaBackupHelper(dbHelper,config) {
    companion object {
        private const val TAG = "FileBackupHelper"
    }

}
