/*
 * Maps an I/O failure while fetching a shared collection to a GetCollShareResponse with a
 * client-error exception, logged and passed to the optional deferred.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException
import unnamed.LogUtils

class GetCollShareFailureHandler(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<GetCollShareResponse>?
) {
    suspend operator fun invoke(error: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $error")
        GetCollShareResponse().apply {
            // The exception comes from the manager's factory, keyed by the same name the error
            // path logs.
            this.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorGettingShare")
            callback?.complete(this)
        }
    }
}
