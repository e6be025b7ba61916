package unnamed

import com.vallelia.jio.jiosdk.system.ISdkEventInterface.UploadItem

class AutoUploadPacket(
    private val callback: PacketHandler,
    private val id: Long,
    private val filePath: String,
    pathForUpload: String?,
    private val parentFolderKey: String?,
    uploadId: String?,
    bytesUploaded: Long?,
    retryCount: Int
) : UploadItem() {

    private var finished = false

    /**
     * Copies the passed-in progress, upload id and retry count onto the base upload item before it
     * is used.
     */
    init {
        displayPath = pathForUpload
        bytesCurrent = bytesUploaded
        uploadId = uploadId
        retryCount = retryCount
    }

    override fun getParentKey(): String? = parentFolderKey

    override fun getAbsolutePath(): String = filePath

    override fun isReadyForUpload(): Boolean = true

    override fun isScanDoc(): Boolean = false

    fun isFinished(): Boolean = finished

    fun getPacketId(): Long = id

    /**
     * These only forward the packet id; the callback owns retry, cancel and finish handling.
     */
    fun resetRetryCount() {
        callback.resetRetryCount(id)
    }

    fun retryPacket() {
        callback.retryPacket(id)
    }

    fun cancelPacket() {
        callback.cancelPacket(id)
    }

    /**
     * The packet is marked finished before the callback runs, so isFinished() already reads true
     * inside it.
     */
    fun finishPacket() {
        finished = true
        callback.finishPacket(id)
        LogUtils.debug("JioUploadManager", "AutoUploadPacket $id")
    }
}
