/*
 * Sends HTTP requests for contact backup, restore, trash, merge and address-book operations and
 * turns each reply into an Android Message. A caller gets the shared instance and calls
 * getConnection with a request string, a RequestType and headers. The type picks the URL segment
 * and HTTP method: GET requests carry the request string as the query, while POST and PUT write it
 * as the body. processResponse then picks the success or error stream by status code, reads it
 * into mResponseString and disconnects, and getConnection attaches a parsed server error to the
 * Message for other handled codes. The connection, URL, stream, response text and code live in
 * instance fields shared by these steps, so getConnection is synchronized to run one request at a
 * time per instance.
 */
package com.meldalia.cloud.tej.amiko.manager

import android.net.Uri
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.model.AMServerException
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import jio.cloud.drive.log.JioLog
import org.json.JSONObject
import unnamed.ApiErrorResponse
import com.google.gson.Gson

/**
 * Per-request state is kept in fields rather than locals, so each getConnection call overwrites it
 * and the fields describe only the most recent request.
 */
class ConnectionManager {

    /**
     * Null when certificate setup throws in init; https connections then keep the platform's
     * default socket factory.
     */
    private var sslContext: SSLContext? = null

    private var mConnection: HttpURLConnection? = null

    private var mUrl: URL? = null
    /**
     * Set by processResponse to either the success body or the error body, depending on the status
     * code.
     */
    private var mInputStream: InputStream? = null

    /**
     * Reset to null before each read and left null when no stream was chosen, which sends
     * createServerException into its fallback branch.
     */
    private var mResponseString: String? = null

    /**
     * Copied into Message.arg1 for the caller; it is 0 only when there was no connection to ask.
     */
    private var mResponseCode: Int = 0

    init {
        try {
            // Any exception here is swallowed, leaving sslContext null.
            sslContext = JioUtils.initCertificate(App.getAppContext())
        } catch (exception: Exception) {
        }
    }

    /**
     * Each entry pairs a path segment, which begins with a port number, with its HTTP method. The
     * method decides whether the request string goes into the query (GET) or the body (POST, PUT).
     */
    enum class RequestType constructor(val endSegment: String, val requestMethod: String) {
        BACKUP("9091/amiko/backup/contacts", POST),
        LAST_BACKUP_TIME_DEVICE("9091/amiko/backup/contacts/lastbackup/device", GET),
        LAST_BACKUP_TIME_ACCOUNT("9091/amiko/backup/contacts/lastbackup/userid", GET),
        CAB("9090/amiko/cab/allcontacts", GET),
        GET_TRASH("9090/amiko/trash/contacts", GET),
        RESTORE_TRASH_CONTACTS("9090/amiko/trash/restore", PUT),
        EMPTY_TRASH("9090/amiko/trash/empty", PUT),
        DELETE_TRASH_CONTACTS("9090/amiko/trash/contacts/delete", PUT),
        GET_DUPLICATE_CONTACT_SUMMARY("9093/amiko/merge/duplicateContactsSummary", GET),
        RESTORE_CONTACT_SNAPSHOT_SUMMARY("9095/amiko/restore/snapshotSummary", GET),
        RESTORE_CONTACTS("9095/amiko/restore/contacts", PUT),
        LAST_RESTORE_TIME("9095/amiko/restore/lastSuccessTime", GET),
        UPDATE_RESTORE_TIME("9095/amiko/restore/activityLog", PUT),
        TRIGGER_DE_DUPE_MERGE("9093/amiko/merge/executeDeDupeAndMerge", GET),
        LAST_CAB_VIEW_TIME("9090/amiko/cab/lastViewTime", GET),
        UPDATE_CAB_VIEW_TIME("9090/amiko/cab/activityLog", PUT),
        UPDATE_COPY_CONTACTS_MAPPING("9090/amiko/cab/addDeviceMapping", PUT)
    }

    companion object SingletonHelper {
        private val TAG = ConnectionManager::class.java.simpleName
        const val BASE_URL = ""
        private const val POST = "POST"
        private const val PUT = "PUT"
        private const val GET = "GET"

        private var sConnectionManager: ConnectionManager? = null
        /**
         * Synchronized so that concurrent first calls create only one instance; after the first
         * call it always returns that same non-null object.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ConnectionManager? {
            if (sConnectionManager == null) {
                sConnectionManager = ConnectionManager()
            }
            return sConnectionManager
        }

        /**
         * For example, CAB yields BASE_URL followed by "9090/amiko/cab/allcontacts".
         */
        private fun toPathString(endSegment: String): String = "" + BASE_URL + endSegment
    }

