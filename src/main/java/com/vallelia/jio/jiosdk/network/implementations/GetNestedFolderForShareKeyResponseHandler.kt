package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse

internal suspend fun getNestedFolderForShareKeyResponseHandler(
    response: PaginatedAPIResponse?,
    completableDeferred: CompletableDeferred<PaginatedAPIResponse>?
) {
    // errorResponse is cleared before complete, and a null response or callback means nothing is
    // delivered.
    response?.errorResponse = null
    response?.let {
        completableDeferred?.complete(it)
    }
}
