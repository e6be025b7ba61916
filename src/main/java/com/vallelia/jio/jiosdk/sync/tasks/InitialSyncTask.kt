/*
 * Downloads the full file list page by page and hands off to delta sync once the list is complete.
 * doInitialSync launches an IO coroutine that reads the sync shared preferences. It then triggers
 * delta sync if the complete flag is set, resumes from a stored next link, or starts from the
 * first page. Each request blocks its coroutine on a CountDownLatch until a SyncResultCallback
 * fills a one-slot array. processFilesData then stores the page and either marks the sync complete
 * or saves the next link and calls doInitialSync again; on completion it also ensures the media
 * job scheduler and may start auto backup.
 */
package com.vallelia.jio.jiosdk.sync.tasks

import android.content.Context
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import com.vallelia.jio.jiosdk.http.HttpRequestHandler.ResultCallback
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.sync.NativeSyncManager
import com.vallelia.jio.jiosdk.upload.UploadQueue
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.JioWorkManagerUtil
import com.vallelia.jio.jiosdk.util.ParserUtil
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.DataSourceType
import unnamed.DbController
import unnamed.LogUtils
import unnamed.NetworkUtils3

class InitialSyncTask {
    val TAG = "InitialSyncTask"

    /**
     * Holds the coroutine from the most recent doInitialSync call; every call, including each
     * next-page call, overwrites it.
     */
    var job: Job? = null
    companion object SyncTaskCompanion {
        private const val key_nextLink = "nextLink"
        /**
         * Schedules the media job from the remote config duration, in days, or reschedules it when
         * that duration differs from the one stored in preferences.
         */
        fun ensureMediaJobScheduler(context: Context) {
            val preff = context.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
            // A null preferences object gives null here, which takes the else branch rather than
            // the first-time branch.
            val isScheduledAdded = preff?.getBoolean("com.vallelia.jio.jiosdk.IS_MEDIA_JOB_SCHEDULER_ADDED", false)
            var syncInterval: Long? = 0
            if(isScheduledAdded == false){
                // When the remote config yields null, the let block is skipped and nothing is
                // scheduled.
                syncInterval = JioFileCache.getOrCreateInstance()?.remoteConfig?.getLong("android_photo_click_notify_duration")
                syncInterval?.let {value ->
                    val remoteConfigValue = value.toLong()
                    // Converts days to seconds via milliseconds: 1 day gives 86,400,000 ms, then
                    // 86,400 s. The product stays a Long and is narrowed to Int only after
                    // dividing.
                    val syncInterval = ((remoteConfigValue * 24 * 60 * 60 * 1000) / 1000).toInt()
                    JioWorkManagerUtil.setMediaJobScheduler(
                        context,
                        syncInterval,
                        remoteConfigValue
                    )
                }
            }else{
                syncInterval = JioFileCache.getOrCreateInstance()?.remoteConfig?.getLong("android_photo_click_notify_duration")
                syncInterval?.let { value ->
                    val remoteConfigValue = value.toLong()
                    // Defaults to 0 when no duration is stored, so any nonzero configured duration
                    // counts as changed.
                    val prefValue =  preff?.getLong("com.vallelia.jio.jiosdk.TIME_DURATION", 0)
                    // reschedule only when the configured duration changed
                    if(prefValue != remoteConfigValue) {
                        // The flag and stored duration are reset before the new work is set; for
                        // example, a stored 1 and a configured 3 give a new interval of 259,200 s.
                        cancelMediaJobScheduler(context)
                        val syncInterval =
                            ((remoteConfigValue * 24 * 60 * 60 * 1000) / 1000).toInt()
                        JioWorkManagerUtil.setMediaJobScheduler(
                            context, syncInterval,
                            remoteConfigValue
                        )
                    }
                }
            }
        }

        /**
         * Cancels the work named "media_job_scheduler" and clears the flag and stored duration, so
         * the next ensureMediaJobScheduler call takes its first branch.
         */
        fun cancelMediaJobScheduler(context: Context) {
            JioWorkManagerUtil.cancelWork(context, "media_job_scheduler")
            val sharedPreferences = context.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
            val sharedEditor = sharedPreferences.edit()
            sharedEditor.putBoolean("com.vallelia.jio.jiosdk.IS_MEDIA_JOB_SCHEDULER_ADDED", false)
            sharedEditor.putLong("com.vallelia.jio.jiosdk.TIME_DURATION",0)
            sharedEditor.apply()
        }

        /**
         * Exposes the JSON key from which processFilesData reads each page's link to the following
         * page.
         */
        fun getNextLinkKey(): String{
            return key_nextLink
        }
    }

