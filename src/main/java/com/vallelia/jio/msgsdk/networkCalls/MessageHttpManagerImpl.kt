/*
 * Sends message backup, restore, sync, delete-all and device lookup requests through one shared
 * request queue and blocks the caller until each JSON reply or failure arrives. Each public API
 * method adds its own headers, picks a URL from MessageUrls and hands off to futureHttpCall. That
 * call builds a MessageJsonRequest, queues it through addRequestToQueue and waits up to 30 seconds
 * on a RequestFuture. The queue and its stopped flag live in the companion object, so every
 * instance shares them. Failures become the exception built by HeaderProvider.createException, and
 * a 401 reply also starts a token refresh.
 */
package com.vallelia.jio.msgsdk.networkCalls

import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.android.volley.AuthFailureError
import com.android.volley.VolleyError
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.msgsdk.utils.MessagePreferences
import com.vallelia.jio.msgsdk.utils.MessageUtil
import jio.cloud.drive.log.JioLog
import org.json.JSONObject
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import unnamed.AMPreferences
import unnamed.DeviceDetailsLoader
import unnamed.HeaderProvider
import unnamed.ErrorMessages
import unnamed.JsonObjectRequest
import unnamed.MessageSyncApi
import unnamed.NoOpCache
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.RequestFuture
import com.android.volley.Request
import unnamed.TejRequestQueue
import jio.cloud.drive.R

/**
 * Message module
 * Class that is used to make network calls for message module
 * This class extends MessageSyncApi
 * We can do following operations from this class
 * Message backup
 * Message restore
 * Message delta sync
 * Message delete all
 * Message initial sync
 * Message Devices fetch
 * Get last message backup time
 */
internal class MessageHttpManagerImpl(val mContext: Context): MessageSyncApi() {
    private val TAG = "MessageHttpManagerImpl"

    /**
     * Kept at class level, so a second manager reuses the queue the first one started instead of
     * opening another.
     */
    companion object {
        private var mMessageRequestQueue: TejRequestQueue? = null
        private var mQueueStopped = false
    }

    init {
        initMessageHttpManager()
    }

