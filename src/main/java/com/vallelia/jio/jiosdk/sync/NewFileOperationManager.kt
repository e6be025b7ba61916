/*
 * Implements the file-operations service on top of a database controller. Deletes, moves, restores
 * and queue removals go to the controller, and some variants also post the affected files to a
 * ResultReceiver as result code 1, with a result-type string, the file or file list, and an
 * optional operation time. It also rebuilds the folder chain between two keys from parent links.
 * It finishes offline downloads by reading DownloadManager status, clearing the offline record,
 * notifying the receiver, updating caches and logging an analytics event.
 */
package com.vallelia.jio.jiosdk.sync

import android.app.DownloadManager
import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import unnamed.DbController
import unnamed.FileOperationsService
import unnamed.ModuleFactoryProvider

class NewFileOperationManager(
    private val mDBController: DbController?,
    private val mContext: Context?
) :
    FileOperationsService {

    /**
     * Null when there is no context or the service is not a DownloadManager; the download handler
     * then gets no cursor and stops.
     */
    private val mNativeDownloadManager: DownloadManager? =mContext?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager


    /**
     * The operation time is added only when a timestamp is given.
     */
    private fun sendBulkMetadataInfoToReceiver(
        receiver: ResultReceiver?,
        fileToModify: ArrayList<JioFile>?,
        timestamp: Long?
    ) {
        val bundleDel = Bundle()
        bundleDel.putString(
            "JIOSERVICE_RESULT_TYPE",
            "JIOSERVICE_RESULT"
        )
        bundleDel.putParcelableArrayList(
            "JIOSYSTEM_FILE_OBJ",
            fileToModify
        )
        if (timestamp != null) {
            bundleDel.putLong("operation_time", timestamp)
        }
        receiver?.send(
            1,
            bundleDel
        )

    }

    private fun sendMetadataInfoToReceiver(receiver: ResultReceiver, file: JioFile?) {
        val bundle = Bundle()
        bundle.putString(
            "JIOSERVICE_RESULT_TYPE",
            "JIOSERVICE_RESULT"
        )
        bundle.putParcelable("JIOSYSTEM_FILE_OBJ", file)
        receiver.send(1, bundle)
    }

    override fun removeFromOperationQueue(fileKey: String?, operation: String?) {
        mDBController?.deleteFileOperations(fileKey, operation)
    }

    override fun removeFromOperationsQueue(list: MutableList<Pair<String, String>>?) {
        // Each pair is a file key and an operation, removed with its own controller call.
        list?.forEach { mDBController?.deleteFileOperations(it.first, it.second) }
    }

    override fun deleteFile(selectedEntry: ArrayList<JioFile>?): List<JioFile>? {
        return mDBController?.removeFiles(selectedEntry)
    }

    override fun deleteFile(selectedEntry: ArrayList<JioFile>?, receiver: ResultReceiver?): Boolean {
        val deletedFileList = mDBController?.removeFiles(selectedEntry)
        // The operation time goes in as -1. The as? cast yields null, not an exception, when the
        // controller returns a list that is not an ArrayList. The method returns true in every
        // case.
        sendBulkMetadataInfoToReceiver(receiver, deletedFileList as? ArrayList<JioFile>, -1)
        return true
    }

    override fun getPathTillFolder(
        originFolder: String?,
        targetFolder: String?,
        receiver: ResultReceiver?
    ): ArrayList<JioFile?>? {
        // Walks parent links upward from originFolder, adding each folder, until a parent key
        // equals targetFolder or a lookup fails. Example: C under B under A with target A gives
        // [C, B, A].
        val filesList = ArrayList<JioFile?>()
        var currentFolderPath: JioFile? = JioFile()
        var currentParentKey = originFolder
        // With either key empty the loop is skipped, but currentFolderPath keeps its placeholder,
        // so the result holds only the lookup of originFolder.
        if (TextUtils.isEmpty(originFolder) || TextUtils.isEmpty(targetFolder)) {
            //Do nothing
        } else {
            while (true) {
                currentFolderPath = mDBController?.getFileByKey(currentParentKey)
                if (currentFolderPath != null) {
                    filesList.add(currentFolderPath)
                    currentParentKey = currentFolderPath.parentKey
                }
                // The test comes after the lookup, so originFolder is added before any comparison,
                // and only parent keys are compared with targetFolder.
                if (currentParentKey == targetFolder || currentFolderPath == null) break
            }
        }
        // Skipped when the walk ended on a failed lookup; the appended lookup may itself return
        // null.
        if(currentFolderPath!=null){
            filesList.add(mDBController?.getFileByKey(currentParentKey))
        }
        return filesList
    }


    override fun moveFileToFolder(
        timestamp: Long?,
        newFolder: String?,
        receiver: ResultReceiver?
    ): Boolean {
        if (timestamp != null) {
            val fileToModify = mDBController?.moveFiles(timestamp, newFolder)
            sendBulkMetadataInfoToReceiver(receiver, ArrayList(fileToModify), timestamp)
        }
        return true
    }

    override fun moveFileToFolder(timestamp: Long?, newFolder: String?): List<JioFile>? {
        var fileToModify: List<JioFile>? = null
        if (timestamp != null) {
            fileToModify = mDBController?.moveFiles(timestamp, newFolder)
        }
        return fileToModify
    }

    fun undoFile(timestamp: Long?, newFolder: String?): Boolean {
        return true
    }

    override fun onDownloadCompleteOfOfflineAccess(downloadID: Long?, receiver: ResultReceiver?) {
        val jioUser = JioUtils.fetchUserDetails(mContext)
        // Nothing happens unless stored user details with a title exist.
        if (jioUser != null && jioUser.title != null) {
            val cursor = mNativeDownloadManager?.query(downloadID?.let {
                DownloadManager.Query().setFilterById(it)
            })

            // Example: successful status with the file in the database means the receiver gets the
            // file, its cache entry is removed, it joins the offline cache and the event is logged
            // as a success.
            if (cursor != null && cursor.moveToFirst()) {
                val retrievedId =
                    cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                // This work uses a controller built from the module factories, not the one passed
                // to the constructor.
                val mDbController = ModuleFactoryProvider(ModuleFactorySet.getFactories())
                    .createDbController(mContext)
                var fileKey: String?
                downloadID?.let {
                    // The download ID maps to a file key; with no key, nothing more happens beyond
                    // closing the cursor.
                    fileKey = mDbController?.getOfflineFilePath(it)
                    fileKey?.let {
                        var isSuccess = false
                        var retrievedReason = 0
                        // The offline record is deleted whether the download succeeded or failed.
                        if (retrievedId == DownloadManager.STATUS_SUCCESSFUL) {
                            isSuccess = true
                            mDbController?.deleteOfflineFile(it)
                        } else {
                            retrievedReason =
                                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                            // A 401 reason triggers a token refresh and, further down, suppresses
                            // the receiver message.
                            if (retrievedReason == 401) {
                                JioDriveAPI.refreshToken(mContext)
                            }
                            mDbController?.deleteOfflineFile(it)
                        }
                        var file = mDbController?.getFileByKey(it)
                        // A file found only in the cache is still reported and logged but is never
                        // added to the offline cache.
                        if (file == null) {
                            // Not in the database any more: fall back to the in-memory cache
                            file = JioFileCache.getOrCreateInstance()?.getFile(it)
                            isSuccess = false
                        }
                        if (receiver != null && retrievedReason != 401) {
                            sendMetadataInfoToReceiver(receiver, file)
                        }
                        JioFileCache.getOrCreateInstance()?.removeFile(it)
                        if(isSuccess){
                            file?.let {
                                DataRepository.addOfflineFileToCache(it)
                            }
                        }
                        file?.let {
                            // Success here follows the download status, not isSuccess, so a
                            // successful download resolved from the cache is logged as successful.
                            // A missing size is logged as 0.
                            JioAnalyticUtil.logDownloadEvent(
                                retrievedId == DownloadManager.STATUS_SUCCESSFUL,
                                it.filePath,
                                it.searchKey,
                                it.fileSize ?: 0L,
                                "OFFLINE",
                                mContext
                            )
                        }

                    }
                }

            }
            // Closes the cursor on every path that obtained one, including when no row or file key
            // was found.
            cursor?.close()
        }
    }

    override fun restoreUnprocessedFiles(key: String?, parentKey: String?, path: String?) {
        mDBController?.restoreUnprocessedFiles(key, parentKey, path)
    }

}
