/*
 * Turns an I/O failure while making a public link into a CreatePublicLinkResponse, then completes
 * the optional deferred with it.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException

class CreatePublicLinkFailureHandler(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<CreatePublicLinkResponse>?
) {
    suspend operator fun invoke(e: IOException) {
        CreatePublicLinkResponse().apply {
            // Only the fixed key string reaches the response, not the IOException's details.
            this.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException(
                "ErrorMakingPublicSharedLink")
            callback?.let { this.let(it::complete) }
        }
    }
}
