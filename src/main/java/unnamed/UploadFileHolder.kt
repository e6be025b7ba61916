/*
 * Tracks one UploadFile with an optional file handle and byte counters whose getters replace a
 * stored null with 0L before returning it.
 */
package unnamed

import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.JioFile

class UploadFileHolder(val uploadFile: UploadFile) {
    var jioFile: JioFile? = null
    var bytesUploaded: Long? = 0L
        get() {
            if (field == null) field = 0L
            return field
        }
    var bytesTotal: Long? = 0L
        get() {
            if (field == null) field = 0L
            return field
        }
}
