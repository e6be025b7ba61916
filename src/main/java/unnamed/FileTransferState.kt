/*
 * Mutable holder for one transfer: bytes moved so far (starting at zero), plus a size, status,
 * file and error message that all start null.
 */
package unnamed

import com.vallelia.jio.jiosdk.system.JioFile

class FileTransferState {
    enum class TransferStatus {
        QUEUED, PROGRESS, CANCELLED, ERROR, COMPLETE, PAUSED, RESUME
    }

    var bytesTransferred: Long = 0
    var fileSize: Long? = null
    var status: TransferStatus? = null
    var file: JioFile? = null
    var errorMessage: String? = null
}
