package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import unnamed.ValueCallback

internal suspend fun getNestedFolderForShareKeyResponseHandler(
    response: PaginatedAPIResponse?,
    completableDeferred: ValueCallback<PaginatedAPIResponse>?
) {
    // errorResponse is cleared before onSuccess, and a null response or callback means nothing is
    // delivered.
    response?.errorResponse = null
    response?.let {
        completableDeferred?.onSuccess(it)
    }
}
