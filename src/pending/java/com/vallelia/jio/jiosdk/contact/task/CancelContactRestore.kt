/*
 * Cancels a contact restore on the IO dispatcher without blocking the caller. With isForceStop
 * set, it also marks the bundle and reports the restore as stopped.
 */
package com.vallelia.jio.jiosdk.contact.task

import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.contact.AMRestoreManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppLogger

class CancelContactRestore {
    private val tag = "CancelContactRestore"
    private var restoreJob: Job? = null

    fun cancelContactRestore(restoreManager: AMRestoreManager, bundle: Bundle, receiver: ResultReceiver?, isForceStop: Boolean) {
        AppLogger.debug(tag,"cancelContactRestore")
        restoreJob = GlobalScope.launch(Dispatchers.IO) {
            try {
                restoreManager.cancelRestore(bundle, receiver);
                if (isForceStop) {
                    // show_dialog is set only after cancelRestore has already run with this
                    // bundle.
                    bundle.putInt("show_dialog", 1012)
                    restoreManager.onRestoreStopped(null, receiver);
                    // The running flag is cleared last, after the stop is reported, and only on
                    // force stop.
                    restoreManager.setRestoreRunning(false);
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
