/*
 * Turns Retrofit calls for screen data into suspend functions that return a pair of body text and
 * error object. Both fetch methods start from NetworkHelper's default headers, add their own
 * headers, get a Call from apiService and pass it to executeCall. executeCall enqueues the call
 * and suspends on a CompletableDeferred until the callback completes it. On a successful response
 * it stores the current time in AMPreferences under the caller's key, and fetchScreenCard reads
 * that key back as If-Modified-Since on its next request.
 */
package com.vallelia.jio.jiosdk.http.retrofit

import android.content.Context
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse
import kotlinx.coroutines.CompletableDeferred
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.ApiService
import unnamed.AppLogger
import unnamed.DownloadSettings
import unnamed.ErrorDefaults
import unnamed.AMPreferences

class RetrofitHttpManager(val context: Context) {

    companion object {
        private const val TAG = "RetrofitHttpManager"
    }

    /**
     * Built once when the manager is constructed, from the AppUrls base URL, with a fixed default
     * used when that URL is null; it is a var, so it can be swapped after construction.
     */
    var apiService: ApiService = ApiService.create(
        AppUrls.getInstance(context).apiBaseUrl ?: "https://api.cloud.example", context
    )

    val appName: String = AppUrls.getInstance(context).idamAppName

    /**
     * Each callback branch completes the deferred, either with (body, null) or with ("", error),
     * so callers check the second element instead of catching exceptions for HTTP or transport
     * errors.
     */
    private suspend fun executeCall(call: Call<String>, timestampKey: String): Pair<String, Any?> {
        val deferred = CompletableDeferred<Pair<String, Any?>>()
        NetworkHelper.enqueue(call, object : Callback<String> {

            override fun onResponse(call: Call<String>, response: Response<String>) {
                if (response.isSuccessful) {
                    val data = response.body()
                    val timestamp = System.currentTimeMillis()
                    // The timestamp is stored only for a successful status, whether or not there
                    // is a body, and before the deferred completes, so the resumed caller already
                    // sees the new value.
                    AMPreferences.applyLong(context, timestampKey, timestamp)
                    if (data != null) {
                        deferred.complete(Pair(data, null))
                    } else {
                        // A successful response without a body gives an empty string and no error,
                        // the same shape as a normal body.
                        deferred.complete(Pair("", null))
                    }
                } else {
                    // the error body can be read only once
                    val errorBody = response.errorBody()?.string()
                    AppLogger.info(TAG, "Error fetching data - " + errorBody + " ")
                    val errorResponse = NetworkHelper.parseErrorResponse(errorBody)
                    // The server's error code and HTTP code are mapped to the returned error
                    // object, with ErrorDefaults.defaultText() passed as its text.
                    val error = DownloadSettings.errorResult(
                        context,
                        errorResponse.error,
                        errorResponse.httpCode,
                        ErrorDefaults.defaultText()
                    )
                    deferred.complete(Pair("", error))
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLogger.error(TAG, "onFailure Error $t")
                // Retrofit calls onFailure when no HTTP response was obtained, so a client-side
                // ErrorResponse with NetworkHelper's client-failure code is built and sent through
                // the same errorResult mapping.
                val errorResponse = ErrorResponse(
                    "ClientFailure",
                    "ClientFailure",
                    NetworkHelper.clientFailureHttpCode(),
                    null,
                    "Failure getAllContainerModel",
                    NetworkHelper.clientFailureDetail()
                )
                val error = DownloadSettings.errorResult(
                    context,
                    errorResponse.error,
                    errorResponse.httpCode,
                    ErrorDefaults.defaultText()
                )
                deferred.complete(Pair("", error))
            }
        })

        // Suspends until one of the callbacks completes the deferred; if neither runs, this never
        // resumes.
        return deferred.await()
    }

    suspend fun fetchScreenCard(screenId: String, version: String): Pair<String, Any?> {
        val headerMap = NetworkHelper.getDefaultHeader(context)
        val prefKey = "TIMESTAMP_FOR_SCREENCARD_$screenId"
        // Long.MIN_VALUE means no stored timestamp, so "0" is sent; after a success that stored
        // 1234, the next call for the same screenId sends "1234", raw milliseconds.
        val timestamp = if (AMPreferences.getLong(context, prefKey) != Long.MIN_VALUE)
            AMPreferences.getLong(context, prefKey).toString()
        else "0"
        // These are set after the defaults, so they replace any default header with the same name.
        headerMap["If-Modified-Since"] = timestamp
        headerMap["X-SCREEN"] = screenId
        headerMap["X-VERSION"] = version

        val call = apiService.screenCard(headerMap)
        return executeCall(call, prefKey)
    }

    suspend fun fetchScreenData(containerType: String, containerId: String): Pair<String, Any?> {
        val headerMap = NetworkHelper.getDefaultHeader(context)
        headerMap["app-name"] = "$appName"
        // Accept-Language is dropped from the default headers for this request.
        headerMap.remove("Accept-Language")
        // The key uses the same prefix as fetchScreenCard but is keyed by containerType; it is
        // only written on success here and no If-Modified-Since header is sent.
        val prefKey = "TIMESTAMP_FOR_SCREENCARD_$containerType"
        val call = apiService.screenData(headerMap, containerType, containerId)
        return executeCall(call, prefKey)
    }
}
