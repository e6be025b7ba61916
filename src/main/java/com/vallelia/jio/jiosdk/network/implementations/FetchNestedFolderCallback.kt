/*
 * Maps an IOException while fetching nested folder data to a PaginatedAPIResponse carrying a
 * client error, and completes the optional deferred with it.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import java.io.IOException

class FetchNestedFolderCallback(private val shareHTTPManager: ShareHTTPManager, private val completableDeferred: CompletableDeferred<PaginatedAPIResponse>?) {
    /**
     * Unlike the other IOException handlers, nothing is logged here, and the exception is not kept
     * in the response.
     */
    suspend operator fun invoke(e: IOException) {
        val response = PaginatedAPIResponse()
        response.errorResponse =
                shareHTTPManager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorFetchingNestedFolderData")
        completableDeferred?.complete(response)
    }
}
