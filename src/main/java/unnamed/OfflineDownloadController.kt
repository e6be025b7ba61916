/*
 * Contract for starting offline file operations, stopping downloads at logout and clearing offline
 * files, with results sent to a ResultReceiver.
 */
package unnamed

import android.app.DownloadManager
import android.os.ResultReceiver

interface OfflineDownloadController
{
    fun startOfflineOperation(
        files: List<String>?, isOffline: Boolean?, resultReceiver: ResultReceiver?,
        isBoard: Boolean?
    ): Boolean

    fun stopDownloadOnLogout()
    fun clearOfflineFiles(mdownloadManager: DownloadManager?)

    var offlineReceiver: ResultReceiver?
}
