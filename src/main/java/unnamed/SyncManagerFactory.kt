package unnamed

import android.content.Context

import com.vallelia.jio.jiosdk.contact.AmikoManager
import com.vallelia.jio.jiosdk.detector.NetworkDetector
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.Notification.NotificationApi
import com.vallelia.jio.jiosdk.sync.NativeSyncManager
import com.vallelia.jio.jiosdk.upload.UploadQueue

/**
 * SyncManagerFactory is responsible for creating sync manager
 */
class SyncManagerFactory {

    /*
     * Supported sync types.
     *
     */
    enum class SyncType {
        TYPE_NATIVE,
        TYPE_POGO
    }

    /**
     * Returns a native sync manager initialized with passed parameters; the sync type is not consulted.
     */
    fun createSyncManager(
        context: Context?,
        dbController: DbController?,
        httpManager: HttpRequestHandler?,
        detector: NetworkDetector?,
        amikoManager: AmikoManager?,
        uploadManager: UploadQueue?,
        type: SyncType?,
        notificationManager: NotificationApi?
    ): SyncOperations {
        // The type is ignored, so TYPE_POGO also yields a native manager. Note that httpManager
        // precedes dbController here, unlike in this method's parameters.
        return NativeSyncManager(
            context,
            httpManager,
            dbController,
            detector,
            amikoManager,
            uploadManager,
            notificationManager
        )
    }

    /**
     * This is a single instance created with the companion, and its getter is synchronized.
     */
    companion object {
        /**
         * Returns instance of [SyncManagerFactory]
         *
         */
        @get:Synchronized
        val instance = SyncManagerFactory()
    }
}
