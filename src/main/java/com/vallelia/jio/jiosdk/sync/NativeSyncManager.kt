/*
 * Runs file, contact and notification syncing for the SDK and hands results back to callers,
 * either as ResultReceiver bundles or through ResultCallback. initSync starts the initial sync
 * tasks once a user with a title is present. Batch runs are serialized through mBatchTask: a
 * request that arrives during a run sets mShouldBatchBeTriggered, and onBatchSyncCompleted replays
 * it. Share-link and online batch update requests are enqueued through CallRequestHelper, with
 * their body in a parameter map. processBatchResponse parses batch replies: it updates used space,
 * removes processed operations from the queue and restores unprocessed ones through the lazily
 * built operation manager.
 */
package com.vallelia.jio.jiosdk.sync

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.Notification.NotificationApi
import com.vallelia.jio.jiosdk.contact.AmikoManager
import com.vallelia.jio.jiosdk.detector.NetworkDetector
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.http.retrofit.file.OnlineBatchUpdateOption
import com.vallelia.jio.jiosdk.http.retrofit.file.OnlineBatchUpdateRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.file.PublicLinkForObjectKeysPostRequestBody
import com.vallelia.jio.jiosdk.http.retrofit.file.PublicLinkForObjectKeysPutRequestBody
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.repository.PaginatedRepository
import com.vallelia.jio.jiosdk.sync.tasks.BatchSyncTask
import com.vallelia.jio.jiosdk.sync.tasks.FilesDeltaSyncTask
import com.vallelia.jio.jiosdk.sync.tasks.InitialSyncTask
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.upload.UploadQueue
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.ParserUtil
import java.io.IOException
import java.util.concurrent.CountDownLatch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AmikoSyncTask
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.DataSourceType
import unnamed.DbController
import unnamed.FileEntry
import unnamed.FileFilterType
import unnamed.FileOperationsService
import unnamed.FixedListTask
import unnamed.NotificationSyncTask
import unnamed.AMPreferences
import unnamed.ResultCallback
import unnamed.ServiceLocator
import unnamed.SortOrder
import unnamed.StringLookup
import unnamed.SyncOperations
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Most constructor dependencies are nullable, and each use goes through a safe call. A missing
 * context, controller or manager therefore makes the matching step a no-op instead of throwing.
 */