    /**
     * Any exception from building the URL, opening the connection, reading the code or
     * processResponse propagates to the caller, so a Message is returned only when a reply with a
     * handled status was read.
     */
    @Synchronized
    fun getConnection(request: String, type: RequestType?,
                      headers: ConcurrentHashMap<String, String>): Message {
        val startTime = System.currentTimeMillis()
        var urlStr = ""
        var reqMethod = GET

        // Each branch reads the same entry it matched, so the result equals type.endSegment and
        // type.requestMethod.
        when (type) {
            RequestType.BACKUP -> {
                urlStr = toPathString(RequestType.BACKUP.endSegment)
                reqMethod = RequestType.BACKUP.requestMethod
            }

            RequestType.LAST_BACKUP_TIME_DEVICE -> {
                urlStr = toPathString(RequestType.LAST_BACKUP_TIME_DEVICE.endSegment)
                reqMethod = RequestType.LAST_BACKUP_TIME_DEVICE.requestMethod
            }

            RequestType.LAST_BACKUP_TIME_ACCOUNT -> {
                urlStr = toPathString(RequestType.LAST_BACKUP_TIME_ACCOUNT.endSegment)
                reqMethod = RequestType.LAST_BACKUP_TIME_ACCOUNT.requestMethod
            }

            RequestType.CAB -> {
                urlStr = toPathString(RequestType.CAB.endSegment)
                reqMethod = RequestType.CAB.requestMethod
            }

            RequestType.GET_TRASH -> {
                urlStr = toPathString(RequestType.GET_TRASH.endSegment)
                reqMethod = RequestType.GET_TRASH.requestMethod
            }

            RequestType.RESTORE_TRASH_CONTACTS -> {
                urlStr = toPathString(RequestType.RESTORE_TRASH_CONTACTS.endSegment)
                reqMethod = RequestType.RESTORE_TRASH_CONTACTS.requestMethod
            }

            RequestType.EMPTY_TRASH -> {
                urlStr = toPathString(RequestType.EMPTY_TRASH.endSegment)
                reqMethod = RequestType.EMPTY_TRASH.requestMethod
            }

            RequestType.UPDATE_RESTORE_TIME -> {
                urlStr = toPathString(RequestType.UPDATE_RESTORE_TIME.endSegment)
                reqMethod = RequestType.UPDATE_RESTORE_TIME.requestMethod
            }

            RequestType.GET_DUPLICATE_CONTACT_SUMMARY -> {
                urlStr = toPathString(RequestType.GET_DUPLICATE_CONTACT_SUMMARY.endSegment)
                reqMethod = RequestType.GET_DUPLICATE_CONTACT_SUMMARY.requestMethod
            }

            RequestType.TRIGGER_DE_DUPE_MERGE -> {
                urlStr = toPathString(RequestType.TRIGGER_DE_DUPE_MERGE.endSegment)
                reqMethod = RequestType.TRIGGER_DE_DUPE_MERGE.requestMethod
            }

            RequestType.DELETE_TRASH_CONTACTS -> {
                urlStr = toPathString(RequestType.DELETE_TRASH_CONTACTS.endSegment)
                reqMethod = RequestType.DELETE_TRASH_CONTACTS.requestMethod
            }
            RequestType.RESTORE_CONTACT_SNAPSHOT_SUMMARY -> {
                urlStr = toPathString(RequestType.RESTORE_CONTACT_SNAPSHOT_SUMMARY.endSegment)
                reqMethod = RequestType.RESTORE_CONTACT_SNAPSHOT_SUMMARY.requestMethod
            }

            RequestType.RESTORE_CONTACTS -> {
                urlStr = toPathString(RequestType.RESTORE_CONTACTS.endSegment)
                reqMethod = RequestType.RESTORE_CONTACTS.requestMethod
            }

            RequestType.LAST_CAB_VIEW_TIME -> {
                urlStr = toPathString(RequestType.LAST_CAB_VIEW_TIME.endSegment)
                reqMethod = RequestType.LAST_CAB_VIEW_TIME.requestMethod
            }

            RequestType.UPDATE_CAB_VIEW_TIME -> {
                urlStr = toPathString(RequestType.UPDATE_CAB_VIEW_TIME.endSegment)
                reqMethod = RequestType.UPDATE_CAB_VIEW_TIME.requestMethod
            }

            RequestType.LAST_RESTORE_TIME -> {
                urlStr = toPathString(RequestType.LAST_RESTORE_TIME.endSegment)
                reqMethod = RequestType.LAST_RESTORE_TIME.requestMethod
            }

            RequestType.UPDATE_COPY_CONTACTS_MAPPING -> {
                urlStr = toPathString(RequestType.UPDATE_COPY_CONTACTS_MAPPING.endSegment)
                reqMethod = RequestType.UPDATE_COPY_CONTACTS_MAPPING.requestMethod
            }

            null -> {
                // Keeps the empty URL and GET
            }
        }

        // For GET, the request string becomes the URL's query, e.g. "a=1&b=2" on
        // LAST_CAB_VIEW_TIME gives the lastViewTime path followed by "?a=1&b=2".
        if (reqMethod == GET) {
            urlStr = appendEntityParams(urlStr, request)
        }

        JioLog.writeLog(TAG, "URL::$urlStr", Log.DEBUG)
        mUrl = URL(urlStr)

        // The cast throws ClassCastException if the URL's scheme opens a connection that isn't
        // HTTP.
        mConnection = mUrl?.openConnection() as HttpURLConnection
        mConnection?.requestMethod = reqMethod
        mConnection?.doInput = true

        // The protocol check keeps the cast to HttpsURLConnection from being reached for plain
        // http URLs.
        if (sslContext != null && mUrl?.protocol == "https") {
            // Use the app's SSL context for https connections
            (mConnection as HttpsURLConnection?)?.sslSocketFactory = sslContext?.socketFactory
        }

        // Set Request Properties
        val keys = headers.keys
        JioLog.writeLog(TAG, "Headers::$headers", Log.DEBUG)
        // Headers must be set before a body is written or responseCode is read, because
        // HttpURLConnection refuses property changes once connected.
        for (key: String in keys) {
            mConnection?.setRequestProperty(key, headers[key])
        }

        // Add Entity Related Params
        if (!TextUtils.isEmpty(request)) {
            // Only POST and PUT write a body here; for GET the data already travels in the query,
            // so setEntityParams leaves the connection alone.
            setEntityParams(urlStr, request, reqMethod, mConnection)
        }

        // Reading responseCode sends the request and waits for the status line.
        mResponseCode = mConnection?.responseCode ?: 0
        // Must run after mResponseCode is set, since it picks the stream from that code; it throws
        // before any Message is built for codes it doesn't handle.
        processResponse()
        var msgResponse: Message = Message.obtain()
        msgResponse.arg1 = mResponseCode
        // 200, 202 and 304 leave obj null; 400, 404, 405 and 500 get an AMServerException built
        // from the error body. Other codes never get here because processResponse has already
        // thrown.
        when {
            mResponseCode == HttpURLConnection.HTTP_OK
                    || mResponseCode == HttpURLConnection.HTTP_ACCEPTED
                    || mResponseCode == HttpURLConnection.HTTP_NOT_MODIFIED -> {

                // Do nothing
            }
            else -> {
                // Attach the server error to the message
                msgResponse.obj = createServerException(mResponseCode, mResponseString)
            }
        }
        JioLog.writeLog(TAG, "Response Data: " + (System.currentTimeMillis() - startTime) + " ms", Log.DEBUG)
        return msgResponse
    }

