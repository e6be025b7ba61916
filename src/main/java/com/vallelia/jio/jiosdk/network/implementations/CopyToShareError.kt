/*
 * Handles a server error when copying in the opposite direction, from repository to share. It logs
 * the error text and completes the deferred StatusUrLResponse with the received exception as its
 * errorResponse.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils

internal class CopyToShareError(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<StatusUrLResponse>?
) {

    suspend operator fun invoke(cause: JioTejException, code: Int?) {

        LogUtils.debug(
            manager.TAG,
            "ErrorCopyingFromRepoToShare - ${cause.error} "
        )

        // Does nothing when callback is null.
        callback?.complete(
            StatusUrLResponse().apply {
                this.errorResponse = cause
            }
        )
    }
}
