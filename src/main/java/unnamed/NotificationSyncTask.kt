/*
 * Runs a paged notification sync in a background coroutine. startInitialSync loops over
 * syncNotifications, which first posts any pending deleted-notification status and then requests
 * one chunk, blocking on a latch until a callback fills a one-slot array. processNotificationData
 * turns each response into the next chunk URL, and that URL's "time" query parameter becomes the
 * next sync time. The job field is shared: cancel stops it, and syncNotifications reads it to
 * return null once cancelled.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.google.gson.JsonParser
import com.vallelia.jio.jiosdk.Notification.NotificationApi
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.http.retrofit.notification.UpdateNotificationStatusRequestBody
import com.vallelia.jio.jiosdk.system.JioUser
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlinx.coroutines.GlobalScope

class NotificationSyncTask {

    private val tag = "NotificationInitialSyncTask"

    /**
     * Holds the only running sync; it is replaced on each start and read by syncNotifications to
     * detect cancellation.
     */
    private var job: Job? = null

    fun cancel() {
        LogUtils.debug(tag, "cancel")
        job?.cancel()
    }

    /**
     * False before the first start and after the job completes or is cancelled.
     */
    fun isRunning(): Boolean {
        return job?.isActive == true
    }

    fun startInitialSync(context: Context, jioUser:JioUser?,notificationManager: NotificationApi?, httpmanager: HttpRequestHandler?) {
        LogUtils.debug(tag, "doInitialSync")
        // Cancels any previous sync so that only one loop runs against the job field.
        job?.cancel()
        job = GlobalScope.launch(AppDispatchers.io) {
            try {
                // If notificationManager is null, the coroutine does nothing.
                notificationManager?.let {
                    val sharedPreferences = context.getSharedPreferences(
                        "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_NOTIFICATION",
                        android.content.Context.MODE_PRIVATE
                    )

                    var nextNotificationChunkUrl: String? = null

                    // The key includes the encrypted user title, so each user keeps a separate
                    // time; with nothing stored, the first request sends "0" as If-Modified-Since.
                    var syncTime = sharedPreferences.getLong(
                        "last_notification_sync_time_${CryptoUtils.encryptString(context, jioUser?.title)}", 0L)

                    // Each pass fetches one chunk, and the first pass uses a null chunk URL.
                    while (true) {
                        val response = syncNotifications(
                            syncTime.toString(),
                            nextNotificationChunkUrl, notificationManager,httpmanager
                        )
                        LogUtils.debug(tag, "syncNotifications ${response}")
                        // This check comes after the blocking request, so a cancel during the wait
                        // skips processing that response.
                        if (!isActive) {
                            break
                        }
                        nextNotificationChunkUrl = notificationManager.processNotificationData(
                            response, coroutineContext[Job]
                        )
                        if (!TextUtils.isEmpty(
                                nextNotificationChunkUrl
                            )
                        ) {
                            // Example: syncTime 100 and a next URL with time=250 gives syncTime
                            // 250, and paging continues; time=100, or no time parameter at all,
                            // leaves 100 unchanged and ends the loop; a non-numeric time gives 0.
                            val initialSyncTime = syncTime
                            Uri.parse(
                                nextNotificationChunkUrl
                            ).getQueryParameter("time")?.let {
                                syncTime = it.toLongOrNull() ?: 0L
                            }
                            // stop paging when the next chunk does not advance the sync time
                            if (initialSyncTime == syncTime) {
                                break
                            }
                        }
                        // An empty or null next URL means no more chunks.
                        if (TextUtils.isEmpty(nextNotificationChunkUrl)) {
                            break
                        }
                    }
                }
            } catch (ex: Exception) {
                // Any exception ends the sync; it is only logged.
                LogUtils.debug(tag, "Exception ${ex.message}")
                ex.printStackTrace()
            }
        }

    }

    /**
     * Builds the callback for the deleted-status post: on success it calls deleteAllNotification
     * with "D", and it ignores faults.
     */
    private fun deletednotificationcallback(notificationManager: NotificationApi?): HttpRequestHandler.ResultCallback {
        return object : HttpRequestHandler.ResultCallback {
            override fun onFault(exception: JioTejException?) {
            }

            override fun onResult(url: String?, result: JSONObject?) {

                notificationManager?.deleteAllNotification("D")


            }

        }
    }

    /**
     * Turns the asynchronous CallRequestHelper calls into a blocking call and returns the chunk
     * response, or null if the job was cancelled or the request faulted.
     */
    private fun syncNotifications(syncTime: String, chunkUrl: String?, notificationManager: NotificationApi?, httpmanager: HttpRequestHandler?): JSONObject? {
        LogUtils.debug(tag, "syncNotifications")
        // Count 1 is released by the response callback (on result or fault) or by the catch block
        // below.
        val latch = CountDownLatch(1)
        // The one-element array lets the anonymous callback hand its result back to this method.
        val notificationResponse = arrayOfNulls<JSONObject>(1)
        try {
            // Pending deleted-notification statuses, if any, are posted before the chunk request,
            // without waiting for their reply.
            val jsonObject = notificationManager?.deletedNotificationJson()
            if (job?.isCancelled == true) {
                return null
            }

            if (jsonObject != null) {

                try{
                    val parser = JsonParser()
                    // Re-parses the org.json object's string form into a Gson JsonObject for the
                    // request body.
                    val json= parser.parse(jsonObject.toString()).asJsonObject
                    val updateNotificationStatusRequestBody = UpdateNotificationStatusRequestBody(json)

                    val map = HashMap<String, Any>()
                    map["pushNotificationStatusRequestBody"] = updateNotificationStatusRequestBody
                    val callRequest = CallRequest("JIO_SDK_MODULE", "PushNotificationStatusService", DataSourceType.NETWORK, map)
                    CallRequestHelper.enqueue(null, callRequest, deletednotificationcallback(notificationManager), "")

                }catch (ex: JioTejException) {
                    ex.printStackTrace()
                }

            }
            if (job?.isCancelled == true) {
                return null
            }

            val nextChunkUrl = AppUrls.instance.baseNotificationUrl + chunkUrl

            val map = HashMap<String, Any?>()
            map["nextChunk"] = chunkUrl
            map["nextChunkURL"] = nextChunkUrl
            // The stored sync time is sent as the If-Modified-Since value.
            map["If-Modified-Since"] = "$syncTime"
            val callRequest =
                CallRequest("JIO_SDK_MODULE", "NotificationService", DataSourceType.NETWORK, map)
            CallRequestHelper.enqueue(
                    "",
                    callRequest,
                    createResponseCallback(latch, notificationResponse),
                    ""
            )

        } catch (ex: Exception) {
            LogUtils.debug(tag, "Exception ${ex.message}")
            ex.printStackTrace()
            // Releases the latch so the await below returns at once with an empty slot.
            latch.countDown()
        }

        try {
            // Waits with no timeout until the latch is counted down.
            latch.await()
        } catch (ex: InterruptedException) {
            ex.printStackTrace()
        }
        // Cancellation is checked again after the wait, so a late result is dropped.
        return if (job?.isCancelled == true) {
            null
        } else notificationResponse[0]
    }

    /**
     * onResult stores the result in slot 0 and onFault leaves it null; both count the latch down
     * so the waiting thread resumes.
     */
    private fun createResponseCallback(
        waitingLatch: CountDownLatch, notificationResponse: Array<JSONObject?>
    ): HttpRequestHandler.ResultCallback {
        return object : HttpRequestHandler.ResultCallback {
            override fun onFault(exception: JioTejException?) {
                waitingLatch.countDown()
            }

            override fun onResult(url: String?, result: JSONObject?) {
                notificationResponse[0] = result
                waitingLatch.countDown()

            }

        }
    }
}
