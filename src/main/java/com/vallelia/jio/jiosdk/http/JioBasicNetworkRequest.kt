/*
 * Runs one JSON HTTP request over HttpURLConnection and reports the outcome to a ResponseListener,
 * retrying later on a background HandlerThread after 5xx responses or I/O and JSON failures. The
 * constructor loads an SSLContext once, and makeNetworkRequest applies it to HTTPS connections.
 * Each attempt adds default headers and an optional lb-cookie and writes the body for PUT or POST.
 * It then maps 400 and 401 results either to a token refresh or to a synthetic JSON error passed
 * to onSuccess.
 */
package com.vallelia.jio.jiosdk.http

import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import com.android.volley.VolleyError
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.util.DriveConstants.AuthErrorType
import com.vallelia.jio.jiosdk.util.JioUtils
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import org.json.JSONException
import org.json.JSONObject
import unnamed.AMPreferences
import unnamed.HeaderProvider
import unnamed.LogUtils
import com.android.volley.NetworkResponse

class JioBasicNetworkRequest(private val mContext: Context?) {

    /**
     * Stays null if certificate loading throws; HTTPS connections then keep their default socket
     * factory.
     */
    private var mSSLContext: SSLContext? = null

    init {
        // Any exception is printed and swallowed, so construction does not fail on certificate
        // problems.
        try {
            mSSLContext = JioUtils.initCertificate(mContext)
        } catch (tex: Exception) {
            tex.printStackTrace()
        }

    }

    /**
     * onSuccess also receives synthetic objects with "code" and "error" keys for some auth
     * failures. onError receives a VolleyError wrapping the status code and response message.
     */
    interface ResponseListener {
        fun onSuccess(result: JSONObject?)
        fun onError(error: VolleyError?)
    }

    @Throws(IOException::class)
    private fun readStream(`is`: InputStream): String {
        val bufflen = 4096
        val buff = CharArray(bufflen)
        val `in` = InputStreamReader(`is`, "UTF8")
        val out = StringWriter()
        while (true) {
            val rsz = `in`.read(buff)

            if (-1 == rsz) {
                break
            }
            out.write(buff, 0, rsz)
        }
        return out.toString()
    }

    /**
     * Blocks the caller for the network exchange. retryCount is the number of attempts already
     * made; starting from 0 this allows up to six attempts. Retries run on a new HandlerThread, so
     * listener calls from a retry arrive on that thread.
     */
    fun makeNetworkRequest(method: String?, url: String?, cookie: String?, responseListener: ResponseListener?, body: JSONObject?, retryCount: Int, requestTag: String?) {
        var url1: URL?
        var err: Throwable? = null
        var conn: HttpURLConnection? = null
        // Remains -1 until a status is read; the generic catch uses this to tell failures that
        // happen before any response.
        var responseCode = -1
        var retryRequest = false
        try {
            // A malformed url throws MalformedURLException, an IOException. That failure takes the
            // err path below and is retried.
            url1 = URL(url)
            val urlConn = url1?.openConnection()
            // A non-HTTP URL leaves conn null, so every conn?. call is skipped and responseCode
            // stays -1; that is not retried and is reported at once.
            conn = if (urlConn is HttpURLConnection) urlConn
            else {
                null
            }
            // A timeout raises SocketTimeoutException, an IOException, and is therefore retried.
            conn?.connectTimeout = 30000
            conn?.readTimeout = 30000
            conn?.useCaches = false
            conn?.requestMethod = method
            LogUtils.debug("refresh token basicnetworkrequest", url);
            // A null context throws here. That falls into the generic catch with responseCode -1,
            // so onError gets VolleyError(e) and no retry follows.
            val headers = NetworkHelper.getDefaultHeader(mContext!!)
            for (k in headers.keys) {
                conn?.addRequestProperty(k, headers[k])
            }

            if (!TextUtils.isEmpty(cookie) && conn != null) {
                conn?.setRequestProperty("lb-cookie", cookie)
            }

            // The custom socket factory is used only when the SSLContext loaded and the protocol
            // is exactly "https".
            if (mSSLContext != null && "https" == url1?.protocol) {
                val con = conn
                if (con is HttpsURLConnection) {
                    val ucon = con as? HttpsURLConnection
                    ucon?.sslSocketFactory = mSSLContext?.socketFactory

                }
            }

            // The method is compared case-insensitively. Content-Type and doOutput are set for
            // every PUT or POST, but the body is written only when it has at least one key.
            if (method.equals("PUT", true) || method.equals("POST", true)) {
                conn?.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                conn?.doOutput = true
                val os = conn?.outputStream
                if (body != null && body.length() > 0) {
                    val writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))
                    writer.write(body.toString())
                    writer.flush()
                    writer.close()
                }
            }

            conn?.connect()
            responseCode = conn?.responseCode ?: -1

