/*
 * Pushes pending file operations from the local database to the server in batches, then hands each
 * server response to the sync manager. doBatchSync runs performBatchSync on a background
 * coroutine. performBatchSync loops, building one request per database read, for as long as a full
 * batch of 500 came back and the server reports handling something. The NativeSyncManager gets
 * each batch response through processBatchResponse and exactly one completion call per run, either
 * false when there is no network or true otherwise.
 */
package com.vallelia.jio.jiosdk.sync.tasks

import android.content.Context

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.retrofit.file.PushBatchOption
import com.vallelia.jio.jiosdk.http.retrofit.file.PushBatchRequestBody
import com.vallelia.jio.jiosdk.sync.NativeSyncManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import unnamed.AppDispatchers
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.DataSourceType
import unnamed.DbController
import com.google.gson.JsonParser
import unnamed.LogUtils
import unnamed.NetworkUtils3
import kotlinx.coroutines.GlobalScope

class BatchSyncTask {
    private val TAG = BatchSyncTask::class.java.simpleName
    private var job: Job? = null

    fun doBatchSync(
        context: Context?,
        dbController: DbController?,
        syncManager: NativeSyncManager
    ) {
        LogUtils.debug(TAG, "doBatchSync")
        // The coroutine runs in GlobalScope on the IO dispatcher, so it is not tied to any
        // caller's lifecycle; only the Job reference is kept.
        job = GlobalScope.launch(AppDispatchers.io) {

            performBatchSync(
                context,
                dbController,
                syncManager
            )
            LogUtils.debug(TAG, "doBatchSync Finished")
        }
    }

    /**
     * Runs on the calling thread and makes network calls, so it must not be called from the main
     * thread.
     */
    fun performBatchSync(
        context: Context?,
        dbController: DbController?,
        syncManager: NativeSyncManager
    ) {
        LogUtils.debug(TAG, "performBatchSync")
        try {
            // A null context is treated the same as having no connection.
            if (context != null && NetworkUtils3.isConnectedNow(context)) {
                var checkAndSync = false
                do {
                    // Each pass reads the pending operations again, so what a later pass sends
                    // depends on what getFileOperations(false) returns after the previous response
                    // was processed.
                    val operationFileList = dbController?.getFileOperations(false)
                    LogUtils.debug(TAG, "operationFileList Size: " + operationFileList?.size)
                    if (operationFileList != null) {
                        if (operationFileList.size > 0) {
                            // A full batch of 500 means more operations may be pending
                            checkAndSync = operationFileList.size == 500
                            if (!operationFileList.isNullOrEmpty()) {
                                val batchOperations: MutableList<PushBatchOption> = ArrayList()
                                for (temp in operationFileList) {
                                    // An entry that is null, or whose parentId is null or not a
                                    // JSON object, is skipped.
                                    val fileParent = temp?.parentId?.let { JsonParser.parseString(it) }
                                        ?.takeIf { it.isJsonObject }?.asJsonObject ?: continue
                                    val mMimeType = temp.mimeType
                                    val fileName = temp.fileName
                                    // An entry without a mimeType or fileName produces no option
                                    // and is dropped, so the request body can be smaller than the
                                    // list read, or even empty.
                                    val operation = if (mMimeType != null && fileName != null) PushBatchOption(fileParent, mMimeType, fileName) else null
                                    LogUtils.debug(TAG, "fileOperation: $fileParent")
                                    operation?.let { batchOperations.add(it) }
                                }
                                // create the Post request body.
                                val pushBatchRequestBody = PushBatchRequestBody(batchOperations)

                                // create the arguments map to populate the required params.
                                val pushBatchRequestArgument = HashMap<String, Any>()
                                pushBatchRequestArgument["pushBatchRequestBody"] = pushBatchRequestBody

                                // Create the push batch request and execute it.
                                val callRequest = CallRequest(
                                    "JIO_SDK_MODULE",
                                    "file_batch_update_service",
                                    DataSourceType.NETWORK,
                                    pushBatchRequestArgument
                                )
                                // A null response skips response handling.
                                val responseServer: JSONObject? = CallRequestHelper.executeForJson(callRequest, "")
                                LogUtils.debug(TAG, "Server Response: $responseServer")
                                responseServer?.let {
                                    // The whole response object is passed on, whatever keys it
                                    // holds.
                                    syncManager.processBatchResponse(it)
                                }
                                // Stop when this pass removed nothing, or the same rows come back forever.
                                val handled = (responseServer?.optJSONArray("objects")?.length() ?: 0) +
                                        (responseServer?.optJSONArray("unprocessed")?.length() ?: 0)
                                // For example, 500 rows with a response listing 480 objects and 0
                                // unprocessed gives handled = 480, so another pass runs. 500 rows
                                // with a null response gives handled = 0, which ends the loop.
                                if (handled == 0) checkAndSync = false
                            }
                        } else {
                            // An empty read means nothing is pending, so the loop ends.
                            checkAndSync = false
                        }
                    }
                } while (checkAndSync)
            } else {
                syncManager.onBatchSyncCompleted(false)
                LogUtils.debug(TAG, "No Network")
                return
            }
        } catch (exe: JSONException) {
            // A caught exception ends the loop at once, and any later batches wait for the next
            // run.
            LogUtils.debug(TAG, "JSONException: $exe")
            exe.printStackTrace()
        } catch (exe: JioTejException) {
            LogUtils.debug(TAG, "JioTejException: $exe")
            exe.printStackTrace()
        } catch (e: Exception) {
            LogUtils.debug(TAG, "Exception: $e")
            e.printStackTrace()
        }

        // This is also reached after any caught exception, so the manager is told true even when a
        // pass failed.
        syncManager.onBatchSyncCompleted(true)
    }

}
