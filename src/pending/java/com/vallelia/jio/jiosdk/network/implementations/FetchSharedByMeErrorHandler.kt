package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import unnamed.ValueCallback
import java.io.IOException

internal suspend fun fetchSharedByMeErrorHandler(
    manager: ShareHTTPManager,
    completableDeferred: ValueCallback<PaginatedAPIResponse>?,
    e: IOException
) {
    // A failure is reported through onSuccess on a fresh response, so callers must inspect
    // errorResponse to tell it apart.
    val paginatedApiResponse = PaginatedAPIResponse()
    paginatedApiResponse.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException(
        "ErrorFetchingSharedByMe")
    completableDeferred?.onSuccess(paginatedApiResponse)
}
