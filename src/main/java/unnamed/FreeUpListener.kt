package unnamed

import com.vallelia.jio.jiosdk.unifiedview.UnifiedViewStatus

/** What the free-up-space run reports: its start, its status once the files are deleted, or the error. */
interface FreeUpListener {
    fun onStart()
    fun onSuccess(status: UnifiedViewStatus?)
    fun onError(message: String?)
}
