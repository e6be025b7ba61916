package unnamed

import org.json.JSONObject

/**
 * What a chunked-upload initiate (or resume) call came back with: the upload session
 * (uploadId, the transactionId the server gave; expiryDate, the offset to continue from), or the whole response when the
 * server already has the file, or the error.
 */
open class ChunkInitiateResult {
    var uploadId: String? = null
    var expiryDate: Int = 0
    var offset: Long? = 0L
    var json: JSONObject? = null
    var error: Any? = null
}
