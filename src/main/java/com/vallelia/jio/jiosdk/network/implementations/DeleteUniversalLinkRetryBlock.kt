/*
 * Turns an IOException from deleting a universal link into a DeleteUniversalLinkResponse whose
 * error comes from ShareHTTPManager's client-error builder, then completes the non-null deferred
 * so the awaiter resumes.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException
import unnamed.Logger2

class DeleteUniversalLinkRetryBlock(private val shareHTTPManager: ShareHTTPManager, private val completableDeferred: CompletableDeferred<DeleteUniversalLinkResponse>) {
    suspend operator fun invoke(e: IOException) {
        Logger2.debug(shareHTTPManager.TAG, "onFailure Error $e")
        val response = DeleteUniversalLinkResponse()
        // The IOException only reaches the log; the stored error is built from the fixed key
        // instead.
        response.errorResponse =
                shareHTTPManager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorDeleteingUniversalLink")
        completableDeferred.complete(response)
    }
}
