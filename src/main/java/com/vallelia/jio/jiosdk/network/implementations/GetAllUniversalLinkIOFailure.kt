/*
 * Logs an IO failure from fetching all universal links and completes the required deferred with an
 * AllSharedUniversalLinkResponse carrying a new error built from a fixed label.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException

import unnamed.Logger

private suspend fun ShareHTTPManager.getAllUniversalLinkFailure(
    error: IOException,
    callback: CompletableDeferred<AllSharedUniversalLinkResponse>,
) {
    // The %s placeholder renders the exception through its toString, giving its class name and
    // message.
    Logger.debug(TAG, String.format("onFailure Error %s", error))

    val response = AllSharedUniversalLinkResponse()
    response.errorResponse = this.createNewErrorResponseObjectForClientErrorJioTejException("ErrorGetAllUniversalLink")
    callback.complete(response)

}
