/*
 * Wraps a JioTejException in a PaginatedAPIResponse, logs the exception's error field and
 * completes the optional deferred with that response.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import unnamed.LogUtils

internal fun ShareHTTPManager.fetchSharedErrorHandler(
    callback: CompletableDeferred<PaginatedAPIResponse>?,
    exception: JioTejException,
    integer: Int?
) {
    LogUtils.debug(TAG, "ErrorFetchingSharedByMe - " + exception.error + " ")
    val response = PaginatedAPIResponse()
    // The exception is passed through unchanged, unlike the copy handler, which builds a fresh
    // client error.
    response.errorResponse = exception
    callback?.complete(response)
}
