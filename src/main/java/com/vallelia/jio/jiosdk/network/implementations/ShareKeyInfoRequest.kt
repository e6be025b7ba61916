/*
 * Runs a share-key-info call through NetworkRequestRunner and reports each handled outcome to a
 * ResultCallback7 as a PaginatedAPIResponse. On success, any error on the body is cleared. A
 * network failure becomes a generated client error. An API error passes its JioTejException
 * through unchanged. If executeRequest returns null, all three safe calls are skipped and the
 * callback is never invoked.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult

import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import unnamed.CallRequest
import unnamed.NetworkRequestRunner
import unnamed.ResultCallback7
import unnamed.LogUtils

internal suspend fun ShareHTTPManager.getShareKeyInfoRequest(
    request: CallRequest,
    callback: ResultCallback7<PaginatedAPIResponse>
) {
    val result = NetworkRequestRunner.executeRequest<ApiResult<PaginatedAPIResponse>>(request)
    // A null success body is reported through onResult as a client error response.
    result?.handleSuccess<PaginatedAPIResponse> { response ->
        if (response != null) {
            // Clearing the field leaves a successful body with a null errorResponse, even if it
            // arrived with one set.
            response.errorResponse = null
        }
        if (response != null) {
            callback.onResult(response)
        } else {
            val emptyResponse = PaginatedAPIResponse()
            emptyResponse.errorResponse =
                createNewErrorResponseObjectForClientErrorJioTejException(
                    "ErrorFetchingShareKeyInfo"
                )
            callback.onResult(emptyResponse)
        }
    }
    // The exception is not inspected, so every network failure maps to the same generated error.
    result?.handleNetworkError { exception ->
        val response = PaginatedAPIResponse()
        response.errorResponse =
            createNewErrorResponseObjectForClientErrorJioTejException(
                "ErrorFetchingShareKeyInfo"
            )
        callback.onResult(response)
    }
    result?.handleApiError { error, code ->
        LogUtils.debug(TAG, "ErrorFetchingShareKeyInfo - " + error.error + " ")
        val response = PaginatedAPIResponse()
        // The error object is forwarded as received, so the callback sees its own error details.
        response.errorResponse = error
        callback.onResult(response)
    }
}
