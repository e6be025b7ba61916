package unnamed

import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.http.FileUploadHandler
import com.vallelia.jio.jiosdk.upload.JioUploadManager
import com.vallelia.jio.jiosdk.upload.UploadQueue

/**
 * class to create upload manager
 */
class UploadManagerFactory {
    /**
     * different types of uploads
     */
    enum class UploadType {
        /**
         * Neither value changes which manager createUploadManager builds.
         */
        TYPE_NATIVE, TYPE_POGO
    }

    /**
     * Creates appropriate upload manager based on type
     *
     * @param httpTasks     FileUploadHandler object
     * @param backupManager IBackupManager object
     * @param type          UploadType object
     * @return UploadQueue
     */
    fun createUploadManager(
        dbController: DbController?,
        httpTasks: FileUploadHandler?, backupManager: IBackupManager?, type: UploadType?
    ): UploadQueue {
        // Every branch, null type included, builds the same JioUploadManager, so type never
        // changes the result.
        return when (type) {
            UploadType.TYPE_NATIVE -> {
                JioUploadManager(dbController, httpTasks, backupManager)
            }
            UploadType.TYPE_POGO -> {
                JioUploadManager(dbController, httpTasks, backupManager)
            }
            else -> {
                JioUploadManager(dbController, httpTasks, backupManager)
            }
        }
    }

    companion object {
        /**
         * Created eagerly; getInstance always returns this same object.
         */
        private val sINSTANCE = UploadManagerFactory()

        /**
         * returns singleton instance
         *
         * @return UploadManagerFactory
         */
        @Synchronized
        fun getInstance(): UploadManagerFactory {
            return sINSTANCE
        }
    }
}
