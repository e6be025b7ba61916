/*
 * Converts a server error for the share-session request into a GetShareSessionResponse result. It
 * logs the error text and completes the deferred with the exception as its errorResponse.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils

class GetShareSessionError(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<GetShareSessionResponse>
) {
    suspend operator fun invoke(cause: JioTejException, code: Int?) {

        LogUtils.debug(manager.TAG, "ErrorGetShareSession - ${cause.error} ")
        // callback is non-nullable, so every call attempts completion.
        callback.complete(
            GetShareSessionResponse().apply {
                this.errorResponse = cause
            }
        )
    }
}
