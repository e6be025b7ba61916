/*
 * Ends a paginated shared-with-me request with a failure. After logging the server error, it gives
 * the waiting deferred a newly constructed PaginatedAPIResponse whose errorResponse is the
 * exception.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import unnamed.LogUtils

internal class FetchSharedWithMeError(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<PaginatedAPIResponse>?
) {

    suspend operator fun invoke(cause: JioTejException, code: Int?) {

        LogUtils.debug(
            manager.TAG,
            "ErrorFetchingSharedWithMe - ${cause.error} "
        )
        // No paging data is set here, so consumers must check errorResponse before reading any
        // results.
        callback?.complete(
            PaginatedAPIResponse().apply {
                this.errorResponse = cause
            }
        )
    }
}
