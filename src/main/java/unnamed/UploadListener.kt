/*
 * Callback interface for upload events. Every method has an empty default body, so an implementer
 * overrides only the events it needs. Most file arguments are nullable, so each handler must cope
 * with null.
 */
package unnamed

import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.system.IFile

interface UploadListener {
    fun onUploadQueued(file: UploadFile?, uploadAll: Int, queuedAll: Boolean) {}
    fun onUploadProgress(file: UploadFile?, progress: Int) {}
    fun onUploadError(file: UploadFile?, errorCode: Int) {}
    fun onUploadQuotaFull(file: UploadFile?, state: Int, queuedAll: Int) {}
    fun onUploadPaused(file: UploadFile?, reason: Int, state: Int) {}
    fun onUploadCancelled(file: UploadFile?, state: Int, queuedAll: Boolean) {}
    fun onUploadResumed(file: UploadFile?, state: Int, uploadAll: Int) {}
    fun onFetchUploadQueue(files: List<UploadFile>?, queuedAll: Boolean) {}
    /**
     * Completion carries both the UploadFile and the resulting IFile, either of which may be null,
     * plus the animation flags.
     */
    fun onUploadCompleted(
        file: UploadFile?,
        iFile: IFile?,
        state: Int,
        uploadAll: Int,
        queuedAll: Boolean,
        showFancyAnimation: Boolean,
        animationFinished: Boolean
    ) {}
    fun onUploadQueuedAll() {}
    fun onUploadCompletedForAutoBackup(iFile: IFile?) {}
}
