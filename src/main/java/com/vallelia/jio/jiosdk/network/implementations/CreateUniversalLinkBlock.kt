/*
 * Clears errorResponse on a universal link result and completes the optional deferred; when the
 * result is null nothing is completed.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred


class CreateUniversalLinkBlock(private val completableDeferred: CompletableDeferred<CreateUniversalLinkResponse>?) {
    suspend operator fun invoke(result: CreateUniversalLinkResponse?) {
        result?.errorResponse = null
        result ?: return
        completableDeferred?.complete(result)
    }
}
