package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse

internal suspend fun fetchSharedWithMeOnlyFoldersResponseHandler(
    response: PaginatedAPIResponse?,
    completableDeferred: CompletableDeferred<PaginatedAPIResponse>?
) {
    // The error is cleared before complete, and nothing is delivered when the response is null.
    response?.errorResponse = null
    response?.let {
        completableDeferred?.complete(it)
    }
}
