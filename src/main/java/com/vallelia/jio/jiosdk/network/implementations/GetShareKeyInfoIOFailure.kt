/*
 * Logs an IO failure during a share-key-info request, then completes the deferred with a
 * GetShareKeyInfoResponse holding a new error built from a fixed label.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException

import unnamed.Logger

internal suspend fun ShareHTTPManager.getShareKeyInfoFailure(
    error: IOException,
    callback: CompletableDeferred<GetShareKeyInfoResponse>,
) {
    Logger.debug(TAG, String.format("onFailure Error %s", error))

    val response = GetShareKeyInfoResponse()
    response.errorResponse = this.createNewErrorResponseObjectForClientErrorJioTejException("ErrorGetSharedKeyInfo")
    callback.complete(response)

}
