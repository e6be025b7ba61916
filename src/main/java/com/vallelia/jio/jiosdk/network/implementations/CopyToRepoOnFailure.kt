/*
 * Handles an IOException while copying from share to repository. It logs the cause, then completes
 * the deferred with a StatusUrLResponse whose errorResponse is a new client-error exception built
 * by the manager.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException
import unnamed.LogUtils

internal class CopyToRepoOnFailure(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<StatusUrLResponse>?
) {
    suspend operator fun invoke(cause: IOException) {

        LogUtils.debug(manager.TAG, "onFailure Error $cause")
        callback?.complete(
            StatusUrLResponse().apply {
                // The IOException itself is not passed on, so callers see only the fixed key given
                // here, and the details appear only in the log line.
                this.errorResponse =
                    manager.createNewErrorResponseObjectForClientErrorJioTejException(
                        "ErrorCopyingFromShareToRepo"
                    )
            }
        )
    }
}
