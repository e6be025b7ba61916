/*
 * Mutable transfer state extending a chunk-initiate result. Its fields are exposed as JVM fields
 * and default to zero, empty or enabled, with lastModified nullable.
 */
package unnamed

import kotlin.jvm.JvmField

import org.json.JSONObject

class TransferRecord : ChunkInitiateResult() {
    @JvmField
    var resumable = false
    @JvmField
    var bytesTransferred: Long = 0
    @JvmField
    var metadata: JSONObject? = null
    @JvmField
    var totalBytes: Long = 0
    @JvmField
    var startedAt: Long = 0
    @JvmField
    var enabled = true
    @JvmField
    var lastModified: Long? = 0
    @JvmField
    var tag: String = ""
}
