/*
 * Handles a server error from renaming a shared file by logging the server message, then passing
 * the exception to a required deferred in a RenameShareFileResponse.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.LogUtils

class RenameShareFileErrorHandler(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<RenameShareFileResponse>
) {
    suspend operator fun invoke(error: JioTejException, statusCode: Int?) {
        // Logging runs before the message is overwritten, so the log keeps the server's text.
        LogUtils.debug(manager.TAG, "ErrorRenameShareFile - ${error.error} ")
        RenameShareFileResponse().apply {
            // The server's message is replaced by a generic one for the user
            error.error = "Something went wrong. Please try again later."
            // The change to error.error lands on the caller's exception instance, so any other
            // holder of that object also sees the generic text.
            this.errorResponse = error
            callback.complete(this)
        }
    }
}
