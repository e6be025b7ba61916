/*
 * Contract for file operations on JioFile entries: resolving a folder path, moving, deleting,
 * restoring unprocessed files, handling completion of an offline-access download and removing
 * entries from an operations queue. Move and delete each come in two forms. One reports through a
 * ResultReceiver and returns Boolean; the other returns a list of files.
 */
package unnamed

import android.os.ResultReceiver

import com.vallelia.jio.jiosdk.system.JioFile

interface FileOperationsService {

    fun getPathTillFolder(
        originFolder: String?,
        targetFolder: String?,
        receiver: ResultReceiver?
    ) : java.util.ArrayList<JioFile?>?

    fun moveFileToFolder(timestamp: Long?, newFolder: String?, receiver: ResultReceiver?)
            : Boolean
    fun moveFileToFolder(timestamp: Long?, newFolder: String?) : List<JioFile>?
    fun deleteFile(selectedEntryr: ArrayList<JioFile>?) : List<JioFile>?
    fun deleteFile(selectedEntry: ArrayList<JioFile>?, receiver: ResultReceiver?): Boolean
    fun onDownloadCompleteOfOfflineAccess(downloadID: Long?, receiver: ResultReceiver?)
    fun restoreUnprocessedFiles(sessionId: String?, signatureFilter: String?, destinationFolder: String?)
    fun removeFromOperationQueue(sourceViewKey: String?, filePath: String?)
    fun removeFromOperationsQueue(filesToRemove: MutableList<Pair<String, String>>?)
}
