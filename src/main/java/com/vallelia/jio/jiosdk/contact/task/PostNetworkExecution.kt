/*
 * Runs the post-network step of a restore: the background call on the IO dispatcher and, only when
 * that call returns true, the follow-up on the main dispatcher. cancel() cancels the stored job
 * and clears it.
 */
package com.vallelia.jio.jiosdk.contact.task

import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.contact.AMRestoreManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppLogger

class PostNetworkExecution {
    private val tag = "PostNetworkExecution"
    private var job: Job? = null

    fun execute(restoreManager: AMRestoreManager,response: String,
                resultReceiver: ResultReceiver?,
                isForceStopRestore: Boolean){
        AppLogger.debug(tag,"execute")
        job = GlobalScope.launch(Dispatchers.IO) {
            try {
                if (!isForceStopRestore) {
                    if (restoreManager.postNetworkExecutionDoInBackground(resultReceiver, response)) {
                        // This follow-up is launched in GlobalScope rather than as a child of job,
                        // so cancel() does not stop it once it has been launched.
                        GlobalScope.launch(Dispatchers.Main) {
                            restoreManager.postNetworkExecutionOnPostExecute(resultReceiver)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception is reported as code 24 with no bundle; a null receiver gets
                // nothing.
                resultReceiver?.send(24, null)
            }
        }
    }

    fun cancel(){
        job?.cancel()
        job = null
    }
}
