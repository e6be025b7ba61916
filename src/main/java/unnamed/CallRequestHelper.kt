package unnamed

import com.google.gson.JsonObject
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import com.vallelia.jio.jiosdk.http.retrofit.handleUnknownError
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import kotlinx.coroutines.GlobalScope

object CallRequestHelper {

    fun enqueue(
        groupId: String?,
        callRequest: CallRequest,
        callback: HttpRequestHandler.ResultCallback,
        errorMsg: String
    ) {
        // Launches on GlobalScope, so the request is not cancelled with any caller and enqueue
        // returns before it finishes; if executeRequest yields null, the coroutine ends and the
        // callback is never called.
        GlobalScope.launch(AppDispatchers.io) {
            val result: ApiResult<JsonObject?> =
                NetworkRequestRunner.executeRequest(callRequest) ?: return@launch

            // Each handler hands the result on to the next one; a null result ends the chain.
            result.handleSuccess {
                // The Gson JsonObject is turned into an org.json JSONObject by serialising it to
                // text and parsing that again.
                if (it != null) {
                    callback.onResult(
                        groupId,
                        JSONObject(it.toString())
                    )
                } else {
                    callback.onResult(groupId, null)
                }
            }?.handleApiError { th: JioTejException, code: Int? ->
                callback.onFault(th)
            }?.handleNetworkError {
                callback.onFault(errorMsg.toJioTejException())
            }?.handleUnknownError {
                callback.onFault(errorMsg.toJioTejException())
            }

        }
    }

    /**
     * Blocks the calling thread until the request completes and hands back the raw ApiResult,
     * which may be null, without mapping errors.
     */
    fun executeForResponse(callRequest: CallRequest, errorMsg: String): ApiResult<JsonObject?>? {
        return runBlocking {
            NetworkRequestRunner.executeRequest(callRequest)
        }
    }

    @Throws(JioTejException::class)
    fun executeForString(callRequest: CallRequest, errorMsg: String): String? {
        // The declared type ApiResult<String?>? fixes the type parameter the request is run with,
        // so the body comes back as a String.
        val result: ApiResult<String?>? = runBlocking {
            NetworkRequestRunner.executeRequest(callRequest)
        }

        // A null result falls to the else branch and returns null instead of throwing.
        return when (result) {
            is ApiResult.Success -> result.body
            is ApiResult.ApiError -> throw result.body
            is ApiResult.NetworkError -> throw errorMsg.toJioTejException()
            is ApiResult.UnknownError -> throw errorMsg.toJioTejException()
            else -> null
        }
    }

    @Throws(JioTejException::class)
    fun executeForJson(callRequest: CallRequest, errorMsg: String): JSONObject? {
        try {
            val result: ApiResult<JsonObject?>? =
                runBlocking {
                    NetworkRequestRunner.executeRequest(callRequest)
                }

            when (result) {
                is ApiResult.Success -> {
                    // A Success with a null body returns null; otherwise the body is re-parsed as
                    // in enqueue.
                    return result.body?.let { JSONObject(it.toString()) }
                }

                is ApiResult.ApiError -> throw result.body
                is ApiResult.NetworkError -> throw errorMsg.toJioTejException()
                is ApiResult.UnknownError -> throw errorMsg.toJioTejException()
                else -> return null
            }
        } catch (e: Exception) {
            // This catch also covers the throws in the when above, so any of them that is an
            // Exception ends as a printed stack trace and a null return instead of reaching the
            // caller.
            e.printStackTrace()
            return null
        }
    }

}
