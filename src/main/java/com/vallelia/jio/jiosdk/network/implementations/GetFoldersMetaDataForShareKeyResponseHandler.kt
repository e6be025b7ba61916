package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import unnamed.ValueCallback

internal suspend fun getFoldersMetaDataForShareKeyResponseHandler(
    response: PaginatedAPIResponse?,
    completableDeferred: ValueCallback<PaginatedAPIResponse>?
) {
    // Delivered responses carry no errorResponse, and a null response invokes no callback.
    response?.errorResponse = null
    response?.let {
        completableDeferred?.onSuccess(it)
    }
}
