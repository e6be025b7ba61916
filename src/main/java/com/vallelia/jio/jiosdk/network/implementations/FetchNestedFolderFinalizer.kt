/*
 * Wraps a JioTejException from fetching nested folder data, unchanged, in a new
 * PaginatedAPIResponse and completes the optional deferred, letting the caller read the error from
 * errorResponse.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import unnamed.Logger2

class FetchNestedFolderFinalizer(private val shareHTTPManager: ShareHTTPManager, private val completableDeferred: CompletableDeferred<PaginatedAPIResponse>?) {
    suspend operator fun invoke(e: JioTejException, code: Int?) {
        Logger2.debug(shareHTTPManager.TAG, "ErrorFetchingNestedFolderData - ${e.error} ")
        val response = PaginatedAPIResponse()
        response.errorResponse = e
        // With a null deferred the response is built but goes nowhere.
        completableDeferred?.complete(response)
    }
}
