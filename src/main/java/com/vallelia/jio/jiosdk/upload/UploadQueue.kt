/*
 * Declares the upload queue contract on top of the SDK event interface: callers push URI lists
 * with folder and auth details, start them with triggerUpload, steer the queue with pause, resume,
 * cancel and clear calls, and learn its state through registered listeners, per-request callback
 * listeners or uploadQueueStatus.
 */
package com.vallelia.jio.jiosdk.upload

import android.net.Uri
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.SdkEvents
import java.io.FileNotFoundException

interface UploadQueue : ISdkEventInterface {
    override fun addQueueListener(listener: ISdkEventInterface.SdkEventListner?)

    @Throws(FileNotFoundException::class)
    fun pushToQueue(
        folderKey: String?,
        uriList: List<Uri?>?,
        jioEvent: SdkEvents.EventPayload?,
        authType: Int,
        authKey: String?,
        backupFolderKey: String?,
        isRetry: Boolean
    )

    fun clearUpload()
    fun triggerUpload()
    fun cancelUpload(queueRequestCallbackListener: ISdkEventInterface.UploadQueueRequestCallbackListener?)
    fun cancelSingleUpload(
        nodeKey: String?,
        itemKey: String?,
        queueRequestCallbackListener: ISdkEventInterface.UploadQueueRequestCallbackListener?
    )

    fun forceFileRefresh()
    fun pauseUpload(mandatory: Boolean, isFullStop: Boolean)
    fun resumeUpload(fullStop: Boolean, queueRequestCallbackListener: ISdkEventInterface.UploadQueueRequestCallbackListener?)
    fun sendQueueToListener(queueRequestCallbackListener: ISdkEventInterface.UploadQueueRequestCallbackListener?)
    fun setBackUpFolderKey(backUpFolderKey: String?)
    fun setNetworkStatus(isConnected: Boolean)
    override fun removeQueueListener(listener: ISdkEventInterface.SdkEventListner?)
    val uploadQueueStatus: Boolean
}