class NativeSyncManager(
        private val mContext: Context?,
        private val mHttpManager: HttpRequestHandler?,
        private val mDbController: DbController?,
        detector: NetworkDetector?,
        private val mAmikoManager: AmikoManager?,
        private val mUploadManager: UploadQueue?,
        private val mNotificationManager: NotificationApi?
) : SyncOperations {

    /**
     * Built in init, set to null by clearSyncData and rebuilt on demand by getOperationManager.
     * Code that needs it should call getOperationManager rather than read this field.
     */
    private var mOperationManager: FileOperationsService? = null
    /**
     * Holds at most one live task. updateSharedSettingsWithFixedFileList cancels the previous task
     * before it stores a new one.
     */
    private var fixedListTask: FixedListTask? = null

    /**
     * Set when a batch sync is requested while mBatchTask is non-null. It is cleared only when
     * onBatchSyncCompleted replays it after a successful run, so a failed run leaves it set for
     * the next successful one.
     */
    private var mShouldBatchBeTriggered: Boolean = false

    companion object{
        private const val TAG = "NativeSyncManager"
        private val sdkStringRepository: Lazy<StringLookup> = ServiceLocator.inject(StringLookup::class.java)
        /**
         * Reading value forces the Lazy when the companion is initialized. ServiceLocator must be
         * able to supply a StringLookup before NativeSyncManager is first used.
         */
        private val sdkStringProvider: StringLookup = sdkStringRepository.value
    }


    init {
        mOperationManager = NewFileOperationManager(mDbController, mContext)
    }

    /**
     * While this is non-null, initSync will not start another initial sync. It is cleared by
     * clearInitialSyncTask, clearSyncData and the fault path of getHttpCallBack.
     */
    internal var mInitialSyncTask: InitialSyncTask? = null
    private var mFilesDeltaSyncTask: FilesDeltaSyncTask? = null
    private var mAmikoInitialSyncTask: AmikoSyncTask? = null
    private var mNotificationSyncTask: NotificationSyncTask? = null

    /**
     * Non-null while a batch run is in flight. Only onBatchSyncCompleted sets it back to null.
     */
    private var mBatchTask: BatchSyncTask? = null

    /**
     * For each entry with a non-empty path and file name, it first restores the files and then
     * drops the queued operation, in that order. Entries with a null or empty path or name are
     * skipped, and a null list does nothing.
     */
    internal fun removeFailedOperations(failedOperations: List<FileEntry?>?) {
        failedOperations
                ?.let { it.indices.forEach { i ->
                        val path = failedOperations[i]?.filePath
                        val objKey = failedOperations[i]?.fileName
                        if (path != null && objKey != null && path.isNotEmpty() && objKey.isNotEmpty()){
                            val metadata = failedOperations[i]?.metadata
                            getOperationManager()?.restoreUnprocessedFiles(path, objKey, metadata)
                            getOperationManager()?.removeFromOperationQueue(path, objKey)
                        }
                    }
                }
    }

    /**
     * Faults go out with result code -1, the fault type and the exception as a serializable extra.
     * A null receiver makes this a no-op.
     */
    internal fun sendErrorToReceiver(e: JioTejException, resultReceiver: ResultReceiver?) {
        resultReceiver?.send(
                -1,
                Bundle().apply {
                    putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_FAULT")
                    putSerializable("JIOSERVICE_EXCEPTION", e)
                }
        )
    }

    /**
     * Only the notification task is cancelled. The initial and Amiko task references are just
     * dropped, and the batch and delta tasks are left as they are. Setting the operation manager
     * to null makes the next getOperationManager call build a new one.
     */
    override fun clearSyncData() {
        mInitialSyncTask = null
        mAmikoInitialSyncTask = null
        mNotificationSyncTask?.cancel()
        mNotificationSyncTask = null
        mOperationManager = null
    }

    /**
     * Starts a run on a new BatchSyncTask only when none is in flight. Otherwise it only records a
     * pending request, so any number of calls made during one run become a single replay.
     */
    override fun doBatchSync(forceSync: Boolean) {
        if (mBatchTask == null){
            mBatchTask = BatchSyncTask()
            mBatchTask?.doBatchSync(mContext, mDbController, this)
        } else {
            mShouldBatchBeTriggered = true
        }
    }

    /**
     * The delta task is created once and reused for every later call. Unlike batch sync, there is
     * no in-flight check here.
     */
    override fun doDeltaSync() {
        if (mFilesDeltaSyncTask == null)
            mFilesDeltaSyncTask = FilesDeltaSyncTask()
        mFilesDeltaSyncTask?.doDeltaSync(mContext, mDbController, this, mUploadManager)
    }

    /**
     * If performBatchSync throws, the run is reported as a failed completion, which clears
     * mBatchTask so later calls can start a new run.
     */
    override fun doSerialBatchSync() {
        try {
            if (mBatchTask == null){
                mBatchTask = BatchSyncTask()
                mBatchTask?.performBatchSync(mContext, mDbController, this)
            } else {
                mShouldBatchBeTriggered = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onBatchSyncCompleted(false)
        }
    }

    /**
     * Requires a user with a title. A new task object is started when none exists, and the current
     * one is replaced and started again when it reports that it is not running.
     */
    override fun doSyncNotification() {
        val user = JioUtils.fetchUserDetails(mContext)
        if (user != null && user.title != null) {
            if (mNotificationSyncTask == null) {
                mNotificationSyncTask = notificationInitialSyncTask
                mContext?.let { it1 -> mNotificationSyncTask?.startInitialSync(it1, user, mNotificationManager, mHttpManager) }
            }
            if (mNotificationSyncTask != null && !mNotificationSyncTask!!.isRunning()) {
                mNotificationSyncTask = notificationInitialSyncTask
                mContext?.let { it1 -> mNotificationSyncTask?.startInitialSync(it1, user, mNotificationManager, mHttpManager) }
            }
        }
    }

    /**
     * Each read builds a new task, so callers store the result instead of reading the property
     * again.
     */
    val amInitialSyncTask: AmikoSyncTask
        get() = AmikoSyncTask()

    val notificationInitialSyncTask: NotificationSyncTask
        get() = NotificationSyncTask()

    /**
     * The database is tried first. The paginated data store is used only when the database returns
     * null and the store exists, and a null fileRef yields null from that fallback.
     */
    override fun getFileForFileID(fileRef: String?): JioFile? {
        var output = mDbController?.getFileByKey(fileRef)
        if (output == null && PaginatedRepository.paginateDataStore != null){
            output = if (fileRef != null) PaginatedRepository.paginateDataStore?.getJioFileFromObjectKey(fileRef) else null
        }
        return output
    }

    /**
     * The receiver is also passed to the controller. It gets result code 1 whether or not a count
     * came back, and the count key is added only for a non-null result.
     */
    override fun getFolderChildCount(objectKey: String?, resultReceiver: ResultReceiver?, fileFilter: FileFilterType?, sortOrder: SortOrder?) {
        val result = mDbController?.getFolderChildCount(objectKey, resultReceiver, fileFilter, sortOrder)
        val resultBundle = Bundle()
        resultBundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT")
        if (result != null) {
            resultBundle.putInt("folder_children_file_count_return_value", result!!.toInt())
        }
        resultReceiver?.send(1, resultBundle)
    }

    // Stores the response in responseData[0] and releases the waiting latch
    fun getHttpCallBack(
            resultReceiver: ResultReceiver?,
            waitingLatch: CountDownLatch,
            responseData: Array<JSONObject?>
    ): HttpRequestHandler.ResultCallback {
        return object : HttpRequestHandler.ResultCallback {
            override fun onFault(e: JioTejException?) {
                // Clearing the initial task lets the next initSync start a new one after a failed
                // request.
                mInitialSyncTask = null
                try {
                    // A placeholder error object is stored so the waiting thread finds a value in
                    // responseData[0] instead of null.
                    responseData[0] = JSONObject("{\"error\":\"\"}")
                } catch (e12: JSONException) {
                    e12.printStackTrace()
                }
                e?.let { sendErrorToReceiver(it, resultReceiver) }
                waitingLatch.countDown()
            }

            override fun onResult(key: String?, result: JSONObject?) {
                // A null result is stored as an empty object. The latch is released on both paths
                // so the waiting thread can always proceed.
                responseData[0] = result ?: JSONObject()
                waitingLatch.countDown()
            }
        }
    }

    /**
     * Rebuilds the manager after clearSyncData has set it to null, so callers get an instance
     * while the context and controller are set.
     */
    override fun getOperationManager(): FileOperationsService? {
        if (mOperationManager == null){
            mOperationManager = NewFileOperationManager(mDbController, mContext)
        }
        return mOperationManager
    }

    /**
     * Links are sent with JioResultReceiver.RESULT_LOCAL. IOException or JSONException thrown
     * synchronously by onFileListLoaded is reported as a generic JioTejException fault.
     */
    override fun getPublicLinkForFileIds(
        fileList: java.util.ArrayList<String>?,
        resultReceiver: ResultReceiver?
    ) {
        try {
            mHttpManager?.onFileListLoaded(fileList, object :
                JioFile.OnPublicLinkListener {
                override fun onGetPublicLinkForFileIds(url: String?) {
                    sendPublicLinkForFileIds(url, resultReceiver, JioResultReceiver.RESULT_LOCAL, "JIOSERVICE_RESULT")
                }

                override fun onFault(e: JioTejException?) {
                    e?.let { sendErrorToReceiver(it, resultReceiver) }
                }
            })
        } catch (e: IOException) {
            e.printStackTrace()
            sendErrorToReceiver(JioTejException(), resultReceiver)
        } catch (e: JSONException) {
            e.printStackTrace()
            sendErrorToReceiver(JioTejException(), resultReceiver)
        }
    }

    override fun getSharedLinkForObjectKeys(
        objectKey: String?,
        posterKey: String?,
        url: String?,
        desc: String?,
        callback: ResultCallback<String>?
    ) {
        val parameterMap = HashMap<String, Any?>()

        // A non-empty posterKey selects the PUT request and a null or empty one selects POST. For
        // example, posterKey "" with objectKey "k" sends a POST body built from "k", "V" and "P".
        if (posterKey != null && posterKey != ""){
            // If any required argument is null, the body is null, yet the request is still
            // enqueued with that null value in the map.
            val putLinkBody: PublicLinkForObjectKeysPutRequestBody? =
                    if (objectKey != null && url != null && desc != null) PublicLinkForObjectKeysPutRequestBody(objectKey, posterKey, url, desc)
                    else null
            parameterMap["publicLinkForObjectKeysPutRequestBody"] = putLinkBody
            val callRequest = CallRequest(
                "JIO_SDK_MODULE", "public_link_put_request_service",
                DataSourceType.NETWORK, parameterMap
            )
            CallRequestHelper.enqueue("", callRequest,
                getSharedLinkForObjectKeysHttpCallback(callback), sdkStringProvider.getString("local_error_message"))
        }
        else{
            val postLinkBody: PublicLinkForObjectKeysPostRequestBody? =
                    if (objectKey != null) PublicLinkForObjectKeysPostRequestBody(objectKey,"V", "P")
                    else null
            parameterMap["publicLinkForObjectKeysPostRequestBody"] = postLinkBody
            val callRequest = CallRequest(
                "JIO_SDK_MODULE", "public_link_post_request_service",
                DataSourceType.NETWORK, parameterMap
            )
            CallRequestHelper.enqueue("", callRequest,
                getSharedLinkForObjectKeysHttpCallback(callback), sdkStringProvider.getString("local_error_message"))
        }
    }

    /**
     * Fault and result are both adapted to the plain String callback. Only the exception's error
     * value is passed on for a fault.
     */
    private fun getSharedLinkForObjectKeysHttpCallback(
            callback: ResultCallback<String>?
    ): HttpRequestHandler.ResultCallback {
        return object : HttpRequestHandler.ResultCallback {
            override fun onFault(e: JioTejException?) {
                callback?.onFault(e?.error)
            }

            override fun onResult(key: String?, result: JSONObject?) {
                var shareUrl: String? = null
                try {
                    // shareURL is preferred over shareLink. When neither key exists, optString
                    // returns an empty string, and that empty string is delivered. A null result
                    // or an exception leaves shareUrl null, and then the callback is not invoked.
                    shareUrl = if (result != null && result!!.has("shareURL")) {
                        result?.optString("shareURL")
                    } else {
                        result?.optString("shareLink")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                shareUrl?.let { callback?.onResult(it) }
            }
        }
    }

    override fun initSync(syncKey: String?, isForcedSync: Boolean, receiver: ResultReceiver?) {
        val user = JioUtils.fetchUserDetails(mContext)
        if (user != null && user.title != null) {
            val prefs: SharedPreferences? = mContext?.let { arg -> arg.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE) }
            // A verified user stops here unless the 2FA validation preference has been set to
            // true.
            if (user.verified && AMPreferences.getBooleanOrDefault(mContext, "SHARED_PREFERENCE_2FA_VALIDATION", false).not()) {
                return
            }
            // prefs is null when there is no context; the let below is then skipped and no initial
            // sync starts.
            val isSyncComplete = prefs?.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE", false)
            isSyncComplete?.let {
                // The initial sync starts only when the completion flag is false and no task is
                // held.
                if (mInitialSyncTask == null && !it) {
                    mInitialSyncTask = InitialSyncTask()
                    receiver?.let { _receiver ->
                        mInitialSyncTask?.doInitialSync(mContext, _receiver, mDbController, mUploadManager, this)
                    }
                }
            }
            // The Amiko and notification tasks start once per manager lifetime, until
            // clearSyncData drops them.
            if (mAmikoInitialSyncTask == null) {
                mAmikoInitialSyncTask = amInitialSyncTask
                mAmikoManager?.let { mAmikoInitialSyncTask?.startSync(it) }
            }
            if (mNotificationSyncTask == null) {
                mNotificationSyncTask = notificationInitialSyncTask
                mContext?.let { mNotificationSyncTask?.startInitialSync(it, user, mNotificationManager, mHttpManager) }
            }
        }
    }

    /**
     * mBatchTask is cleared before the replay so doBatchSync sees null and starts a new run. For
     * example, a run with two requests made during it ends successfully, and one new run begins.
     */
    fun onBatchSyncCompleted(success: Boolean) {
        mBatchTask = null
        if (mShouldBatchBeTriggered && success) {
            mShouldBatchBeTriggered = false
            doBatchSync(true)
        }
    }

    override fun performOnlineBatchUpdate(
        resultReceiver: ResultReceiver?,
        listOfUnProcessedFiles: List<FileEntry?>?
    ) {
        // Only an empty list returns early. A null list continues and sends a request with no
        // update options.
        if (listOfUnProcessedFiles?.size==0) return

        val updateOptions = ArrayList<OnlineBatchUpdateOption>()
        listOfUnProcessedFiles?.let {
            for (idx in 0 until it.size) {
                // An entry whose parentId is null or not a JSON object is skipped. An entry whose
                // mimeType or fileName is null is skipped by the continue inside the argument list.
                val parentId: JsonObject = it[idx]?.parentId?.let { p -> JsonParser.parseString(p) }
                    ?.takeIf { el -> el.isJsonObject }?.asJsonObject ?: continue
                updateOptions.add(OnlineBatchUpdateOption(
                    parentId,
                    it[idx]?.mimeType.let { mime -> mime } ?: continue,
                    it[idx]?.fileName.let { filename -> filename } ?: continue
                ))
            }
        }

        val onlineBatchUpdateBody = OnlineBatchUpdateRequestBody(updateOptions)
        val parameterMap = HashMap<String, Any?>()
        parameterMap["onlineBatchUpdateRequestBody"] = onlineBatchUpdateBody

        val callRequest = CallRequest(
            "JIO_SDK_MODULE",
            "online_batch_update_service",
            DataSourceType.NETWORK,
            parameterMap
        )
        // The original list goes to the callback, so a failure can restore every entry in it.
        CallRequestHelper.enqueue("", callRequest,
            onlineBatchUpdateHttpCallback(resultReceiver, listOfUnProcessedFiles), sdkStringProvider.getString("local_error_message"))
    }

    private fun onlineBatchUpdateHttpCallback(
            resultReceiver: ResultReceiver?,
            listOfUnProcessedFiles: List<FileEntry?>?
    ): HttpRequestHandler.ResultCallback {
        return object : HttpRequestHandler.ResultCallback {
            /**
             * Code "101" is set on the exception before the entries are restored and the error is
             * reported.
             */
            override fun onFault(e: JioTejException?) {
                e?.printStackTrace()
                e?.code = "101"
                removeFailedOperations(listOfUnProcessedFiles)
                e?.let { sendErrorToReceiver(it, resultReceiver) }
            }

            override fun onResult(key: String?, result: JSONObject?) {
                val size: Int? = listOfUnProcessedFiles?.size
                // The operation type reported to the receiver is the first entry's mimeType.
                val operationType: String? = listOfUnProcessedFiles?.get(0)?.mimeType
                result?.let{
                    // A JSONException while parsing counts as no unprocessed entries, so success
                    // is reported.
                    val hasUnprocessedFiles = try {
                        processBatchResponse(it) != 0
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        false
                    }
                    // Any unprocessed entry fails the whole request. Every entry in the list is
                    // then restored, on top of the per-entry restore processBatchResponse has
                    // already done. For example, 3 sent and 1 unprocessed gives error 101, and 0
                    // unprocessed gives a success bundle with count 3.
                    if (hasUnprocessedFiles){
                        val e = JioTejException()
                        e.code = "101"
                        removeFailedOperations(listOfUnProcessedFiles)
                        sendErrorToReceiver(e, resultReceiver)
                        return
                    }
                }
                // A null result skips the check above and still reports success.
                size?.let { sendFileOpearation(it, operationType, resultReceiver) }
            }
        }
    }

    /**
     * Returns the number of unprocessed entries, or 0 when that array is absent. Processed objects
     * are applied before unprocessed ones are restored.
     */
    @Throws(JSONException::class)
    fun processBatchResponse(result: JSONObject): Int {
        val unprocessedArray: JSONArray? = result.optJSONArray("unprocessed")
        val processedArray: JSONArray? = result.optJSONArray("objects")
        // Take the used space reported by the backend and invalidate the cached user object
        if (result.has("usedSpace")){
            val usedSpace: String = result.optString("usedSpace")
            // usedSpace must be a decimal integer string, because toLong throws
            // NumberFormatException otherwise.
            mDbController?.updateUsedSpace(usedSpace.toLong())
            JioUtils.invalidateUser(true)
        }
        processedArray?.let { arr ->
            val files = ArrayList<JioFile>()
            // Pairs each object key with its correlation id so the queued operations can be
            // removed in one call after the loop.
            val mObjListWithCorealationId = ArrayList<Pair<String, String>>()
            var isDeletionDone = false
            var isFolderCreationDone = false
            arr.let {
                for (i in 0 until it.length()) {
                    val pObj: JSONObject = it.getJSONObject(i)
                    val responseCorrelationId: String = pObj.optString("correlationId")
                    val objectJO: JSONObject? = pObj.optJSONObject("object")
                    objectJO?.let { obj ->
                        if (obj.length() > 0) {
                            val objectKey = obj.optString("objectKey")
                            mObjListWithCorealationId.add(Pair(objectKey, responseCorrelationId))
                            files.add(ParserUtil.getFileMetadata(objectKey, objectJO))
                            val isFolder = obj.optString("objectType").equals("FR", true)
                            // Status T or D deletes the local offline copy. If the object is a
                            // folder, it also sets the flag that triggers a delta sync after the
                            // loop.
                            if (obj.optString("status").equals("T", true) || obj.optString("status").equals("D", true)) {
                                JioUtils.deleteOfflineFile(mContext, objectKey)
                                isDeletionDone = true
                                if (isFolder){
                                    isFolderCreationDone = true
                                }
                            }
                        }
                    }
                }
            }
            // The quota reset and the delta sync each run at most once per response, however many
            // objects matched.
            if (isDeletionDone){
                JioUtils.resetQuotaExhaustTime(mContext)
            }
            if (isFolderCreationDone){
                doDeltaSync()
            }

            if (mObjListWithCorealationId.size > 0){
                getOperationManager()?.removeFromOperationsQueue(mObjListWithCorealationId)
            }

            // Every parsed file is passed on, whatever its status, together with an empty map.
            DataRepository.deltaSyncComplete(files, HashMap<String, Any>())
        }

        unprocessedArray?.let { arr ->
            arr.let {
                for (j in 0 until arr.length()) {
                    val pObj: JSONObject = arr.getJSONObject(j)
                    val responseCorrelationId: String = pObj.optString("correlationId")
                    val objectJO: JSONObject? = pObj.optJSONObject("object")
                    // An entry needs an object and a non-empty correlation id. It is restored
                    // before it is removed, the same order removeFailedOperations uses.
                    if (null != objectJO && responseCorrelationId.isNotEmpty() && responseCorrelationId.length>0) {
                        val objKeyStr = objectJO.optString("objectKey")
                        getOperationManager()?.restoreUnprocessedFiles(objKeyStr, responseCorrelationId, objectJO.toString())
                        getOperationManager()?.removeFromOperationQueue(objKeyStr, responseCorrelationId)
                    }
                }
            }
        }
        return unprocessedArray?.length() ?: 0
    }

    /**
     * Success bundle sent with result code 1. It carries the count of files sent and the operation
     * type, which may be null.
     */
    fun sendFileOpearation(size: Int, type: String?, resultReceiver: ResultReceiver?) {
        val resultBundle = Bundle()
        resultBundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT")
        resultBundle.putInt("JIOSYSTEM_FILES_COUNT", size)
        resultBundle.putString("JIOSYSTEM_OPERATION_TYPE", type)
        resultReceiver?.send(1, resultBundle)
    }

    /**
     * Delivers the file as a parcelable under JIOSYSTEM_FILE_OBJ with result code 1.
     */
    override fun sendFileToReceiver(jioFile: JioFile?, resultReceiver: ResultReceiver?) {
        val resultBundle = Bundle()
        resultBundle.putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT")
        resultBundle.putParcelable("JIOSYSTEM_FILE_OBJ", jioFile)
        resultReceiver?.send(1, resultBundle)
    }


    /**
     * The caller chooses both the result code and the result type, and the URL may be null.
     */
    fun sendPublicLinkForFileIds(result: String?, resultReceiver: ResultReceiver?, resultCode: Int, resultType: String?) {
        val resultBundle = Bundle()
        resultBundle.putString("JIOSERVICE_RESULT_TYPE", resultType)
        resultBundle.putString("shareUrl", result)
        resultReceiver?.send(resultCode, resultBundle)
    }

    /**
     * Cancels any earlier task before replacing it. performTask runs only when both the controller
     * and the context are present.
     */
    fun updateSharedSettingsWithFixedFileList() {
        if (fixedListTask != null) {
            fixedListTask?.cancel()
            fixedListTask = null
        }
        fixedListTask = FixedListTask()
        mDbController?.let { db -> mContext?.let { ctx -> fixedListTask?.performTask(ctx, db, null) } }
    }

    /**
     * Callback form of the link request. Synchronous IO and JSON failures are reported as the
     * error of a new JioTejException.
     */
    override fun getPublicLinkForFileIds(
        fileIdList: java.util.ArrayList<String>?,
        callback: ResultCallback<String>?
    ) {
        try {
            mHttpManager?.onFileListLoaded(fileIdList, PublicLinkAdapter(callback))
        } catch (e: IOException) {
            e.printStackTrace()
            callback?.onFault(JioTejException().error)
        } catch (e: JSONException) {
            e.printStackTrace()
            callback?.onFault(JioTejException().error)
        }
    }

    fun clearInitialSyncTask() {
        mInitialSyncTask = null
    }

    /**
     * Forwards the link unchanged, including null. A fault passes on only the exception's error
     * value, or null when there is no exception.
     */
    class PublicLinkAdapter(private val callback: ResultCallback<String>?) : JioFile.OnPublicLinkListener {

        override fun onFault(e: JioTejException?) {
            callback?.onFault(e?.error)
        }

        override fun onGetPublicLinkForFileIds(url: String?) {
            callback?.onResult(url)
        }
    }
}
