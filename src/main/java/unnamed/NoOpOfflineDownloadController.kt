/*
 * Implements OfflineDownloadController without doing any work. No receiver is kept, clearing and
 * stopping do nothing, and no operation is started.
 */
package unnamed

import android.app.DownloadManager
import android.os.ResultReceiver

class NoOpOfflineDownloadController : OfflineDownloadController {

    /**
     * Setting a receiver discards it, so reads always return null.
     */
    override var offlineReceiver: ResultReceiver?
        get() = null
        set(receiver) {
            // Intentionally empty
        }

    override fun clearOfflineFiles(manager: DownloadManager?) {
        // No-op
    }

    override fun stopDownloadOnLogout() {
        // No-op
    }

    /**
     * Always returns false, whatever the arguments, and keeps no reference to resultReceiver.
     */
    override fun startOfflineOperation(
        files: List<String>?,
        isOffline: Boolean?,
        resultReceiver: ResultReceiver?,
        isBoard: Boolean?,
    ): Boolean = false
}
