/*
 * Runs a CallRequest through NetworkRequestRunner and returns the outcome in one of four shapes: a
 * parsed JSONObject, the body as a string, the raw ApiResult, or calls to a ResultCallback. The
 * first three block the caller with runBlocking, while the callback variant runs on GlobalScope
 * with Dispatchers.IO. In the JSON, string and callback paths, an ApiError passes on the error
 * carried in its body, and network or unknown errors become an exception built from errorMsg by
 * HeaderProvider.createException.
 */
package com.vallelia.jio.jiosdk.network

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import com.vallelia.jio.jiosdk.http.retrofit.handleUnknownError
import org.json.JSONException
import org.json.JSONObject
import unnamed.CallRequest
import unnamed.HeaderProvider
import unnamed.NetworkRequestRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object NetworkWrapper {

    @Throws(JioTejException::class)
    fun getNetworkResponseWithValue(
        callRequest: CallRequest,
        errorMsg: String,
    ): JSONObject? {
        // Blocks the calling thread until the request has completed
        val networkResponse = runBlocking {
            // A null result from executeRequest matches none of the is-branches below and falls
            // through to the else branch, so this method returns null without throwing.
            NetworkRequestRunner.executeRequest<ApiResult<Any?>>(callRequest)
        }
        return when (networkResponse) {
            is ApiResult.Success -> {
                when (networkResponse.body) {
                    // A successful call with no body gives null; otherwise the body text is parsed
                    // again, and a body that is not a JSON object throws the errorMsg exception.
                    null -> null
                    else -> try { JSONObject(networkResponse.body.toString()) } catch (e: JSONException) { throw HeaderProvider.createException(errorMsg) }
                }
            }

            is ApiResult.ApiError -> {
                // The ApiError body is thrown as it is, so the caller sees that error and not the
                // errorMsg exception.
                throw networkResponse.body
            }

            is ApiResult.NetworkError -> {
                throw HeaderProvider.createException(errorMsg)
            }

            is ApiResult.UnknownError -> {
                throw HeaderProvider.createException(errorMsg)
            }

            else -> {
                // Reached for a null response, so a null return does not always mean a successful
                // call with an empty body.
                null
            }
        }
    }


    @Throws(JioTejException::class)
    fun getNetworkResponseWithString(
        callRequest: CallRequest,
        errorMsg: String,
    ): String? {
        val networkResponse =
            runBlocking { NetworkRequestRunner.executeRequest<ApiResult<Any?>>(callRequest) }
        // Unlike the JSON variant, a Success body is returned through toString with no JSON check,
        // so plain text is passed through unchanged, and a null body gives null.
        return when (networkResponse) {
            is ApiResult.Success -> networkResponse.body?.toString()
            is ApiResult.ApiError -> {
                throw networkResponse.body
            }

            is ApiResult.NetworkError -> {
                throw HeaderProvider.createException(errorMsg)
            }

            is ApiResult.UnknownError -> {
                throw HeaderProvider.createException(errorMsg)
            }

            else -> {
                null
            }
        }
    }

    /**
     * Nothing here turns failures into exceptions, so the caller must check each ApiResult subtype
     * and also handle null.
     */
    fun getNetworkResponseWithSealedResponse(
        callRequest: CallRequest,
        errorMsg: String,
    ): ApiResult<Any?>? {

        return runBlocking { NetworkRequestRunner.executeRequest<ApiResult<Any?>>(callRequest) }
    }

    fun getNetworkResponseWithCallback(
        id: String?,
        callRequest: CallRequest,
        callback: HttpRequestHandler.ResultCallback,
        errorMsg: String,
    ) {
        // Runs the request asynchronously and reports the outcome to the callback
        GlobalScope.launch(Dispatchers.IO) {
            val response = NetworkRequestRunner.executeRequest<ApiResult<Any?>>(callRequest)
            // Because each handler is chained with ?., a null response runs no handler and the
            // callback is never invoked.
            response?.handleSuccess { body ->
                when (body) {
                    // The id is passed back unchanged, so each result stays paired with the id the
                    // caller supplied.
                    null -> callback.onResult(id, null)
                    else -> {
                        // A parse failure is turned into null so it is reported through onFault
                        // instead of being thrown inside the coroutine.
                        val json = try {
                            JSONObject(body.toString())
                        } catch (e: JSONException) {
                            null
                        }
                        if (json != null) {
                            callback.onResult(id, json)
                        } else {
                            callback.onFault(HeaderProvider.createException(errorMsg))
                        }
                    }
                }
            }?.handleApiError { error, _ ->
                callback.onFault(error)
            }?.handleNetworkError {
                // Network and unknown errors both report the same errorMsg exception, so the
                // callback cannot tell them apart.
                callback.onFault(HeaderProvider.createException(errorMsg))
            }?.handleUnknownError {
                callback.onFault(HeaderProvider.createException(errorMsg))
            }
        }
    }
}
