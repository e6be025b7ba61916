/*
 * Turns an IOException from fetching items shared by the user into a client error response and
 * completes the waiting deferred with that response.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import java.io.IOException

internal suspend fun fetchSharedByMeErrorHandler(
    manager: ShareHTTPManager,
    completableDeferred: CompletableDeferred<PaginatedAPIResponse>?,
    e: IOException
) {
    val paginatedApiResponse = PaginatedAPIResponse()
    paginatedApiResponse.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException(
        "ErrorFetchingSharedByMe")
    // If the deferred is null or already completed, the built error response reaches no caller.
    completableDeferred?.complete(paginatedApiResponse)
}
