/*
 * Completes the rename deferred with a fresh RenameShareFileResponse once the request succeeds.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import okhttp3.ResponseBody

class RenameShareFileSuccessHandler(
    private val callback: CompletableDeferred<RenameShareFileResponse>
) {
    /**
     * Nothing from the body is copied in; the result reports only success.
     */
    suspend operator fun invoke(response: ResponseBody?) {
        RenameShareFileResponse().apply {
            // A null errorResponse marks success for the deferred's reader.
            this.errorResponse = null
            callback.complete(this)
        }
    }
}