    /**
     * For any status outside the seven handled codes, it throws an IOException whose message is
     * the JSON {"status":0}, before any body is read.
     */
    private fun processResponse() {
        JioLog.writeLog(TAG, "$mResponseCode:Response Code", Log.DEBUG)
        when (mResponseCode) {
            HttpURLConnection.HTTP_OK,
            HttpURLConnection.HTTP_ACCEPTED,
            HttpURLConnection.HTTP_NOT_MODIFIED -> mInputStream = mConnection?.inputStream
            HttpURLConnection.HTTP_BAD_REQUEST,
            HttpURLConnection.HTTP_INTERNAL_ERROR,
            HttpURLConnection.HTTP_NOT_FOUND,
            HttpURLConnection.HTTP_BAD_METHOD -> mInputStream = mConnection?.errorStream
            else -> {
                // in case of all other status codes
                throw IOException(createErrorJSON().toString())
            }
        }

        val encodingType = mConnection?.getHeaderField("Content-Encoding")
        if ("Gzip".equals(encodingType, true)) {
            // Gzip responses are read as they are
        }
        mResponseString = null
        try {
            // If no stream was chosen, this return leaves mResponseString null, and the finally
            // block still disconnects.
            val inputReader = InputStreamReader(mInputStream ?: return)
            val bufReader = BufferedReader(inputReader)
            val sb = StringBuilder()
            // Lines are joined without separators, so a multi-line body loses its line breaks; use
            // closes the reader and its underlying stream.
            bufReader.use {
                var tempLine: String? = bufReader.readLine()
                while (tempLine != null) {
                    sb.append(tempLine)
                    tempLine = bufReader.readLine()
                }
            }

            mResponseString = sb.toString()
            JioLog.writeLog(TAG, mResponseString, Log.DEBUG)
        } finally {
            // Runs on every exit from the try, including the early return and read failures.
            mConnection?.disconnect()
        }
    }

