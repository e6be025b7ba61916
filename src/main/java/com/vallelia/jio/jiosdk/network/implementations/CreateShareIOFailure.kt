/*
 * Logs an IO failure from share creation, then completes the optional deferred with a
 * CollShareResponse holding a freshly built error tagged with the share-creation label.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException

import unnamed.Logger

internal suspend fun ShareHTTPManager.createShareFailure(
    error: IOException,
    callback: CompletableDeferred<CollShareResponse>?,
) {
    Logger.debug(TAG, "onFailure Error $error")

    val response = CollShareResponse()
    response.errorResponse = this.createNewErrorResponseObjectForClientErrorJioTejException("ErrorCreatingShare")
    callback?.complete(response)

}
