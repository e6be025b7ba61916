/*
 * Resets the error on a delete-objects result and passes it to the optional deferred; a null
 * response completes nothing.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred


class DeleteObjectsBlock(private val completableDeferred: CompletableDeferred<DeleteObjectsResponse>?) {
    suspend operator fun invoke(response: DeleteObjectsResponse?) {
        response?.errorResponse = null
        response ?: return
        completableDeferred?.complete(response)
    }
}
