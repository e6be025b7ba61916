package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse

internal suspend fun fetchSharedWithMeResponseHandler(
    response: PaginatedAPIResponse?,
    completableDeferred: CompletableDeferred<PaginatedAPIResponse>?
) {
    // Success is delivered without an error, and a null response leaves the callback uncalled.
    response?.errorResponse = null
    response?.let {
        completableDeferred?.complete(it)
    }
}