            // I/O and JSON failures while handling the response are reported through the error path below.
            try {
                LogUtils.error("JioBasicNetwork", "makeNetworkRequest responseCode $responseCode");
                // A 200, 201, 202 or 204 response counts as success. Body lines are joined without
                // newlines, and an empty body, as with a 204, becomes an empty JSONObject rather
                // than a parse error.
                if (isGoodResponse(responseCode)) {
                    val read = BufferedReader(InputStreamReader(conn?.inputStream));
                    val stringBuilder = StringBuffer()
                    while (true) {
                        val s: String = read.readLine() ?: break
                        stringBuilder.append(s)
                    }
                    read.close()
                    val text = stringBuilder.toString()
                    val response = if (text.isEmpty()) JSONObject() else JSONObject(text)
                    responseListener?.onSuccess(response)
                } else {
                    // For a 400 or 401, JioUtils.checkUnauthorizedAction classifies the cause. The
                    // three branches that return skip the disconnect, the retry and the
                    // REFRESH_TOKEN reset at the end.
                    if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST || isUnAuthorized(responseCode)) {
                        val errorStatus: AuthErrorType? = if (conn != null) JioUtils.checkUnauthorizedAction(mContext, conn!!) else null
                        if (AuthErrorType.RefreshTokenEnum == errorStatus || AuthErrorType.SwitchUrlEnum == errorStatus) {
                            // A refresh is started only if the REFRESH_TOKEN preference is not
                            // already true; the error is still reported below.
                            if (!AMPreferences.getBoolean(mContext, "REFRESH_TOKEN")) {
                                JioDriveAPI.refreshToken(mContext)
                            }
                        } else if (AuthErrorType.UserRemotelyLoggedOut == errorStatus) {
                            val response = JSONObject()
                            response.put("code", "SCLN0101")
                            response.put("error", "User already logged out OR deviceKey not mapped with User.")
                            responseListener?.onSuccess(response)
                            return
                        } else if (AuthErrorType.InvalidRefreshToken == errorStatus) {
                            val response = JSONObject()
                            response.put("code", "SCLN0057")
                            response.put("error", "Invalid/Inactive Refresh Token")
                            responseListener?.onSuccess(response)
                            return
                        } else if (AuthErrorType.BadRequest == errorStatus) {
                            val response = JSONObject()
                            response.put("code", "TEJVF0002")
                            response.put("error", "Missing mandatory parameters")
                            responseListener?.onSuccess(response)
                            return
                        }
                        LogUtils.error("JioBasicNetwork", "makeNetworkRequest errorStatus $errorStatus");
                        // Auth failures are never retried.
                        retryRequest = false
                    } else {
                        // Only 5xx responses are retried. For example, a 404 or a 3xx code is
                        // reported at once.
                        retryRequest = responseCode >= HttpURLConnection.HTTP_INTERNAL_ERROR
                    }
                    // Failed responses are reported once no retry follows, so listeners hear
                    // nothing while retries are pending.
                    if (!retryRequest || retryCount >= MAX_RETRIES) {
                        val bytes = conn?.responseMessage?.toByteArray(Charsets.UTF_8)
                        val g = NetworkResponse(responseCode, bytes, null, false, 0)
                        val ve = VolleyError(g)
                        responseListener?.onError(ve)
                    }
                }
            } catch (e: IOException) {
                err = e
            } catch (e: JSONException) {
                err = e
            }
        } catch (e: IOException) {
            err = e
        } catch (e: JSONException) {
            err = e
        } catch (e: Exception) {
            // Any other exception is printed and, if it came before any response (not from a
            // listener), reported through onError: err stays null, so there is no retry.
            e.printStackTrace()
            if (responseCode == -1) responseListener?.onError(VolleyError(e))
        }

        // Here the listener is told about each failed attempt, even when a retry follows. A
        // VolleyError cause is passed on as is; otherwise one is built from the response message.
        if (err != null) {
            if (err.cause is VolleyError) {

                val ve = err.cause as? VolleyError
                responseListener?.onError(ve)
            }
            else {
                // getResponseMessage can itself throw IOException, so empty bytes are used as a
                // fallback.
                try {
                    val bytes = conn?.responseMessage?.toByteArray(Charsets.UTF_8) ?: "".toByteArray(Charsets.UTF_8);
                    val g = NetworkResponse(responseCode, bytes, null, false, 0)
                    val ve = VolleyError(g)
                    responseListener?.onError(ve)
                } catch (e: IOException) {
                    val g = NetworkResponse(responseCode, "".toByteArray(Charsets.UTF_8), null, false, 0)
                    val ve = VolleyError(g)
                    responseListener?.onError(ve)
                }

            }
            retryRequest = true
        }
        conn?.disconnect()

        LogUtils.error("JioBasicNetwork", " retryRequest$retryRequest");
        LogUtils.error("JioBasicNetwork", " retryCount$retryCount");
        // If there was an error, we want to retry our request a certain number of times.
        if (retryRequest && retryCount < MAX_RETRIES) {
            val finalRetryCount = retryCount + 1

            // Incorporate a delay before retrying.
            val retryDelayMs = (retryCount+1) * RETRY_DELAY
            // Each retry gets its own HandlerThread, which quits after the retried call returns;
            // that call may start another thread for the next retry.
            val th = HandlerThread("BasicNetworkRequest")
            th.start()
            LogUtils.error("JioBasicNetwork", "makeNetworkRequest finalRetryCount $finalRetryCount");
            LogUtils.error("JioBasicNetwork", "makeNetworkRequest retryDelayMs $retryDelayMs");

            Handler(th.looper).postDelayed({
                makeNetworkRequest(method, url, cookie, responseListener, body, finalRetryCount, requestTag)
                th.quit()
            }, retryDelayMs.toLong())

        } else {
            // Reached whenever no retry is scheduled, including after success, so a later auth
            // failure may start a refresh again.
            AMPreferences.setBoolean(mContext, "REFRESH_TOKEN", false)
        }

    }


    private fun isGoodResponse(responseCode: Int): Boolean {
        return responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED || responseCode == HttpURLConnection.HTTP_ACCEPTED || responseCode == HttpURLConnection.HTTP_NO_CONTENT
    }

    private fun isUnAuthorized(responseCode: Int): Boolean {
        return responseCode == HttpURLConnection.HTTP_UNAUTHORIZED
    }

    companion object {
        private val TAG = "JioBasicNetworkRequest"
        /**
         * Compared with the retryCount passed in, not with a count of attempts made by this call.
         */
        private val MAX_RETRIES = 5
        /**
         * In milliseconds, multiplied by the number of the upcoming attempt.
         */
        private val RETRY_DELAY = 60000
    }
}
