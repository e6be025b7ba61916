package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse

internal suspend fun ShareHTTPManager.fetchSharedByMeResponseHandler(
    response: PaginatedAPIResponse?,
    completableDeferred: CompletableDeferred<PaginatedAPIResponse>?
) {
    // The error is cleared before delivery, and a null response completes with a client failure.
    response?.errorResponse = null
    completableDeferred?.complete(response ?: PaginatedAPIResponse().apply {
        errorResponse = createNewErrorResponseObjectForClientErrorJioTejException("ErrorFetchingSharedByMe")
    })
}
