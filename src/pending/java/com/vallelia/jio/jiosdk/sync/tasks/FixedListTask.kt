package com.vallelia.jio.jiosdk.sync.tasks

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.BackupManager
import com.vallelia.jio.jiosdk.contact.ContactDataSource

/**
 * Task to find fixed files
 */
class FixedListTask {
    val tag = FixedListTask::class.java.simpleName
    /**
     * Only the latest launch is kept; calling performTask again does not cancel an earlier job, so
     * cancel stops only the newest.
     */
    private var job: Job? = null

    /**
     * Loads the fixed files through the given data source, hands them to the backup manager
     * and delivers them to the receiver
     * @param context = Context instance
     * @param dbController = ContactDataSource instance
     * @param receiver = ResultReceiver instance
     */
    fun performTask(context: Context, dbController: ContactDataSource, receiver: ResultReceiver?) {
        AppLogger.debug(tag, "performTask receiver: $receiver")
        job = GlobalScope.launch(Dispatchers.IO) {
            try {
                val fixedInitFiles = dbController.getFixedFiles(context)
                AppLogger.debug(tag, "fixedInitFiles : " + fixedInitFiles.size)

                // One status object is shared by addFiles and startBackup.
                val status = BackupStatus()
                BackupManager.getInstance().addFiles(fixedInitFiles, status)
                BackupManager.getInstance().startBackup(context, status, false)
                // Without a receiver the backup still starts and nothing is delivered.
                if (receiver != null) {
                    deliverResult(receiver, fixedInitFiles)
                }
            } catch (e: Exception) {
                // Any failure is only logged, and the receiver then gets no result.
                AppLogger.debug(tag, "e: " + e.message)
            }
        }
    }

    /**
     * Cancels the currently executing task
     */
    fun cancel() {
        job?.cancel()
    }

    /**
     * Returns the list of fixed files to interested receiver via callback
     * @param resultReceiver = ResultReceiver object of interested receiver
     * @param fixedFiles = ArrayList of fixed files
     */
    private fun deliverResult(resultReceiver: ResultReceiver, fixedFiles: ArrayList<JioFile>) {
        val data = Bundle()
        // These keys and RESULT_LOCAL form the result format the receiver has to read.
        data.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT")
        data.putSerializable("JIOSERVICE_GET_FILES", fixedFiles)
        resultReceiver.send(JioResultReceiver.RESULT_LOCAL, data)
    }
}
