/*
 * Throttles upload progress reporting for one task: every callback stores the latest byte counts
 * on the upload item, but events reach the manager only after more than 100 KB more has gone out
 * since the last report, plus an auto-backup status when the task's packet is ready for upload.
 */
package com.vallelia.jio.jiosdk.upload

import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.SdkEvents

class UploadProgressListener(
    private val uploadItem: ISdkEventInterface.UploadItem?,
    private val manager: JioUploadManager,
    private val task: JioUploadManager.UploadTask
) : HttpRequestHandler.ProgressCallback {
    /**
     * Starts at 0, so the first event fires once bytesCurrent exceeds 102,400.
     */
    private var lastReportedBytes: Long = 0

    override fun onProgress(bytesCurrent: Long, bytesTotal: Long, responseCode: Int) {
        uploadItem?.imageSize = bytesTotal; uploadItem?.bytesCurrent = bytesCurrent
        // Progress events are sent only after another 100 KB has gone out
        if (bytesCurrent > lastReportedBytes + (100 * 1024)) {
            lastReportedBytes = bytesCurrent
            val cat = SdkEvents.EventCategory.FILE_UPLOAD_PROGRESS
            manager.sendUploadMetadataToReceiver(uploadItem, bytesCurrent, bytesTotal, cat, null, null, null)
            if (task.mPacket?.isReadyForUpload == true) {
                manager.sendAutoBackupStatus(cat, task.packetList, bytesCurrent, bytesTotal)
            }
        }
    }
}
