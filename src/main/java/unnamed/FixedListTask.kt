/*
 * Loads the fixed file list from the database on a background coroutine. It folds the list's media
 * counts into a new BackupStatus, hands that status to updateBackupStatusForAll, and then returns
 * the list through a ResultReceiver. performTask stores its Job so that cancel can stop the work.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.system.JioFile
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.ArrayList
import kotlinx.coroutines.GlobalScope

class FixedListTask{
    val tag = "FixedListTask"
    /**
     * A second performTask call overwrites this Job without cancelling the first, so cancel then
     * reaches only the newest run.
     */
    private var job: Job? = null
    fun cancel() {
        job?.cancel()
    }

    fun performTask(context: Context, dbController: DbController, receiver: ResultReceiver?) {
        LogUtils.debug(tag, "performTask receiver: $receiver")

        // GlobalScope ties this work to no lifecycle, so it runs until it ends or cancel is
        // called. Any exception is logged and dropped.
        job = GlobalScope.launch(AppDispatchers.io) {
            try {
                val fixedInitFiles: ArrayList<JioFile>? = dbController?.getFixedFiles(context)
                LogUtils.debug(tag, "fixedInitFiles : ${fixedInitFiles?.size}")

                val backupStatus = BackupStatus()

                fixedInitFiles?.let {
                    SharedSettingManager.getInstance()?.getBackupStatusWithMediaCounts(it, backupStatus)
                }
                // Runs even when the list is null, which passes a BackupStatus that nothing has
                // filled.
                SharedSettingManager.getInstance()?.updateBackupStatusForAll(context, backupStatus, false)

                // Nothing is sent when either the receiver or the list is null.
                if (receiver != null && fixedInitFiles != null) {
                    sendResult(receiver, fixedInitFiles)
                }
            } catch (e: Exception) {
                LogUtils.debug(tag, "e: ${e.message}")
            }
        }
    }

    private fun sendResult(
        receiver: ResultReceiver, files: ArrayList<JioFile>
    ) {
        val bundle = Bundle()
        bundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT")
        bundle.putSerializable("JIOSERVICE_GET_FILES", files)
        receiver.send(JioResultReceiver.RESULT_LOCAL, bundle)
    }

}