    /**
     * Starts auto backup only when user details with a non-null title exist, the backup switch
     * setting is present, is a Boolean and is true, and storage permission is granted.
     */
    private fun initiateAutoBackup(context: Context) {
        val userDetails = JioUtils.fetchUserDetails(context) ?: return
        if (userDetails.title == null) return

        val settings = SharedSettingManager.getInstance()
            ?.getCurrentAppSettings(context)
        val settingsMap = SettingHelper.getInstance()
            ?.getCurrentSetting(settings)
        if (settingsMap?.containsKey(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) == true
            && settingsMap[DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS] is Boolean
            && true == settingsMap[DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS]
            && JioUtils.isStoragePermissionAllowed(context)
        ) {
            // start only if storage permission is allowed
            val backupConfig = SettingHelper.getInstance()
                ?.getConfig(context, settingsMap, userDetails.title)
            backupConfig?.mode = BackupConfig.maxRetries
            backupConfig?.autoEnabled = false
            JioDriveAPI.startAutoBackup(context, backupConfig, null)
        }

    }

    /**
     * Parses the page's file list, writes it to the database and reports the sync as complete for
     * the null parent key.
     */
    private fun parseAndAddToDatabase(jsonObject: JSONObject, dbController: DbController) {
        try {
            LogUtils.debug(TAG, "parseAndAddToDatabase")
            val fileList = ParserUtil.getFileListFromFolderJson(jsonObject, false)
            if (fileList != null) {
                LogUtils.debug(TAG, "parseAndAddToDatabase parsed FIleList : $fileList")
                dbController.addFilesToDb(fileList, true)
                DataRepository.syncCompleteForParentKey(null, fileList)

            }
        } catch (e: JSONException) {
            // A JSONException is logged and swallowed, so processFilesData still goes on to the
            // paging and completion steps.
            LogUtils.debug(TAG, "parseAndAddToDatabase Exception : $e")
            e.printStackTrace()
        }
    }

