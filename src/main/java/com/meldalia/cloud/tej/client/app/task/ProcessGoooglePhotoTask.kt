/*
 * Copies a map of shared content URIs into the app's private files directory on an IO coroutine.
 * It reports to an optional callback on the main thread: once before starting, once per file with
 * the total and the count done so far, and once at the end. The final report carries a map from
 * each copied file's new URI to a clone of its info. A failure on one file is printed and skipped,
 * and the loop goes on. With a null map, only the pre-execute callback runs.
 */
package com.meldalia.cloud.tej.client.app.task

import android.content.Context
import android.net.Uri
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.util.SharedFilePathUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogUtils
import unnamed.FileTaskCallback

class ProcessGoooglePhotoTask(val handler: FileTaskCallback?) {

    /**
     * Each call to processFile launches a new coroutine in this scope, so calls can overlap.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    val tag = "ProcessGoooglePhotoTask"

    // Copies each shared file into the app's private storage, reporting progress on the main thread.
    fun processFile(sharedList: HashMap<Uri, SharedFileInfo>?) {
        LogUtils.debug(tag,"processFile ")
        scope.launch {
            withContext(Dispatchers.Main) {
                handler?.processFileTaskOnPreExecute()
                LogUtils.debug(tag,"processFileTaskOnPreExecute")
            }

            val allFiles: HashMap<Uri, SharedFileInfo> = HashMap()
            var file: File
            var `is`: FileInputStream?
            var os: OutputStream?
            var count = 0
            if (sharedList != null) {
                for (uri in sharedList) {
                    withContext(Dispatchers.Main) {
                        // Progress is sent before count is incremented, so for three files the
                        // callback sees (3,0), (3,1), (3,2) and never (3,3).
                        handler?.processFileTaskOnProgress(*arrayOf(sharedList.size, count))
                        LogUtils.debug(tag,"Processing File ${(count+1)}, total files : ${sharedList.size}")
                    }
                    ++count
                    try {
                        // The target is named after the shared file's name, so two entries with
                        // the same fileName write to the same private file, and the later one
                        // replaces the earlier.
                        file = File(App.context?.filesDir, uri.value.fileName)
                        `is` = App.context?.let {
                            SharedFilePathUtil.generateFileInfo(it, uri.key, uri.value.mimeType)
                        }
                        os = try {
                            App.context?.openFileOutput(
                                uri.value.fileName,
                                Context.MODE_PRIVATE
                            )
                        } catch (e: Exception) {
                            // The finally below is not reached yet, so the input is closed here
                            // before rethrowing to the outer catch, which skips this file.
                            `is`?.close()
                            throw e
                        }
                        try {
                            val buffer = ByteArray(10240)
                            var read: Int
                            if (`is` != null) {
                                // Reads at most 10240 bytes per pass and writes exactly the count
                                // read, stopping when read returns -1.
                                while (`is`.read(buffer).also { read = it } != -1) {
                                    if (os != null) {
                                        os.write(buffer, 0, read)
                                    }
                                }
                            }
                            if (os != null) {
                                os.flush()
                            }
                            // A file enters the result only after a copy with no IOException and
                            // only if getUri returns a non-null URI.
                            SharedFilePathUtil.getUri(file)?.let {
                                allFiles.put(
                                    it,
                                    uri.value.clone() as SharedFileInfo
                                )
                            }
                        } catch (e2: IOException) {
                            e2.printStackTrace()
                        } finally {
                            os?.close()
                            `is`?.close()
                        }
                    } catch (e3: IOException) {
                        e3.printStackTrace()
                    } catch (e4: Exception) {
                        e4.printStackTrace()
                    }
                }
                withContext(Dispatchers.Main) {
                    // Runs once, after every file's copy attempt, with the files that were copied.
                    handler?.processFileTaskOnPostExecute(allFiles, null)
                }
            }
        }
    }
}
