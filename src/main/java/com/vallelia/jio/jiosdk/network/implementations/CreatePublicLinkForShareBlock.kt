/*
 * Clears the error on a public link result, then completes the optional deferred with it; a null
 * result completes nothing.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred


class CreatePublicLinkForShareBlock(private val completableDeferred: CompletableDeferred<CreatePublicLinkResponse>?) {
    suspend operator fun invoke(result: CreatePublicLinkResponse?) {
        result?.errorResponse = null
        result ?: return
        completableDeferred?.complete(result)
    }
}
