package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse

internal suspend fun getFoldersMetaDataForShareKeyResponseHandler(
    response: PaginatedAPIResponse?,
    completableDeferred: CompletableDeferred<PaginatedAPIResponse>?
) {
    // Delivered responses carry no errorResponse, and a null response invokes no callback.
    response?.errorResponse = null
    response?.let {
        completableDeferred?.complete(it)
    }
}
