package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import unnamed.ValueCallback

internal suspend fun fetchSharedByMeResponseHandler(
    response: PaginatedAPIResponse?,
    completableDeferred: ValueCallback<PaginatedAPIResponse>?
) {
    // The error is cleared before delivery, and a null response calls no callback at all.
    response?.errorResponse = null
    response?.let {
        completableDeferred?.onSuccess(it)
    }
}