    /**
     * Builds and starts the queue only when none exists. An Exception or Error raised here is
     * printed and swallowed, which leaves the queue null so addRequestToQueue tries again on the
     * next request.
     */
    private fun initMessageHttpManager() {
        try {
            if (mMessageRequestQueue == null) {
                mMessageRequestQueue = TejRequestQueue(
                    NoOpCache(),
                    BasicNetwork(HurlStack())
                )
                mMessageRequestQueue?.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (error: Error) {
            error.printStackTrace()
        }
    }

    private fun addRequestToQueue(zq: Request<*>) {
        if (mMessageRequestQueue == null)
            initMessageHttpManager()
        // Gives each request a 30000 ms socket timeout with zero retries, so the backoff
        // multiplier never comes into play.
        zq.retryPolicy = DefaultRetryPolicy(30000, 0, 2f)
        zq.setShouldCache(false)
        // While the REFRESH_TOKEN preference is true, the queue is stopped and the request is
        // never added. Its future then never completes, and futureHttpCall ends in the timeout
        // branch after 30 seconds.
        if (AMPreferences.getBoolean(mContext, "REFRESH_TOKEN")) {
            mMessageRequestQueue?.stop()
            mQueueStopped = true
        } else {
            // Restarts a queue that an earlier refresh period stopped before adding the new
            // request, so the request does not sit in a stopped queue.
            if (mQueueStopped) {
                mMessageRequestQueue?.start()
                mQueueStopped = false
            }
            mMessageRequestQueue?.add(zq)
        }
        // Clear the queue cache after each request
        if (mMessageRequestQueue != null) {
            mMessageRequestQueue?.cache?.clear()
        }
    }

    /**
     * The same future serves as both success and error listener, so either the parsed JSONObject
     * or the VolleyError completes it.
     */
    private inner class MessageJsonRequest(
        method: Int,
        url: String,
        postBody: JSONObject?,
        future: RequestFuture<JSONObject>,
        private val impl: MessageHttpManagerImpl,
        private val headers: HashMap<String, String>
    ) :
        JsonObjectRequest(method, url, postBody, future, future) {
        @Throws(AuthFailureError::class)
        override fun getHeaders(): Map<String, String> {
            // Default headers go in first and the caller's map is laid over them, so a key in
            // both, for example X-Device-Name, takes the caller's value.
            val headers1 = NetworkHelper.getDefaultHeader(impl.mContext)
            headers1.putAll(headers)
            return headers1
        }
    }

    /****** NETWORK CALLS METHODS AND HELPERS ********/
    @Throws(JioTejException::class)
    private fun futureHttpCall(
        url: String,
        method: Int,
        postBody: JSONObject?,
        headers: HashMap<String, String>
    ): JSONObject? {
        var response: JSONObject? = null
        val future: RequestFuture<JSONObject> = RequestFuture.newFuture()

        val request = getJsonObjectRequestForCall(url, method, postBody, future, headers)
        try {
            // Reading request.headers merges the defaults with the caller's map. If that merged
            // map lacks X-User-Id, the call is refused with code LOCAL_ERROR before anything is
            // queued. That exception is not an AuthFailureError, so it passes the catch below and
            // reaches the caller.
            if (!request.headers.containsKey("X-User-Id")) {
                val jioTejException = JioTejException()
                jioTejException.code = "LOCAL_ERROR"
                jioTejException.error = "Avoidng making call when user id is blank"
                jioTejException.displayError = ""
                throw jioTejException
            }
        } catch (e1: AuthFailureError) {
            e1.printStackTrace()
        }
        addRequestToQueue(request)

        // Matches the 30000 ms request timeout set in addRequestToQueue.
        val timeout: Int = 30
        try {
            // Blocks the calling thread until the queue delivers a result or error, or until the
            // wait runs out.
            response = future.get(timeout.toLong(), TimeUnit.SECONDS)
            JioLog.d(TAG, "response= " + (if (response == null) "Null" else response.toString()))
            return response
        } catch (e: InterruptedException) {
            val displayError: String?
            if (e.cause != null && (e.cause as VolleyError?)?.networkResponse != null) {
                val networkResponse = (e.cause as VolleyError?)?.networkResponse
                val resultResponse =
                    if (networkResponse != null && networkResponse.data != null) String(
                        networkResponse.data,
                        Charsets.UTF_8
                    ) else null
                // A missing response falls back to status code 0 here.
                val parsedError = HeaderProvider.parseError(
                    mContext, networkResponse?.statusCode ?: 0,
                    resultResponse, null, null
                )
                JioLog.e(TAG, "server response " + parsedError?.serverErrorResponse)
                // A 401 only starts a token refresh; the current call still fails with the
                // exception below.
                if (parsedError?.statusCode == 401) {
                    JioDriveAPI.refreshToken(mContext)
                }
                displayError = ErrorMessages.instance?.resolveErrorMessage(
                    mContext,
                    parsedError?.code
                )
            } else {
                displayError = mContext.getString(R.string.local_error_message)
            }
            throw HeaderProvider.createException(displayError)
        } catch (e: ExecutionException) {
            val displayError: String?
            if (e.cause != null && (e.cause as VolleyError?)?.networkResponse != null) {
                val networkResponse = (e.cause as VolleyError?)?.networkResponse
                val resultResponse =
                    if (networkResponse != null && networkResponse.data != null) String(
                        networkResponse.data,
                        Charsets.UTF_8
                    ) else null
                val parsedError = HeaderProvider.parseError(
                    mContext, networkResponse?.statusCode ?: 0,
                    resultResponse, null, null
                )
                JioLog.e(TAG, "server response " + parsedError?.serverErrorResponse)
                if (parsedError?.statusCode == 401) {
                    JioDriveAPI.refreshToken(mContext)
                }
                displayError = ErrorMessages.instance?.resolveErrorMessage(
                    mContext,
                    parsedError?.code
                )
            } else {
                displayError = mContext.getString(R.string.local_error_message)
            }
            throw HeaderProvider.createException(displayError)
        } catch (timeoutError: TimeoutException) {
            val displayError: String?
            if (timeoutError.cause != null && (timeoutError.cause as VolleyError?)?.networkResponse != null) {
                val networkResponse = (timeoutError.cause as VolleyError?)?.networkResponse
                val resultResponse =
                    if (networkResponse != null && networkResponse.data != null) String(
                        networkResponse.data,
                        Charsets.UTF_8
                    ) else null
                val parsedError = HeaderProvider.parseError(
                    mContext, networkResponse?.statusCode ?: 0,
                    resultResponse, null, null
                )
                JioLog.e(TAG, "server response " + parsedError?.serverErrorResponse)
                if (parsedError?.statusCode == 401) {
                    JioDriveAPI.refreshToken(mContext)
                }
                displayError = ErrorMessages.instance?.resolveErrorMessage(
                    mContext,
                    parsedError?.code
                )
            } else {
                displayError = mContext.getString(R.string.local_error_message)
            }
            throw HeaderProvider.createException(displayError)
        }
    }

    private fun getJsonObjectRequestForCall(
        url: String,
        method: Int,
        postBody: JSONObject?,
        future: RequestFuture<JSONObject>,
        headers: HashMap<String, String>
    ): JsonObjectRequest {

        return MessageJsonRequest(method, url, postBody, future, this, headers)
    }

    /*****  CALLING APIS  *******/
    @Throws(JioTejException::class)
    override fun callMessageUploadApi(
        method: Int,
        postBody: JSONObject,
        header: HashMap<String, String>
    ): JSONObject? {
        // A null device name is sent as an empty header value rather than leaving the header out.
        header.put("X-Device-Name", MessageUtil.getDeviceName(mContext) ?: "")
        return futureHttpCall(MessageUrls.getInstance(mContext).backupUrl, method, postBody, header)
    }

    @Throws(JioTejException::class)
    override fun getDevicesDetailApi(): JSONObject? {
        // Method 0 is GET in Volley's Request.Method numbering.
        return futureHttpCall(MessageUrls.getInstance(mContext).devicesUrl, 0, null, HashMap())
    }

    @Throws(JioTejException::class)
    override fun getLastBackupDateTimeApi(): JSONObject? {
        val header = HashMap<String, String>()
        DeviceDetailsLoader.getDeviceDetails(mContext)
        header.put("X-Device-Name", MessageUtil.getDeviceName(mContext) ?: "")
        return futureHttpCall(
            MessageUrls.getInstance(mContext).lastBackupUrl,
            0,
            null,
            header
        )
    }

    @Throws(JioTejException::class)
    override fun messageDeleteAll(): JSONObject? {
        // Method 2 is PUT in Volley's Request.Method numbering. The all=true query is already part
        // of deleteAllUrl.
        return futureHttpCall(
            MessageUrls.getInstance(mContext).deleteAllUrl,
            2,
            null,
            HashMap()
        )
    }

    @Throws(JioTejException::class)
    override fun getLastModifiedDateTimeApi(): JSONObject? {
        return futureHttpCall(
            MessageUrls.getInstance(mContext).lastModifiedUrl,
            0,
            null,
            HashMap()
        )
    }

    @Throws(JioTejException::class)
    override fun messageInitialSync(
        nextPageUrl: String,
        method: Int,
        postBody: JSONObject,
        header: HashMap<String, String>
    ): JSONObject? {
        val url = getUrlToBeCalled(nextPageUrl)
        // The modified-after value stays 0 until the first-sync-completed flag is set, and after
        // that it comes from the stored lastModifiedTime. Pages are asked for in chunks of 50.
        header["x-modified-after"] = "" + getLastSyncTime()
        header["X-Chunk-Size"] = "50"
        return futureHttpCall(url, method, postBody, header)
    }

    @Throws(JioTejException::class)
    override fun messageDeltaSync(
        nextPageUrl: String,
        timeStamp: Long,
        method: Int,
        postBody: JSONObject,
        header: HashMap<String, String>
    ): JSONObject? {
        val url = getUrlToBeCalled(nextPageUrl)
        // Delta sync takes the caller's timestamp directly instead of reading it from preferences,
        // as getLastSyncTime does.
        header.put("x-modified-after", timeStamp.toString())
        header.put("X-Chunk-Size", "50")
        return futureHttpCall(url, method, postBody, header)
    }

    @Throws(JioTejException::class)
    override fun messageRestore(
        nextPageUrl: String,
        method: Int,
        postBody: JSONObject,
        header: HashMap<String, String>
    ): JSONObject? {
        val url = getUrlParamForRestore(nextPageUrl)
        header.put("X-Chunk-Size", "50")
        return futureHttpCall(url, method, postBody, header)
    }

    /**
     * An empty page link starts at the sync endpoint. Any other value is appended to the base URL,
     * for example base + "/messages/sync?page=2". The base URL was captured when MessageUrls was
     * first built, while syncUrl reads AppUrls each time.
     */
    private fun getUrlToBeCalled(nextPageUrl: String): String {
        return if (nextPageUrl.isEmpty()) {
            MessageUrls.getInstance(mContext).syncUrl
        } else MessageUrls.getInstance(mContext).getBaseUrl() + nextPageUrl
    }

    private fun getRestoreURl(nextPageUrl: String): String {
        return if (nextPageUrl.isEmpty()) {
            MessageUrls.getInstance(mContext).allUrl
        } else MessageUrls.getInstance(mContext).getBaseUrl() + nextPageUrl
    }

    /**
     * Returns "1" only when the stored string contains "true". A missing, empty or any other value
     * gives "0".
     */
    private fun getRestoreDeleteFlag(): String {
        val deleteFlag: String? = MessagePreferences.getInstance(mContext).getString(
            "com.vallelia.jio.MSG_RESTORE_DELETE_FLAG", "")
        return if (TextUtils.isEmpty(deleteFlag) || deleteFlag == null || !(deleteFlag.contains(
                "true"))) {
            "0"
        } else "1"
    }

    private fun getLastSyncTime(): Long {
        var lastSyncTime: Long = 0
        if (MessagePreferences.getInstance(mContext).getBoolean(
                "com.vallelia.jio.MSG_FIRST_SYNC_COMPLETED", false)) {
            lastSyncTime = MessagePreferences.getInstance(mContext).getLong(
                "lastModifiedTime", 0)
        }
        return lastSyncTime
    }

    /**
     * Adds deviceKeys and includeDeleted to the restore URL, for example allUrl +
     * "?deviceKeys=k1&includeDeleted=0". The order follows HashMap iteration. If reading
     * preferences throws, any parameters already set are still appended.
     */
    private fun getUrlParamForRestore(nextPageUrl: String): String {
        val queryParams = HashMap<String, String?>()
        try {
            val mMessagePreferences: MessagePreferences? =
                MessagePreferences.getInstance(mContext)
            queryParams["deviceKeys"] = mMessagePreferences?.getString(
                "com.vallelia.jio.MSG_RESTORE_DEVICE_KEY", "")
            queryParams["includeDeleted"] = getRestoreDeleteFlag()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val builder: Uri.Builder = Uri.parse(getRestoreURl(nextPageUrl))
            .buildUpon()

        for (key in queryParams.keys) {
            // When the page link already has a query, Uri.Builder adds these parameters after the
            // existing ones.
            builder.appendQueryParameter(key, queryParams[key])
        }

        return builder.build().toString()
    }
}
