/*
 * Walks a map of shared content Uris on an IO coroutine and builds resultFiles from it. Entries
 * that resolve to a filesystem path keep their Uri and a clone of their info. The others are
 * streamed into app-private files and stored under the new file's Uri. The listener gets the pre,
 * progress and post callbacks on the main thread, in that order. A null sharedFiles ends the run
 * after the pre callback, with no post callback.
 */
package com.meldalia.cloud.tej.common

import android.content.Context
import android.net.Uri
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.util.SharedFilePathUtil
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Logger
import unnamed.FileTaskCallback

class ProcessFilesTask(
    val listener: FileTaskCallback?,
    val parentKey: String?,
    val sharedFiles: HashMap<Uri, SharedFileInfo>?,
    val inputStreams: HashMap<Uri, FileInputStream>? = null
) {

    val tag: String = "ProcessFilesTask"
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Nothing in this class clears this map, so a second processFile call adds to the entries from
     * the first.
     */
    var resultFiles = HashMap<Uri?, SharedFileInfo?>()

    fun processFile() {
        Logger.debug(tag, "processFile $sharedFiles")
        scope.launch {
            withContext(Dispatchers.Main) {
                listener?.processFileTaskOnPreExecute()
                Logger.debug(tag, "processFileTaskOnPreExecute")
            }
            val context = App.getAppContext()

            var processPosition = 0
            val temp = HashMap<Uri, SharedFileInfo>()
            // The loop walks a copy, so later changes to sharedFiles do not alter which items are
            // processed.
            temp.putAll(sharedFiles ?: return@launch)
            for ((contentUri, value) in temp) {
                withContext(Dispatchers.Main) {
                    // Passes the total and the zero-based index before incrementing, so three
                    // files report (3,0), (3,1), (3,2).
                    listener?.processFileTaskOnProgress(*arrayOf(sharedFiles?.size ?: 0, processPosition))
                    Logger.debug(
                        tag,
                        "Processing File " + (processPosition + 1) + ", total files : " + sharedFiles?.size)
                }
                processPosition++
                var inputStream = inputStreams?.get(contentUri)
                // With no context, the item is skipped and never appears in the result.
                if (context != null) {
                    val path = SharedFilePathUtil.getPath(context, contentUri)
                    if (path != null) {
                        // The file is reachable by path, so any stream the caller supplied for
                        // this Uri is not needed and is closed here.
                        resultFiles[contentUri] = value.clone() as SharedFileInfo
                        try { inputStream?.close() } catch (e: IOException) { e.printStackTrace() }
                    } else {
                        // No direct path: copy the content into app-private storage
                        try {
                            // This names the same filesDir file that openFileOutput writes, so its
                            // Uri points at the copy; equal file names overwrite each other.
                            val f = File(context.filesDir, value.fileName)
                            if (inputStream == null) {
                                inputStream =
                                    SharedFilePathUtil.generateFileInfo(context, contentUri, value.mimeType)
                            }
                            val out = try {
                                context.openFileOutput(value.fileName, Context.MODE_PRIVATE)
                            } catch (e: Exception) {
                                // The finally below is not reached yet, so the input must be
                                // closed here before rethrowing.
                                inputStream?.close()
                                throw e
                            }
                            try {
                                val buf = ByteArray(10240)
                                var len: Int
                                // Copies in 10 KB chunks until read returns -1. A null stream
                                // throws here, the finally still closes out, and the outer
                                // Exception catch skips the item.
                                while (inputStream!!.read(buf).also { len = it } != -1) {
                                    out.write(buf, 0, len)
                                }
                                out.flush()
                                resultFiles[SharedFilePathUtil.getUri(f)] = SharedFileInfo(
                                    value.mimeType,
                                    value.fileName,
                                    SharedFilePathUtil.getUri(f),
                                    null)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } finally {
                                out.close()
                                inputStream?.close()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // Generic types are erased at runtime, so this cast to non-null type arguments
                // always succeeds.
                listener?.processFileTaskOnPostExecute(resultFiles as HashMap<Uri, SharedFileInfo>, parentKey)
                Logger.debug(tag, "processFileTaskOnPostExecute $resultFiles")
            }
        }

    }

}
