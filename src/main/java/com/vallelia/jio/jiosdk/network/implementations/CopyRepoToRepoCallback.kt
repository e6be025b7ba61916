/*
 * Converts an IOException from copying between repos into a PaginatedAPIResponse with a
 * client-side error and hands it to whoever awaits the deferred.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import java.io.IOException
import unnamed.Logger2

class CopyRepoToRepoCallback(private val shareHTTPManager: ShareHTTPManager, private val completableDeferred: CompletableDeferred<PaginatedAPIResponse>?) {
    suspend operator fun invoke(e: IOException) {
        Logger2.debug(shareHTTPManager.TAG, "onFailure Error $e")
        val response = PaginatedAPIResponse()
        // The exception is only logged; the stored error is built from a fixed key string, not
        // from e.
        response.errorResponse =
                shareHTTPManager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorCopyingFromRepoToRepo")
        completableDeferred?.complete(response)
    }
}
