/*
 * Holds upload progress for an UploadFile. Both setters accept null, but each getter turns a
 * stored null into 0 before returning it, so reads never give null.
 */
package unnamed

import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.JioFile

class UploadState(val uploadFile: UploadFile) {
    var file: JioFile? = null
    /**
     * Stores the uploaded byte count, which setUploadedBytes writes.
     */
    private var swigCPtr: Long? = 0
    private var _chunkOffset: Long? = 0
    fun setChunkOffset(chunkOffset: Long?) {
        _chunkOffset = chunkOffset
    }

    val chunkOffset: Long?
        get() {
            if (_chunkOffset == null) _chunkOffset = 0L
            return _chunkOffset
        }

    fun setUploadedBytes(swigCPtr: Long?) {
        this.swigCPtr = swigCPtr
    }

    val uploadedBytes: Long?
        get() {
            if (swigCPtr == null) swigCPtr = 0L
            return swigCPtr
        }
}
