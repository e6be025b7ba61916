/*
 * Holds an in-memory upload queue and broadcasts upload events to subscribers through a
 * PublishProcessor. uploadQueuedEevnt emits an all-queued marker with no bus item, while
 * uploadStatusEvents forwards a bus item unless its file is marked for auto upload. Queue lookups
 * treat two entries as the same file when both path and parentKey are equal. A PublishProcessor
 * keeps no history, so events emitted before a subscriber attaches never reach it.
 */
package com.vallelia.jio.jiosdk.cacheimplementation

import android.content.Context
import android.text.TextUtils
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.UploadStatus
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import unnamed.AppLogger
import unnamed.UploadBusItem

class ObservableUploadCacheRxList<V>(context: Context) : Iterable<V> {

    val uploadQueue = ArrayList<UploadFile>()
    var uploadBusItem: UploadBusItem? = null
    lateinit var subject: PublishProcessor<RxUploadList<UploadFile>>
    var mContext: Context

    init {
        subject = PublishProcessor.create<RxUploadList<UploadFile>>()
        this.mContext = context
    }

    override fun iterator(): Iterator<V> {
        TODO("not implemented")
    }

    fun setAutoBackupFolderKey(backupFolderKey: String) {

    }

    /**
     * Returns true when no queued entry shares both path and parentKey with the given file, so
     * true means the file is absent; an empty queue or a null file also yields true.
     */
    internal fun checkUploadQueueContains(uploadFile: UploadFile?,
                                          uploadQueue: List<UploadFile>): Boolean {
        if (!uploadQueue.isEmpty() && uploadFile != null) {
            for (file in uploadQueue) {
                if (file.path == uploadFile.path
                    && file.parentKey == uploadFile.parentKey) {
                    return false
                }
            }
        }
        return true
    }


    /**
     * Returns the first queued entry matching path and parentKey, after copying the caller's
     * objectType onto it; yields null for a null file, an empty path or a null parentKey.
     */
    fun getFileFromQueue(uploadFile: UploadFile?): UploadFile? {
        if (uploadFile != null && !TextUtils.isEmpty(uploadFile.path)) {
            for (file in uploadQueue) {
                if (file != null && uploadFile.parentKey != null) {
                    if (file.parentKey == uploadFile.parentKey
                        && file.path == uploadFile.path) {
                        file.objectType = uploadFile.objectType
                        return file
                    }
                }
            }
        }
        return null

    }


    /**
     * Counts entries whose status is the very same reference as UploadStatus.COMPLETE; with an
     * empty queue the range 0..-1 is empty, so the count is 0.
     */
    fun getNumberOfUploadedItems(): Int {
        var completedItems = 0
        for (i in 0..uploadQueue.size - 1) {
            val uploadItem = uploadQueue[i]
            if (uploadItem.status === UploadStatus.COMPLETE) {
                completedItems++
            }
        }
        return completedItems
    }

    val observable: Flowable<RxUploadList<UploadFile>>
        get() = subject

    fun uploadQueuedEevnt() {
        val rxUploadList = RxUploadList<UploadFile>(null, true)
        subject.onNext(rxUploadList)
    }


    //UploadFile Status
    internal fun uploadStatusEvents(response: UploadBusItem) {
        // Files flagged for auto upload are filtered out, so their status changes never reach
        // subscribers.
        if(!response.uploadFile.isFileForAutoUpload) {
            AppLogger.log("uploadStatusEvents", "response: " + response.uploadFile.status)
            val rxUploadList = RxUploadList<UploadFile>(response, false)
            AppLogger.log("uploadStatusEvent", "subject.hasSubscribers() " + subject.hasSubscribers())
            subject.onNext(rxUploadList)
        }
    }


    data class RxUploadList<UploadFile>(val uploadBusItem: UploadBusItem?, val isAllItemQueued: Boolean = false)
}
