/*
 * Maps an I/O failure while renaming a shared file to a RenameShareFileResponse with a
 * client-error exception, logged and delivered to the required deferred.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException
import unnamed.LogUtils

class RenameShareFileFailureHandler(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<RenameShareFileResponse>
) {
    suspend operator fun invoke(error: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $error")
        RenameShareFileResponse().apply {
            // The exception is built by the manager from the key string and does not carry the
            // IOException.
            this.errorResponse = manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorRenameShareFile")
            callback.complete(this)
        }
    }
}
