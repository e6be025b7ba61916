/*
 * Pulls notifications from the server page by page on an IO coroutine, starting from a per-user
 * last-sync time read from shared preferences. syncNotifications fetches each page: it first
 * pushes any pending delete state, then sends the notification request and blocks on a latch until
 * SyncResultCallback delivers a response or a fault. NotificationHelper consumes each page and
 * returns the next link, whose time parameter becomes the next If-Modified-Since value.
 * doInitialSync, syncNotifications, cancel and isRunning all share the job field.
 */
package com.vallelia.jio.jiosdk.sync.tasks

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.http.retrofit.notification.UpdateNotificationStatusRequestBody
import com.vallelia.jio.jiosdk.network.NetworkWrapper
import com.vallelia.jio.jiosdk.network.TaskType
import com.vallelia.jio.jiosdk.system.JioUser
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.BackupSettings
import unnamed.FaultException
import unnamed.GenericRequest
import unnamed.NotificationHelper
import unnamed.SdkUtils

/**
 * Task to perform initial notification sync with remote database
 */
class NotificationInitialSyncTask {
    private val tag = NotificationInitialSyncTask::class.java.simpleName
    private var job: Job? = null

    /**
     * Begins the initial sync task
     * @param context = Context instance
     * @param user = Instance of JioUser
     * @param notificationManager = NotificationHelper instance
     * @param httpmanager = BackupSettings instance
     */
    fun doInitialSync(context: Context, user: JioUser?, notificationManager: NotificationHelper?, httpmanager: BackupSettings?) {
        AppLogger.debug(tag, "doInitialSync")

        // Any earlier run is cancelled before the field is replaced, and its loop stops at its own
        // next cancellation check.
        job?.cancel()

        // The job starts lazily so that the field is assigned before the body runs, because
        // syncNotifications reads that field for its cancellation checks.
        job = GlobalScope.launch(Dispatchers.IO, CoroutineStart.LAZY) {
            val runJob = coroutineContext[Job]
            try {
                if (notificationManager != null) {
                    val pref = context.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_NOTIFICATION", Context.MODE_PRIVATE)
                    // The key is per user, and when no value is stored the first request sends
                    // If-Modified-Since "0".
                    var lastSyncTime = pref.getLong("last_notification_sync_time_" + SdkUtils.getUserKey(context, user?.userId), 0L)
                    var nextLink: String? = null
                    do {
                        // This is checked before each page, so cancellation takes effect between
                        // pages.
                        if (runJob?.isCancelled == true) break
                        val jsonObject = syncNotifications(lastSyncTime.toString(), nextLink, notificationManager, httpmanager)
                        AppLogger.debug(tag, "syncNotifications " + jsonObject)
                        // The page passed in is null on a fault or after cancellation, and an
                        // empty or null returned link ends the loop.
                        nextLink = notificationManager.processSyncResponse(jsonObject, runJob)
                        if (!TextUtils.isEmpty(nextLink)) {
                            val uri = Uri.parse(nextLink)
                            // a missing "time" keeps the current time, an unparsable one becomes 0
                            val syncTime = uri.getQueryParameter("time")?.let { it.toLongOrNull() ?: 0L } ?: lastSyncTime

                            // This guards against repeating a page. With lastSyncTime 1000, a link
                            // with time=2000 moves on to 2000, while time=1000 or no time at all
                            // breaks out.
                            if (lastSyncTime != syncTime)
                                lastSyncTime = syncTime
                            else break
                        }
                    } while (!TextUtils.isEmpty(nextLink))
                }
            } catch (e: Exception) {
                AppLogger.debug(tag, "Exception " + e.message)
                e.printStackTrace()
            }
        }
        job?.start()
    }

