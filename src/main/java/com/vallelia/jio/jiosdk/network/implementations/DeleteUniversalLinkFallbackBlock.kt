/*
 * Wraps a JioTejException from deleting a universal link in a new DeleteUniversalLinkResponse and
 * completes the deferred, which here is non-null, so the completion call always runs.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.Logger2

class DeleteUniversalLinkFallbackBlock(private val shareHTTPManager: ShareHTTPManager, private val completableDeferred: CompletableDeferred<DeleteUniversalLinkResponse>) {
    suspend operator fun invoke(e: JioTejException, code: Int?) {
        Logger2.debug(shareHTTPManager.TAG, "ErrorDeleteingUniversalLink - ${e.error} ")
        val response = DeleteUniversalLinkResponse()
        // The exception is passed on unchanged, so the caller reads the same error field that was
        // logged above.
        response.errorResponse = e
        completableDeferred.complete(response)
    }
}
