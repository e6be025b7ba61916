/*
 * Handles a transport IOException for the share-link password request. It logs the cause, then
 * completes the deferred with a GetShareLinkPasswordResponse whose errorResponse is a new
 * client-error exception from the manager.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException
import unnamed.LogUtils

internal class GetShareLinkPasswordOnFailure(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<GetShareLinkPasswordResponse>
) {
    suspend operator fun invoke(cause: IOException) {

        LogUtils.debug(manager.TAG, "onFailure Error $cause")
        callback.complete(
            GetShareLinkPasswordResponse().apply {
                // This key matches the prefix logged by the server-error handler, so both kinds of
                // failure share one label.
                this.errorResponse =
                    manager.createNewErrorResponseObjectForClientErrorJioTejException(
                        "ErrorGeteLinkPassword"
                    )
            }
        )
    }
}
