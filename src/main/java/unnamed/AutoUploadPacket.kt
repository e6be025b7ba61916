/*
 * Wraps one queued file as an upload item whose path, parent key and readiness come from
 * constructor values rather than the base item's state. The init block copies the display path,
 * uploaded byte count, upload id and retry count onto the base item's fields. Retry, cancel, reset
 * and finish requests are forwarded by packet id to the supplied handler, and a local flag records
 * completion.
 */
package unnamed

import com.vallelia.jio.jiosdk.system.ISdkEventInterface.UploadItem

class AutoUploadPacket(
    private val callback: PacketHandler,
    private val id: Long,
    override val filePath: String,
    pathForUpload: String?,
    private val parentFolderKey: String?,
    uploadId: String?,
    bytesUploaded: Long?,
    retryCount: Int
) : UploadItem() {

    private var finished = false

    init {
        displayPath = pathForUpload
        bytesCurrent = bytesUploaded
        this.uploadId = uploadId
        this.retryCount = retryCount
    }

    override var parentKey: String?
        get() = parentFolderKey
        set(value) {
            super.parentKey = value
        }

    override var absolutePath: String?
        get() = filePath
        set(value) {
            super.absolutePath = value
        }

    override val isReadyForUpload: Boolean
        get() = true

    override var isScanDoc: Boolean
        get() = false
        set(value) {
            super.isScanDoc = value
        }

    fun isFinished(): Boolean = finished

    fun getPacketId(): Long = id

    fun resetRetryCount() {
        callback.resetRetryCount(id)
    }

    fun retryPacket() {
        callback.retryPacket(id)
    }

    fun cancelPacket() {
        callback.cancelPacket(id)
    }

    fun finishPacket() {
        // The flag is set before the handler is notified, so isFinished already reports true while
        // the finish callback runs.
        finished = true
        callback.finishPacket(id)
        LogUtils.debug("JioUploadManager", "AutoUploadPacket $id")
    }
}
