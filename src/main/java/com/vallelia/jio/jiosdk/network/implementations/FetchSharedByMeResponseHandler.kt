package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse

internal suspend fun fetchSharedByMeResponseHandler(
    response: PaginatedAPIResponse?,
    completableDeferred: CompletableDeferred<PaginatedAPIResponse>?
) {
    // The error is cleared before delivery, and a null response calls no callback at all.
    response?.errorResponse = null
    response?.let {
        completableDeferred?.complete(it)
    }
}
