/*
 * Maps an IOException from deleting shared objects to a DeleteObjectsResponse with a manager-built
 * client error, then completes the pending deferred with it.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import java.io.IOException

internal class DeleteObjectsFailureHandler(
    private val manager: ShareHTTPManager,
    private val callback: CompletableDeferred<DeleteObjectsResponse>?
) {
    /**
     * The exception is neither logged nor stored; only the fixed error key reaches the caller.
     */
    suspend operator fun invoke(e: IOException) {
        val response = DeleteObjectsResponse()
        response.errorResponse =
            manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorDeletingSharedObjects")
        callback?.complete(response)
    }
}
