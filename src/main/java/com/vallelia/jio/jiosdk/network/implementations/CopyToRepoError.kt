/*
 * Turns a server-side error from copying from share to repository into a result. It logs the error
 * text, then completes the waiting deferred with a StatusUrLResponse that carries the exception as
 * its errorResponse.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils

internal class CopyToRepoError(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<StatusUrLResponse>?
) {
    suspend operator fun invoke(cause: JioTejException, code: Int?) {

        LogUtils.debug(
            manager.TAG,
            "ErrorCopyingFromShareToRepo - ${cause.error} "
        )
        // With a null callback nothing is completed. A deferred that is already completed keeps
        // its first value, because complete then returns false.
        callback?.complete(
            StatusUrLResponse().apply {
                this.errorResponse = cause
            }
        )
    }
}