    /**
     * Method to fetch notification list from server database
     * @param ifModSince = If-Modified-Since http header value
     * @param next = Next chunk
     * @param db = NotificationHelper instance
     * @param backupsettings = BackupSettings instance
     */
    private fun syncNotifications(ifModSince: String?, next: String?, db: NotificationHelper?, backupsettings: BackupSettings?): JSONObject? {
        AppLogger.debug(tag, "syncNotifications")
        val syncLatch = CountDownLatch(1)
        // The one-element array is a holder that the callback can fill from another thread.
        val syncResult = arrayOfNulls<JSONObject>(1)
        var syncRet: JSONObject? = null
        try {
            // Pending delete state is pushed before fetching, and that request is not awaited.
            val syncNtfDeleteState: JSONObject? = db?.getSyncDeleteState()
            if (job?.isCancelled == true) {
                return syncRet
            }
            try {
                if (syncNtfDeleteState != null) {
                    val jsonParser = JsonParser()
                    // The org.json object is reparsed into the Gson JsonObject that the request
                    // body is built from.
                    val jsonElement: JsonObject = jsonParser.parse(syncNtfDeleteState.toString()).asJsonObject
                    val updateNotificationStatusRequestBody = UpdateNotificationStatusRequestBody(jsonElement)

                    val map = HashMap<String, Any?>()
                    map["pushNotificationStatusRequestBody"] = updateNotificationStatusRequestBody
                    val networkRequest : GenericRequest = GenericRequest("JIO_SDK_MODULE", "PushNotificationStatusService", TaskType.NETWORK, map)
                    NetworkWrapper.getNetworkResponseWithCallback(null, networkRequest, createStatusCallback(db),"")
                }
            } catch (e: FaultException) {
                // A fault in the status push does not stop the notification fetch below.
                e.printStackTrace()
            }
            if (job?.isCancelled == true) {
                return syncRet
            }
            // The next chunk is appended to the base sync URL, so a null next gives the base URL
            // alone.
            val syncUrl = AppUrls.getInstance(DataRepository.mContext).getNotificationSyncUrl() + (next ?: "")

            val map = HashMap<String, Any?>()
            map["nextChunk"] = next
            map["nextChunkURL"] = syncUrl
            map["If-Modified-Since"] = ifModSince.toString() + ""

            val networkRequest : GenericRequest = GenericRequest("JIO_SDK_MODULE", "NotificationService", TaskType.NETWORK, map)
            NetworkWrapper.getNetworkResponseWithCallback("", networkRequest, createObjectCallback(syncLatch, syncResult),"")
        } catch (e: Exception) {
            // This releases the latch when the request could not be issued, so the await below
            // returns at once with a null result.
            syncLatch.countDown()
        }

        try {
            // This blocks the IO thread until SyncResultCallback counts down on success or fault;
            // an interrupt is only logged.
            syncLatch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        if (job?.isCancelled != true) {
            return syncResult[0]
        }
        return null
    }

    private fun createObjectCallback(latch: CountDownLatch, objects: Array<JSONObject?>): BackupSettings.ResponseListener {
        return SyncResultCallback(objects, latch)
    }

    private fun createStatusCallback(notificationsDB: NotificationHelper?): BackupSettings.ResponseListener {
        return NotificationStatusCallback(notificationsDB)
    }

    /**
     * Cancels the current job
     */
    fun cancel() {
        AppLogger.debug(tag, "cancel")
        job?.cancel()
    }

    /**
     * Returns whether the sync job is currently active
     */
    fun isRunning(): Boolean {
        // This is false before start, after completion and after cancellation.
        return job?.isActive == true
    }

    class NotificationStatusCallback(val notificationsDB: NotificationHelper?) : BackupSettings.ResponseListener {
        /**
         * Called when operation succeeded.
         *
         * @param id
         * @param response
         */
        override fun onSuccess(id: String?, response: JSONObject?) {
            // Only success updates the sync state, and onFault leaves it unchanged.
            notificationsDB?.updateSyncState("D")
        }


        /**
         * Called when the operation failed completely.
         *
         * @param error
         */
        override fun onFault(error: FaultException) {
        }
    }

    class SyncResultCallback(val objects: Array<JSONObject?>, val latch: CountDownLatch) : BackupSettings.ResponseListener {

        /**
         * Called when operation succeeded.
         *
         * @param id
         * @param response
         */
        override fun onSuccess(id: String, response: JSONObject) {
            // The response is stored before the count-down, so the thread returning from await
            // sees it.
            objects[0] = response
            latch.countDown()
        }


        /**
         * Called when the operation failed completely.
         *
         * @param error
         */
        override fun onFault(error: FaultException) {
            // A fault still counts down, which leaves slot 0 null, so syncNotifications returns
            // null.
            latch.countDown()
        }
    }
}
