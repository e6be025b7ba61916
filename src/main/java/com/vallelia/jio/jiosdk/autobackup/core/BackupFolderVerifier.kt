/*
 * Removes stored backup folder entries whose folders on disk no longer hold anything to back up.
 * When a folder list arrives through backupFolderList, the check runs on a one-off single-thread
 * executor so the caller is not blocked. The other two callbacks do nothing.
 * verifyBackupFolderList asks Util.deleteFoldersPathFromTable to drop each entry whose path is
 * missing, empty, or has no files passing the media-type check, then logs the elapsed time.
 */
package com.vallelia.jio.jiosdk.autobackup.core

import android.content.Context
import android.text.TextUtils
import com.vallelia.jio.jiosdk.autobackup.model.BackupFolderConfig
import unnamed.BackupFolderCallback
import unnamed.LogUtils
import java.io.File
import java.util.concurrent.Executors

class BackupFolderVerifier(private val context: Context?) : BackupFolderCallback {
    override fun backupFolderList(folderBackupList: MutableList<BackupFolderConfig>?) {
        LogUtils.debug("BackupFoldersResponse", " task for folder backup list " + folderBackupList?.size)
        // shutdown still lets the queued verification finish; it only stops the executor from
        // taking new work.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            verifyBackupFolderList(folderBackupList,context)
        }
        executor.shutdown()
    }

    override fun folderBackupUpdate(status: Boolean) {

    }

    override fun showError(message: String?) {

    }

    companion object {
        fun verifyBackupFolderList(folderBackupList: MutableList<BackupFolderConfig>?, context: Context?) {
            val startTime = System.currentTimeMillis()

            if (folderBackupList != null) {
                for (i in folderBackupList.indices) {
                    // Entries with a null or empty path are skipped and kept.
                    if (!TextUtils.isEmpty(folderBackupList[i]?.filePath)) {
                        val dir = File(folderBackupList[i]?.filePath ?: "")
                        if (dir.exists()) {
                            val files = dir.listFiles()
                            var fileList = ArrayList<File>()
                            // listFiles returns null when the path is not a directory or cannot be
                            // read, and such entries are kept untouched.
                            if(files != null){
                                fileList.addAll(files)
                                if (fileList.size == 0) {
                                    Util.deleteFoldersPathFromTable(
                                        context,
                                        folderBackupList[i]
                                    )
                                } else if (!Util.filesExistsofMimetype(fileList, folderBackupList[i]?.mediaType)) {
                                    Util.deleteFoldersPathFromTable(
                                        context,
                                        folderBackupList[i]
                                    )
                                }
                            }
                        } else {
                            Util.deleteFoldersPathFromTable(context, folderBackupList[i])
                        }
                    }
                }
            }
            val stopTime = System.currentTimeMillis()
            Util.logStatsInfo(context, "***prepare*** verifyBackupFolderList in ${stopTime - startTime} MilliSec")

        }

    }
}
