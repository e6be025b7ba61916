package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse

internal suspend fun ShareHTTPManager.getNestedFolderForShareKeyResponseHandler(
    response: PaginatedAPIResponse?,
    completableDeferred: CompletableDeferred<PaginatedAPIResponse>?
) {
    // errorResponse is cleared before complete, and a null response completes with a client
    // failure.
    response?.errorResponse = null
    completableDeferred?.complete(response ?: PaginatedAPIResponse().apply {
        errorResponse = createNewErrorResponseObjectForClientErrorJioTejException("ErrorFetchingNestedFolderData")
    })
}
