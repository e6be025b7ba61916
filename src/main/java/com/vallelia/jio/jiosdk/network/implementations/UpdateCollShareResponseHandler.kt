/*
 * Passes a parsed collection-share response to the optional deferred after marking it as
 * error-free.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred


class UpdateCollShareResponseHandler(
    private val completableDeferred: CompletableDeferred<CollShareResponse>?
) {
    suspend operator fun invoke(response: CollShareResponse?) {
        // A null response completes nothing, so the deferred stays pending.
        response?.apply { errorResponse = null }
        response?.let { res ->
            completableDeferred?.complete(res)
        }
    }
}
