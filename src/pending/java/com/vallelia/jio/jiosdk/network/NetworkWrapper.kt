package com.vallelia.jio.jiosdk.network

import com.vallelia.jio.jiosdk.http.retrofit.NetworkResponse
import com.vallelia.jio.jiosdk.http.retrofit.onApiError
import com.vallelia.jio.jiosdk.http.retrofit.onNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.onSuccess
import com.vallelia.jio.jiosdk.http.retrofit.onUnknownError
import org.json.JSONObject
import unnamed.AppDispatchers
import unnamed.CallExecutor
import unnamed.CallRequest
import unnamed.CoroutineBuilders
import unnamed.ErrorUtils
import unnamed.JsonBody
import unnamed.SdkAuth
import unnamed.SdkException
import kotlinx.coroutines.GlobalScope

object NetworkWrapper {

    /**
     * Declares SdkException to Java callers as a checked exception.
     */
    @Throws(SdkException::class)
    fun getNetworkResponseWithValue(
        callRequest: CallRequest,
        errorMsg: String,
    ): JSONObject? {
        // Blocks the calling thread until the request has completed
        val networkResponse = CoroutineBuilders.runBlocking {
            CallExecutor.instance.execute(callRequest)
        }
        return when (networkResponse) {
            is NetworkResponse.Success -> {
                when (networkResponse.body) {
                    // A successful call with no body gives null; otherwise the body text is parsed
                    // again, and org.json throws if it is not a JSON object.
                    null -> null
                    else -> JSONObject(networkResponse.body.toString())
                }
            }

            is NetworkResponse.ApiError -> {
                // The API error body is itself the exception, so it is thrown as is and keeps the
                // server's error details.
                throw networkResponse.body
            }

            is NetworkResponse.NetworkError -> {
                // Network and unknown failures both become the same local exception built from
                // errorMsg, so callers cannot tell them apart.
                throw ErrorUtils.getLocalException(errorMsg)
            }

            is NetworkResponse.UnknownError -> {
                throw ErrorUtils.getLocalException(errorMsg)
            }

            else -> {
                // Reached when the executor returns null, so callers must handle a null result
                // besides the thrown errors.
                null
            }
        }
    }


    @Throws(SdkException::class)
    fun getNetworkResponseWithString(
        callRequest: CallRequest,
        errorMsg: String,
    ): String? {
        val networkResponse =
            CoroutineBuilders.runBlocking { CallExecutor.instance.execute(callRequest) }
        return when (networkResponse) {
            is NetworkResponse.Success -> networkResponse.body
            is NetworkResponse.ApiError -> {
                throw networkResponse.body
            }

            is NetworkResponse.NetworkError -> {
                throw ErrorUtils.getLocalException(errorMsg)
            }

            is NetworkResponse.UnknownError -> {
                throw ErrorUtils.getLocalException(errorMsg)
            }

            else -> {
                null
            }
        }
    }

    fun getNetworkResponseWithSealedResponse(
        callRequest: CallRequest,
        errorMsg: String,
    ): NetworkResponse<JsonBody>? {

        return CoroutineBuilders.runBlocking { CallExecutor.instance.execute(callRequest) }
    }

    fun getNetworkResponseWithCallback(
        id: String?,
        callRequest: CallRequest,
        callback: SdkAuth.Callback,
        errorMsg: String,
    ) {
        // Runs the request asynchronously and reports the outcome to the callback
        CoroutineBuilders.launch(GlobalScope, AppDispatchers.io()) {
            val response = CallExecutor.instance.execute(callRequest)
            // A null response skips every branch, so the callback is never called.
            response?.onSuccess { body ->
                when (body) {
                    null -> callback.onResult(id, null)
                    else -> callback.onResult(id, JSONObject(body.toString()))
                }
            }?.onApiError { error, _ ->
                callback.onFault(error)
            }?.onNetworkError {
                callback.onFault(ErrorUtils.getLocalException(errorMsg))
            }?.onUnknownError {
                callback.onFault(ErrorUtils.getLocalException(errorMsg))
            }
        }
    }
}
