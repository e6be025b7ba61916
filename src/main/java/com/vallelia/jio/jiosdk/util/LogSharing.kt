/*
 * Runs CloudLogger work off the calling thread by launching each request on one shared coroutine
 * scope. Writes, cleanup and moving sent files are fire-and-forget. Reads and sharing report back
 * through LogCallback. To share, the logs are zipped and the zip path is turned into a content
 * URI. A send chooser then opens from the given activity. Jobs launched one after another are not
 * ordered relative to each other.
 */
package com.vallelia.jio.jiosdk.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LogSharing {

    /**
     * Shared by every method and backed by the IO pool, so each call returns at once and separate
     * jobs may overlap.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    fun cleanUp(context: Context) {
        scope.launch {
            CloudLogger.cleanUp(context)
        }
    }

    fun writeLog(context: Context, data: String) {
        scope.launch {
            CloudLogger.log(context, data)
        }
    }

    fun moveSentFiles(context: Context, sentFileList: List<String>) {
        scope.launch {
            CloudLogger.moveSentFiles(context, sentFileList)
        }
    }

    fun readLogs(context: Context, callback: LogCallback) {
        scope.launch {
            // The callback runs on an IO worker thread, so a caller touching UI must switch
            // threads itself.
            callback.onResult(CloudLogger.readLogs(context))
        }
    }

    fun shareLogs(activity: Activity, callBack: LogCallback) {
        // Overrides the scope's IO dispatcher so that startActivity and both callbacks run on the
        // main thread.
        scope.launch(Dispatchers.Main) {
            try {
                val zipName = CloudLogger.zipLogs(activity)
                if (zipName != null) {
                    val zipFile = File(zipName)
                    // The authority must match a FileProvider declared for the app. If the file
                    // lies outside that provider's paths, this throws and the catch below reports
                    // onError.
                    val fileUri = FileProvider.getUriForFile(
                        activity,
                        "com.meldalia.cloud.tej.fileprovider",
                        zipFile
                    )
                    // Skips the chooser when the activity is finishing, since starting an activity
                    // from it would be pointless.
                    if (zipFile.exists() && !activity.isFinishing) {
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "application/zip"
                            putExtra(Intent.EXTRA_STREAM, fileUri)
                            putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
                            putExtra(Intent.EXTRA_TEXT, "Sharing File...")
                        }
                        activity.startActivity(Intent.createChooser(intent, "Share File"))
                        // Success carries an empty map because sharing reads no log contents back.
                        callBack.onResult(emptyMap())
                    } else {
                        callBack.onError()
                    }
                } else {
                    callBack.onError()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                callBack.onError()
            }
        }
    }

    interface LogCallback {
        fun onResult(logs: Map<String, String>)
        fun onError()
    }
}
