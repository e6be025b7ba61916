/*
 * Puts a JioTejException from a share-key-info request into a GetShareKeyInfoResponse and
 * completes the deferred, which is non-null here and so is always completed.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException

import unnamed.Logger

internal suspend fun ShareHTTPManager.getShareKeyInfoErrorHandler(
    jioTejException: JioTejException,
    callback: CompletableDeferred<GetShareKeyInfoResponse>,
) {
    Logger.debug(TAG, "ErrorGetSharedKeyInfo - " + jioTejException.error + " ");

    val response = GetShareKeyInfoResponse()

    response.errorResponse = jioTejException

    callback.complete(response)
}
