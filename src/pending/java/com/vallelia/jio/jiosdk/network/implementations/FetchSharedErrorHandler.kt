package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import unnamed.LogUtils
import unnamed.ValueCallback

internal fun ShareHTTPManager.fetchSharedErrorHandler(
    callback: ValueCallback<PaginatedAPIResponse>?,
    exception: JioTejException,
    integer: Int?
) {
    LogUtils.debug(TAG, "ErrorFetchingSharedByMe - " + exception.error + " ")
    val response = PaginatedAPIResponse()
    response.errorResponse = exception
    // Failure is delivered through onSuccess, so callers must check errorResponse to tell it from
    // a normal result.
    callback?.onSuccess(response)
}