    /**
     * Handles one response page: stores its files, records the sync date and storage space, then
     * either finishes the sync or queues the next page.
     */
    private fun processFilesData(jsonObject: JSONObject, receiver: ResultReceiver,
                                 context: Context?, dbController: DbController?,
                                 uploadQueue: UploadQueue?, nativeSyncManager: NativeSyncManager) {
        // The database write happens only when a dbController is given, and it runs before the
        // paging checks below.
        dbController?.let { parseAndAddToDatabase(jsonObject, it) }
        val array = jsonObject?.optJSONArray("objects")
        // Without an "objects" array, nothing below runs: there is no completion, no next page and
        // no first-call bookkeeping.
        array?.let {
            val length = it.length()
            val sharedPreferences = context?.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
            val sharedEditor = sharedPreferences?.edit()
            LogUtils.debug(TAG, "processFilesData")
            var latestLastDate: Long = 0
            try {
                // "lastSyncDate" wins when present, "lastSyncTime" is the fallback, and otherwise
                // the value is 0.
                latestLastDate = if (jsonObject.has("lastSyncDate"))
                   if (jsonObject.has( "lastSyncDate" ))  jsonObject.getLong( "lastSyncDate") else 0L
                else
                    if (jsonObject.has("lastSyncTime")) {
                        if (jsonObject.has("lastSyncTime")) jsonObject.getLong(
                        "lastSyncTime") else 0L
                    }else{
                        0L
                    }
                val totalSize  = if (jsonObject.has( "allocatedSpace")&&jsonObject.has("usedSpace")
                ) jsonObject.getLong("allocatedSpace") else 0L
                val usedSize = if (jsonObject.has( "allocatedSpace")&&jsonObject.has("usedSpace")
                ) jsonObject.getLong("usedSpace") else 0L
                // Storage space is pushed only when both "allocatedSpace" and "usedSpace" are
                // present; otherwise both sizes stay 0 and no update is sent.
                if(jsonObject.has( "allocatedSpace")&&jsonObject.has("usedSpace")) {
                    context?.let { ctx ->
                        JioDriveAPI.updateUserStorageSpace(ctx,usedSize,totalSize) }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
                // A malformed date or size only skips the date/storage update; the page goes on,
                // so no second sync pass is started.
            }
            // Gives "" when the key is absent, which fails the isNotEmpty check below.
            val nextLink = jsonObject.optString(key_nextLink, "")

            // a page with fewer than 1000 objects is the last one
            if (length < 1000) {
                // For example, 999 objects end the sync here, and 1000 objects with a next link
                // fetch another page. 1000 objects without a next link take neither branch.
                LogUtils.debug(TAG, "%@#@#% file cache preperation done ")
                sharedEditor?.putBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE", true)
                context?.let { ensureMediaJobScheduler(it) }
                // commit writes the complete flag synchronously before the task is cleared, so the
                // next doInitialSync sees it and runs delta sync.
                sharedEditor?.commit()
                nativeSyncManager.clearInitialSyncTask()
                uploadQueue?.onSyncCompleted()
                context?.let{
                    initiateAutoBackup(it)
                }
            } else if (nextLink.isNotEmpty()) {
                // The link is committed before doInitialSync because the new coroutine reads
                // SHARED_PREFERENCE_SYNC_NEXT to decide to resume.
                sharedEditor?.putString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_NEXT", nextLink)
                sharedEditor?.commit()
                doInitialSync(context, receiver, dbController, uploadQueue, nativeSyncManager)
            }
            // Runs after every page that has an objects array, whether it is the last one or not.
            nativeSyncManager.updateSharedSettingsWithFixedFileList()
            // Runs only for the first page processed: it stores a nonzero sync date and calls
            // onInitSyncCompleted once.
            if (sharedPreferences?.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_FIRST_CALL_DONE", false) == false) {
                sharedEditor?.putBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_FIRST_CALL_DONE", true)
                if (latestLastDate != 0L) sharedEditor?.putLong("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_LAST_SYNC_DATE", latestLastDate)
                sharedEditor?.commit()
                uploadQueue?.onInitSyncCompleted()
            }
        }
    }


    /**
     * A null response starts a new doInitialSync attempt instead of being processed.
     */
    private fun responseData(context: Context?, receiver: ResultReceiver, dbController: DbController?,
                     uploadQueue: UploadQueue?, nativeSyncManager: NativeSyncManager, jsonObject: JSONObject?) {
        jsonObject?.let {
            processFilesData(it, receiver, context, dbController, uploadQueue, nativeSyncManager)
        } ?: doInitialSync(context, receiver, dbController, uploadQueue, nativeSyncManager)
    }


    /**
     * Index 0 is the out-slot that SyncResultCallback fills and the blocked caller reads after the
     * latch opens.
     */
    private fun getJsonObjects(): Array<JSONObject?> {
        return arrayOfNulls(1)
    }


    /**
     * Requests the first page with no params and blocks the calling coroutine thread until the
     * callback answers.
     */
    private fun startInitialSync(context: Context?, receiver: ResultReceiver,
                                 dbController: DbController?, uploadQueue: UploadQueue?,
                                 nativeSyncManager: NativeSyncManager) {
        LogUtils.debug(TAG, "startInitialSync()")
        // released by the callback once a response or fault arrives
        val waitingLatch = CountDownLatch(1)
        val jsonObjects = getJsonObjects()
        // With no context or network, the task is cleared and no retry is scheduled.
        if (context != null && NetworkUtils3.isConnectedNow(context)) {
            try {
                val requestBuilder = CallRequest("JIO_SDK_MODULE", "get_all_file_service", DataSourceType.NETWORK, null)
                CallRequestHelper.enqueue(
                    null, requestBuilder,
                    getHttpCallBack(receiver, waitingLatch, jsonObjects, nativeSyncManager), ""
                )
            } catch (exception: Exception) {
                LogUtils.debug(TAG,"startInitialSync: Exception"+exception.message)
                // Counts down so the await below returns at once when the request could not be
                // enqueued.
                waitingLatch.countDown()
            }
            try{
                // An interrupt is only logged; execution goes on with whatever the slot holds,
                // possibly null.
                waitingLatch.await()
            }catch (exception :InterruptedException){
                exception.printStackTrace()
            }

            if (jsonObjects[0] != null) {
                LogUtils.debug(TAG, "Response received ")
                jsonObjects[0]?.let {
                    // The "error" key is the marker that onFault writes; onFault has already
                    // cleared the task and notified the receiver, so this call just returns.
                    if(it.has("error")){
                        return
                    }
                    processFilesData(it, receiver, context, dbController, uploadQueue, nativeSyncManager)
                    jsonObjects[0] = null
                }

            } else {
                // A null slot, such as after an enqueue exception, launches a fresh doInitialSync
                // attempt.
                doInitialSync(context, receiver, dbController, uploadQueue, nativeSyncManager)
            }
        } else {
            nativeSyncManager.clearInitialSyncTask()
            LogUtils.debug(TAG, "No network stopping sync for now")
        }
    }

    /**
     * Fetches the page named by a stored next link, using the same latch handoff as
     * startInitialSync.
     */
    private fun resumeInitialSync(nextLink:String, receiver: ResultReceiver, context: Context?,
                                 dbController: DbController?, uploadQueue: UploadQueue?,
                                 nativeSyncManager: NativeSyncManager) {
        LogUtils.debug(TAG, "resumeInitialSync()")
        val waitingLatch = CountDownLatch(1)
        val jsonObjects = getJsonObjects()
        if (context != null && NetworkUtils3.isConnectedNow(context)) {
            try {
                val params = HashMap<String, String>()
                // The stored link is sent as the "next_link" parameter of the same service call.
                params["next_link"] = nextLink
                val requestBuilder = CallRequest("JIO_SDK_MODULE", "get_all_file_service", DataSourceType.NETWORK, params)
                CallRequestHelper.enqueue(
                    "INITIAL_SYNC", requestBuilder,
                    getHttpCallBack(receiver, waitingLatch, jsonObjects, nativeSyncManager), ""
                )
            } catch (exception: Exception) {
                waitingLatch.countDown()
            }
            try{
                waitingLatch.await()
            }catch (exception :InterruptedException){
                exception.printStackTrace()
            }
        } else {
            nativeSyncManager.clearInitialSyncTask()
            return
        }
        // A fault object also reaches processFilesData through responseData; it lacks an "objects"
        // array, so the paging there is skipped.
        responseData(context, receiver, dbController, uploadQueue, nativeSyncManager, jsonObjects[0])
    }

    /**
     * Entry point for each sync step; its coroutine runs on Dispatchers.IO because start and
     * resume block on a latch.
     */
    fun doInitialSync(context: Context?, receiver: ResultReceiver, dbController: DbController?,
                      uploadQueue: UploadQueue?, nativeSyncManager: NativeSyncManager
    ) {
        LogUtils.debug(TAG, "doInitialSync()")
        job = GlobalScope.launch(Dispatchers.IO) {
            try {

                LogUtils.debug(TAG, "Fetching initial sync data")

                val sharedPreferences = context?.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
                val isInitialSyncDone = sharedPreferences?.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE", false)
                LogUtils.debug(TAG, "isInitialSyncDone: $isInitialSyncDone")
                // Once the complete flag is set, all later calls go to delta sync instead of
                // paging.
                if (isInitialSyncDone == true) {
                    JioDriveAPI.triggerDeltaSync(context)
                }
                else {
                    // A missing or null link becomes "", which means starting from the first page.
                    val nextLink = sharedPreferences?.getString("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_NEXT", "") ?: ""
                    LogUtils.debug(TAG, "nextLink: $nextLink")
                    if (nextLink.isEmpty())
                        startInitialSync(context, receiver, dbController, uploadQueue, nativeSyncManager)
                    else
                        resumeInitialSync(nextLink, receiver, context, dbController, uploadQueue, nativeSyncManager)
                }
            } catch (exception: Exception) {
                // Exceptions inside the coroutine are logged and not rethrown, so the job ends
                // without further retries.
                exception.printStackTrace()
                LogUtils.debug(TAG, "doInitialSync() Exception: ${exception.message}")
            }
        }
    }

    /**
     * Binds the shared slot, latch, sync manager and receiver into the callback that the request
     * reports to.
     */
    fun getHttpCallBack(receiver: ResultReceiver?, waitingLatch: CountDownLatch,
                    responseData: Array<JSONObject?>, nativeSyncManager: NativeSyncManager): ResultCallback {
        return SyncResultCallback(responseData, waitingLatch, nativeSyncManager, receiver)
    }

}