    /**
     * With a null or empty body, it builds an ApiErrorResponse holding the status code as text and
     * one generic message. Otherwise it parses the body with Gson. Either way the error object
     * goes into a Message's obj, wrapped with the code in the exception.
     */
    private fun createServerException(responseCode: Int, msgJsonString: String?): AMServerException {
        val serverException: AMServerException
        val serverErrorMsg = Message.obtain()

        if (TextUtils.isEmpty(msgJsonString)) {
            val apiError = ApiErrorResponse()
            apiError.code = responseCode.toString()
            val errorMsgs = ArrayList<String>()
            errorMsgs.add("Unknown error occurred")
            apiError.errorMessages = errorMsgs
            serverErrorMsg.arg1 = responseCode
            serverErrorMsg.obj = apiError
            serverException = AMServerException(responseCode, serverErrorMsg)
        } else {
            try {
                // If parsing fails, the exception is logged and obj stays null; arg1 is set only
                // in the empty-body branch above.
                val apiError = Gson().fromJson(msgJsonString, ApiErrorResponse::class.java)
                serverErrorMsg.obj = apiError
            } catch (e: Exception) {
                JioLog.getStackTrace(e)
            }
            serverException = AMServerException(responseCode, serverErrorMsg)
        }

        return serverException
    }

    /**
     * encodedQuery inserts entityParams as given, so it must already be percent-encoded, and it
     * replaces any query reqUrl had.
     */
    private fun appendEntityParams(reqUrl: String, entityParams: String): String {
        val builder = Uri.parse(reqUrl).buildUpon()

        builder.encodedQuery(entityParams)
        return builder.toString()
    }

    /**
     * Serves only as the message text of the IOException thrown for unhandled status codes.
     */
    private fun createErrorJSON(): JSONObject {
        val json = JSONObject()
        json.put("status", 0)
        return json
    }

    /**
     * GET and any other method return without touching the connection.
     */
    private fun setEntityParams(url: String, request: String, requestMethod: String,
                                connection: HttpURLConnection?) {

        JioLog.writeLog(TAG, "Method::$requestMethod", Log.DEBUG)
        when {
            requestMethod == POST -> writeEntity(request, connection)
            requestMethod == PUT -> writeEntity(request, connection)
            else -> return
        }
    }

    /**
     * doOutput must be on before the output stream is fetched. The stream comes from mConnection,
     * which getConnection set to the same connection it passes in. The body is encoded as UTF-8,
     * and closing the writer also closes the stream before getConnection reads responseCode.
     */
    private fun writeEntity(body: String, connection: HttpURLConnection?) {
        connection?.doOutput = true
        val outputStream = mConnection?.outputStream
        val writer = BufferedWriter(
                OutputStreamWriter(outputStream, "UTF-8"))
        writer.write(body)
        writer.flush()
        writer.close()
    }
}
