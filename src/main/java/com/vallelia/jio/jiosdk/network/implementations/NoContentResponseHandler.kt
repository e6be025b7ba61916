/*
 * Reports a no-content result through the callback as a success carrying an exception coded 204.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.model.BaseResponse

import unnamed.ValueCallback

/**
 * Handles responses with no content (HTTP 204).
 */
class NoContentResponseHandler(
    private val callback: ValueCallback<BaseResponse>
) {
    suspend operator fun invoke(response: BaseResponse?) {
        response?.errorResponse = null
        val errorResponse = JioTejException().apply {
            code = "204"
        }
        // The callback gets a new BaseResponse, not the response passed in, which is only cleared.
        callback.onSuccess(BaseResponse(errorResponse))
    }
}
