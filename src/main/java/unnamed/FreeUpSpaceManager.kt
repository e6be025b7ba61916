package unnamed

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.unifiedview.FreeUpSpaceHelper
import com.vallelia.jio.jiosdk.unifiedview.UnifiedViewHelper
import com.vallelia.jio.jiosdk.unifiedview.UnifiedViewStatus
import com.vallelia.jio.jiosdk.unifiedview.UnifiedViewTask

/**
 * The "free up space" cleaner the controller builds: FreeUpSpaceHelper finds the local files whose
 * copy is in the cloud, UnifiedViewTask deletes them, and the outcome goes to the last receiver
 * with the codes UnifiedViewStatusReceiver reads (3001 start, 3002 status, 3003 done, 3004 error).
 */
class FreeUpSpaceManager(val context: Context?, private val dbController: DbController?) : StorageCleaner {

    private var receiver: ResultReceiver? = null
    private val task = UnifiedViewTask()
    var isPrepared = false

    val listener: FreeUpListener = object : FreeUpListener {
        override fun onStart() {
            receiver?.send(3001, Bundle())
        }

        override fun onSuccess(status: UnifiedViewStatus?) {
            receiver?.send(3002, Bundle().apply { putParcelable("status", status) })
            receiver?.send(3003, Bundle())
        }

        override fun onError(message: String?) {
            receiver?.send(3004, Bundle().apply { putString("code", message) })
        }
    }

    /** Passes the scan's measure of what can be freed to the last receiver. */
    private val measured: CategoryListener = object : CategoryListener {
        override fun onStart() {
            receiver?.send(3001, Bundle())
        }

        override fun onProgress(status: UnifiedViewStatus?) {
            receiver?.send(3002, Bundle().apply { putParcelable("status", status) })
        }

        override fun onFinish() {
            receiver?.send(3003, Bundle())
        }

        override fun onError(message: String?) {
            receiver?.send(3004, Bundle().apply { putString("code", message) })
        }
    }

    val helper = FreeUpSpaceHelper(listener, context, dbController)

    fun getFilesToDelete(): List<JioFile> = helper.prepare()

    /** Deletes the local copy and its row; true when the file is gone. */
    fun isDeletable(file: JioFile?): Boolean = helper.deleteFileAndUpdateDB(file)

    /**
     * Measures what can be freed: the unified view's scan marks the phone's files whose copy is in
     * the cloud and sums their sizes, one category after another on the caller's thread.
     */
    override fun prepare(callbackResult: ResultReceiver?) {
        receiver = callbackResult
        task.prepare(this)
        UnifiedViewHelper(null, context, dbController).onPrepare(
            listOf(FileCategory.Images, FileCategory.Audio, FileCategory.Video, FileCategory.Document), measured, false)
    }

    override fun freeUpSpace(callbackResult: ResultReceiver?) {
        receiver = callbackResult
        task.performDeleteFiles(this)
    }

    override fun isInProgress(receiver: ResultReceiver?): Boolean? = helper.status?.isInProgress() == true

    override fun stopDeleteProgress() {
        task.cancelDeleteFiles()
    }
}
