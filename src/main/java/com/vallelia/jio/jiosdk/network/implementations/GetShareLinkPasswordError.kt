/*
 * Reports a server error for the share-link password request. It logs the error, then completes
 * the deferred with a GetShareLinkPasswordResponse that carries the exception.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils

class GetShareLinkPasswordError (
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<GetShareLinkPasswordResponse>
) {
    suspend operator fun invoke(cause: JioTejException, code: Int?) {

        LogUtils.debug(manager.TAG, "ErrorGeteLinkPassword - ${cause.error} ")
        // The callback is non-nullable here, so completion is always attempted; it has no effect
        // only if the deferred was already completed.
        callback.complete(
            GetShareLinkPasswordResponse().apply {
                this.errorResponse = cause
            }
        )
    }
}
