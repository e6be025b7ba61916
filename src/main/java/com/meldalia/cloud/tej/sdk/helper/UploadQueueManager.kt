package com.meldalia.cloud.tej.sdk.helper

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.App
import unnamed.FileSection
import unnamed.TransferStatus

class UploadQueueManager {
    companion object {
        private var instance: UploadQueueManager? = null
        //singleton Instance
        val getInstance: UploadQueueManager?
            get() {
                // The outer check skips the lock once created. The inner check stops two threads
                // that both saw null from each building an instance.
                if (instance == null) {
                    synchronized(UploadQueueManager::class.java) {
                        if (instance == null) {
                            instance = UploadQueueManager()
                        }
                    }
                }
                return instance
            }
    }

    /**
     * Add upload file in existing Timeline files list for Private local upload checking.
     * Timeline is ordered section wise.
     *
     * @param uploadFile   upload file
     * @param timelineData Timeline data as nested list
     * @return size of the first section's files list after adding the file.
     */
    fun addUploadFile(uploadFile: UploadFile, timelineData: List<FileSection>?): Int {
        val fileTobeaddedindex = 0
        val filesList = timelineData?.get(fileTobeaddedindex)?.files
        // Requires timelineData with at least one section whose files list is non-null and
        // mutable; otherwise this cast or the get(0) above throws.
        val temp = filesList as MutableList<IFile>
        temp.add(uploadFile)
        return temp.size
    }

    /**
     * Checks whether same or parent file is not uploading
     *
     * @param uploadFile  Upload File
     * @param uploadQueue list to check
     * @return is uploadable
     */
    fun isUploadable(uploadFile: UploadFile?, uploadQueue: List<UploadFile>?): Boolean {
        // A null file, or a null or empty queue, counts as uploadable.
        if (uploadQueue != null && uploadQueue.isNotEmpty() && uploadFile != null) {
            for (file in uploadQueue) {
                if (file.parentKey == null) {
                    // Any queued entry with a null parentKey refuses every upload, after calling
                    // getUploadQueue with a PrivateQueueHelper.
                    JioDriveAPI.getUploadQueue(App.getAppContext(), FilesHelper.PrivateQueueHelper())
                    return false
                }
                if (file.path == uploadFile.path && file.parentKey == uploadFile.parentKey) return false
            }
        }
        return true
    }

    /**
     * Provide position of a file to be searched and updated. Uses list index wise search
     * to get the position of file.
     *
     * @param uploadFile  file to be searched.
     * @param uploadQueue List to be searched in.
     * @return Position of matched file. -1 returns if no mateched file is available.
     */
    fun indexOfMatchingFile(uploadFile: UploadFile, uploadQueue: List<IFile>): Int {
        for (i in uploadQueue.indices) {
            val element = uploadQueue[i]
            if (element.parentKey == uploadFile.parentKey && element.path == uploadFile.path) {
                // Side effect: the matched entry takes the searched file's objectType before its
                // index is returned.
                element.objectType = uploadFile.objectType
                return i
            }
        }
        return -1
    }

    /**
     * Update files from Queue file list but does not touch completed file status which are uplooaded
     * or failed. Other then complete files are updated with status provided.
     *
     * @param uploadQueue Queue to be updated
     * @param status      status with which files is to be updated.
     * @return list size.
     */
    fun updateStatusExceptComplete(uploadQueue: List<IFile>, status: TransferStatus?): Int {
        for (element in uploadQueue) {
            // Only COMPLETE entries keep their status. Null statuses and every other status are
            // overwritten.
            if (element.status == null || element.status != TransferStatus.COMPLETE) element.status = status
        }
        return uploadQueue.size
    }

    /**
     * Update files from Queue file list those status are in progress or queued.
     *
     * @param uploadQueue Queue to be updated
     * @param status      status with which files is to be updated.
     * @return list size.
     */
    fun updateStatusInProgressOrQueued(uploadQueue: List<IFile>, status: TransferStatus?): Int {
        for (element in uploadQueue) {
            // Entries in any status other than PROGRESS or QUEUED are left unchanged.
            if (element.status == TransferStatus.PROGRESS || element.status == TransferStatus.QUEUED) element.status = status
        }
        return uploadQueue.size
    }
}
