package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import unnamed.ValueCallback

internal suspend fun fetchSharedWithMeOnlyFoldersResponseHandler(
    response: PaginatedAPIResponse?,
    completableDeferred: ValueCallback<PaginatedAPIResponse>?
) {
    // The error is cleared before onSuccess, and nothing is delivered when the response is null.
    response?.errorResponse = null
    response?.let {
        completableDeferred?.onSuccess(it)
    }
}
