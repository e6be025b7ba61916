package unnamed

import com.vallelia.jio.jiosdk.unifiedview.UnifiedViewStatus

/** Progress of the unified-view scan of the device's files by category (free-up space). */
interface CategoryListener {
    fun onStart()
    fun onProgress(status: UnifiedViewStatus?)
    fun onFinish()
    fun onError(message: String?)
}
