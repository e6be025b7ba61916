package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import unnamed.ValueCallback

internal suspend fun fetchSharedWithMeResponseHandler(
    response: PaginatedAPIResponse?,
    completableDeferred: ValueCallback<PaginatedAPIResponse>?
) {
    // Success is delivered without an error, and a null response leaves the callback uncalled.
    response?.errorResponse = null
    response?.let {
        completableDeferred?.onSuccess(it)
    }
}
