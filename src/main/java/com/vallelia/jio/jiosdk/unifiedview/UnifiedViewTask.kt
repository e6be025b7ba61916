package com.vallelia.jio.jiosdk.unifiedview

import android.media.MediaScannerConnection
import android.media.MediaScannerConnection.OnScanCompletedListener
import android.os.Environment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.FreeUpSpaceManager
import unnamed.Logger2

class UnifiedViewTask {
    val TAG: String = "UnifiedViewTask"

    /**
     * Set by performDeleteFiles and read by deleteFiles before each file; it is null when no
     * delete run is tracked.
     */
    var deleteFilesJob: Job? = null
    var prepareJob: Job? = null

    /**
     * Cancels the tracked delete run and drops its handle, so a second call does nothing.
     */
    fun cancelDeleteFiles() {
        Logger2.debug(TAG, "cancelDeleteFiles")
        deleteFilesJob?.cancel()
        deleteFilesJob = null
    }

    fun cancelPrepare() {
        Logger2.debug(TAG, "Cancel Prepare")
        prepareJob?.cancel()
        prepareJob = null
    }

    /**
     * Returns false only when deleteFilesJob is cancelled partway through the list; a null manager
     * or a null list still returns true.
     */
    fun deleteFiles(manager: FreeUpSpaceManager?): Boolean {
        Logger2.debug(TAG, "deleteFiles")

        val filesToDelete = manager?.getFilesToDelete()
        Logger2.debug(TAG, "deleteFiles filesToDelete: "+filesToDelete?.size)
        if(filesToDelete!=null) {
            for (file in filesToDelete) {
                // Each file is first checked for cancellation; a deletable file then adds its
                // revision to status.progress (progress 100 plus revision 20 gives 120), and a
                // null file resets progress to 0.
                if (deleteFilesJob?.isCancelled == true) {
                    return false
                }
                else if (manager!!.isDeletable(file)) {
                    // Only the progress counter is advanced here; it is read back on the main thread
                    manager.helper.status?.progress =
                        file?.let { manager.helper.status?.progress?.plus(it.revision) } ?: 0L
                    GlobalScope.launch(AppDispatchers.main) {
                        val progress = manager.helper.status?.progress
                    }
                }
            }
        }
        // The media scan of the external storage root runs only after a full pass, because a
        // cancelled run has already returned false.
        MediaScannerConnection.scanFile(
            manager?.context,
            arrayOf(Environment.getExternalStorageDirectory().toString()),
            null, OnScanCompletedListener { path, uri ->
            })
        return true
    }

    /**
     * The job is stored before deleteFiles runs so that deleteFiles can check it; listener
     * callbacks are posted to the main dispatcher.
     */
    fun performDeleteFiles(manager: FreeUpSpaceManager?) {
        Logger2.debug(TAG, "performDeleteFiles")
        deleteFilesJob = GlobalScope.launch(AppDispatchers.io) {
            try {
                GlobalScope.launch(AppDispatchers.main) {
                    manager?.listener?.onStart()
                }

                manager?.let {
                    val isSuccess = deleteFiles(manager)
                    Logger2.debug(
                        TAG,
                        "performDeleteFiles isSuccess: " + isSuccess
                    )
                    GlobalScope.launch(AppDispatchers.main) {
                        // isRunning is cleared before onSuccess or onError, so the listener
                        // already sees the run as stopped.
                        manager?.helper?.status?.isRunning = false
                        manager?.listener?.let {
                            if (isSuccess) {
                                it.onSuccess(manager?.helper?.status)
                            } else {
                                it.onError("Something went wrong")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // When deleteFiles throws, the exception is only logged and no listener callback
                // is posted.
                Logger2.debug(TAG, "performDeleteFiles exception: " + e.message)
                e.printStackTrace()
            }
            Logger2.debug(TAG, "performDeleteFiles finished")
        }
    }

    /**
     * The only work done on the io dispatcher is resetting isPrepared to false; the job is kept
     * for cancelPrepare.
     */
    fun prepare(manager: FreeUpSpaceManager?) {
        Logger2.debug(TAG, "prepare")
        prepareJob = GlobalScope.launch(AppDispatchers.io) {
            try {
                manager?.isPrepared = false
            } catch (e: Exception) {
                Logger2.debug(TAG, "prepare exception: " + e.message)
                e.printStackTrace()
            }
            Logger2.debug(TAG, "prepare finished")
        }
    }
}
