package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse

import unnamed.ValueCallback
import unnamed.Logger

/**
 * Errors are delivered through onSuccess with errorResponse set, and a null callback drops the
 * result silently.
 */
private suspend fun ShareHTTPManager.sharedWithMeErrorHandler(
    jioTejException: JioTejException,
    callback: ValueCallback<PaginatedAPIResponse>?,
) {
    Logger.debug(TAG, "ErrorFetchingSharedWithMe - " + jioTejException.error + " ");

    val response = PaginatedAPIResponse()
    response.errorResponse = jioTejException

    callback?.onSuccess(response)
}
