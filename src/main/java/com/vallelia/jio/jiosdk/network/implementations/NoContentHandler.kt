/*
 * Completes the deferred with a new BaseResponse whose exception has code "204", the HTTP No
 * Content status.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.model.BaseResponse
import kotlinx.coroutines.CompletableDeferred

class NoContentHandler(
    private val callback: CompletableDeferred<BaseResponse>
) {
    suspend operator fun invoke(response: BaseResponse?) {
        // Clears the argument's errorResponse, but the argument itself is not what the deferred
        // receives.
        response?.errorResponse = null
        val data = BaseResponse(
            JioTejException().apply {
                code = "204"
            }
        )
        callback.complete(data)
    }
}
