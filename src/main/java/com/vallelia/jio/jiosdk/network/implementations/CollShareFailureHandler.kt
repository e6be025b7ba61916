/*
 * Handles a transport IOException during a share update: it logs the exception and completes the
 * pending deferred with a CollShareResponse whose error the manager builds.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException
import unnamed.LogUtils

internal class CollShareFailureHandler(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<CollShareResponse>?
) {
    suspend operator fun invoke(e: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $e")
        val response = CollShareResponse()
        // The IOException itself is only logged; the response carries a fresh client-side error
        // built from this fixed key.
        response.errorResponse =
            manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorUpdatingShare")
        callback?.complete(response)
    }
}
