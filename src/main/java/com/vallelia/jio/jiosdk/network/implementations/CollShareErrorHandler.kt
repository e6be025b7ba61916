/*
 * Turns a server-reported error from a share update into a CollShareResponse carrying that
 * exception, logs it, and completes the caller's pending deferred with it.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils

internal class CollShareErrorHandler(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<CollShareResponse>?
) {
    suspend operator fun invoke(error: JioTejException, code: Int?) {
        LogUtils.debug(manager.TAG, "ErrorUpdatingShare - ${error.error} ")
        val response = CollShareResponse()
        response.errorResponse = error
        // With a null deferred the response is built but nobody receives it.
        callback?.complete(response)
    }
}
