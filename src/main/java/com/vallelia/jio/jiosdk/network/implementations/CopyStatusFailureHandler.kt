/*
 * On a network-level IOException while fetching copy status, it logs the exception and completes
 * the pending deferred with a CopyStatusResponse carrying a client error from the manager.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException
import unnamed.LogUtils

internal class CopyStatusFailureHandler(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<CopyStatusResponse>?
) {
    suspend operator fun invoke(e: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $e")
        val response = CopyStatusResponse()
        // The manager turns the fixed key into a JioTejException, giving network failures the same
        // error shape as server errors.
        response.errorResponse =
            manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorFetchingCopyStatus")
        callback?.complete(response)
    }
}
