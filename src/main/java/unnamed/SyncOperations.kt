package unnamed

import android.os.ResultReceiver

import com.vallelia.jio.jiosdk.system.JioFile

import java.util.ArrayList

/**
 * The Interface SyncOperations.
 */
interface SyncOperations {

    /**
     * Do delta sync.
     */
    fun doDeltaSync()

    /**
     * Do batch sync.
     *
     * @param mFirstTime the m first time
     */
    fun doBatchSync(mFirstTime: Boolean)

    /**
     * Do serial batch sync.
     */
    fun doSerialBatchSync()

    /**
     * Gets the folder child count.
     *
     * @param fileID        the file id
     * @param receiver      the receiver
     * @param fileFilter    the file filter
     * @param sortOption    the sort option
     */
    fun getFolderChildCount(
        fileID: String?,
        receiver: ResultReceiver?,
        fileFilter: FileFilterType?,
        sortOption: SortOrder?
    )

    /**
     * Gets the file for file id.
     *
     * @param fileRef the file reference
     * @return the file for file id
     */
    fun getFileForFileID(fileRef: String?): JioFile?

    /**
     * Do sync notification.
     */
    fun doSyncNotification()

    /**
     * Clear sync data.
     */
    fun clearSyncData()

    /**
     * Gets the operation manager.
     *
     * @return the operation manager
     */
    fun getOperationManager(): FileOperationsService?

    /**
     * Perform online batch update.
     *
     * @param receiver    the receiver
     * @param fileRequest the file request
     */
    fun performOnlineBatchUpdate(receiver: ResultReceiver?, fileRequest: List<FileEntry?>?)

    /**
     * Inits the sync.
     *
     * @param path           the path
     * @param migrate        the migrate
     * @param initSyncResult the init sync result
     */
    fun initSync(path: String?, migrate: Boolean, initSyncResult: ResultReceiver?)

    /**
     * Send file to receiver.
     *
     * @param file           the file
     * @param resultReceiver the result receiver
     */
    fun sendFileToReceiver(file: JioFile?, resultReceiver: ResultReceiver?)

    /**
     * Gets the public link for file ids.
     *
     * @param fileIds        the file ids
     * @param isPublicResult the public result
     */
    fun getPublicLinkForFileIds(fileIds: ArrayList<String>?, isPublicResult: ResultReceiver?)


    /**
     * Gets the public link for file ids.
     *
     * @param fileIds        the file ids
     * @param callback the callback
     */
    fun getPublicLinkForFileIds(fileIds: ArrayList<String>?, callback: ResultCallback<String>?)

    /**
     * The four object keys and the callback are all nullable. The link is delivered through a
     * ResultCallback typed to String instead of being returned, so callers must handle the result
     * inside the callback.
     */
    fun getSharedLinkForObjectKeys(
        objectKey1: String?,
        objectKey2: String?,
        objectKey3: String?,
        objectKey4: String?,
        resultCallback: ResultCallback<String>?
    )

}
