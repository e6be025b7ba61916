/*
 * Handles an IOException for the share-session request. It logs the cause, then completes the
 * deferred with a GetShareSessionResponse whose errorResponse comes from the manager's
 * client-error factory.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException
import unnamed.LogUtils

class GetShareSessionOnFailure(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<GetShareSessionResponse>
) {
    suspend operator fun invoke(cause: IOException) {

        LogUtils.debug(manager.TAG, "onFailure Error $cause")
        callback.complete(
            GetShareSessionResponse().apply {
                // Only the fixed key reaches the caller; the IOException details appear only in
                // the log line above.
                this.errorResponse =
                    manager.createNewErrorResponseObjectForClientErrorJioTejException(
                        "ErrorGetShareSession"
                    )
            }
        )
    }
}
