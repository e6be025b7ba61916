/*
 * Stores a JioTejException from share creation in a CollShareResponse and completes the optional
 * deferred; when the callback is null, the response is never delivered.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException

import unnamed.Logger

internal suspend fun ShareHTTPManager.createShareErrorHandler(
    jioTejException: JioTejException,
    callback: CompletableDeferred<CollShareResponse>?,
) {
    Logger.debug(TAG, "ErrorCreatingShare - " + jioTejException.error + " ");

    val response = CollShareResponse()
    response.errorResponse = jioTejException

    callback?.complete(response)
}
