/*
 * Wraps a JioTejException from the shared-with-me listing in a PaginatedAPIResponse and completes
 * the optional deferred, handing the awaiting caller a result that carries the error.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse

import unnamed.Logger

internal suspend fun ShareHTTPManager.sharedWithMeErrorHandler(
    jioTejException: JioTejException,
    callback: CompletableDeferred<PaginatedAPIResponse>?,
) {
    Logger.debug(TAG, "ErrorFetchingSharedWithMe - " + jioTejException.error + " ");

    val response = PaginatedAPIResponse()
    response.errorResponse = jioTejException

    // If the callback is null, the response is dropped and nothing is completed.
    callback?.complete(response)
}
