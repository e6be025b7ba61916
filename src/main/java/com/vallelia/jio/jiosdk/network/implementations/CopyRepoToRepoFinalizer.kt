/*
 * Wraps a JioTejException from the repo-to-repo copy, unchanged, in a fresh PaginatedAPIResponse
 * and completes the optional deferred with it.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import unnamed.Logger2

class CopyRepoToRepoFinalizer(private val shareHTTPManager: ShareHTTPManager, private val completableDeferred: CompletableDeferred<PaginatedAPIResponse>?) {
    suspend operator fun invoke(e: JioTejException, code: Int?) {
        Logger2.debug(shareHTTPManager.TAG, "ErrorCopyingFromRepoToRepo - ${e.error} ")

        val response = PaginatedAPIResponse()
        response.errorResponse = e
        // A null deferred drops the response; an already completed one ignores this call.
        completableDeferred?.complete(response)
    }
}
