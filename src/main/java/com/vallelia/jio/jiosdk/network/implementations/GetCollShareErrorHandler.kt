/*
 * Forwards a server error from fetching a shared collection to the optional deferred, wrapped in a
 * GetCollShareResponse.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils

class GetCollShareErrorHandler(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<GetCollShareResponse>?
) {
    suspend operator fun invoke(error: JioTejException, statusCode: Int?) {
        LogUtils.debug(manager.TAG, "ErrorGettingShare - ${error.error} ")
        GetCollShareResponse().apply {
            // The exception is stored as received, keeping the server's message unchanged.
            this.errorResponse = error
            // When the deferred is null the response is built and dropped.
            callback?.complete(this)
        }
    }
}
