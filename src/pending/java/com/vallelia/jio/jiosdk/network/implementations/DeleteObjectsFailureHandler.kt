package com.vallelia.jio.jiosdk.network.implementations

import java.io.IOException
import unnamed.ValueCallback

internal class DeleteObjectsFailureHandler(
    private val manager: ShareHTTPManager,
    private val callback: ValueCallback<DeleteObjectsResponse>?
) {
    suspend operator fun invoke(e: IOException) {
        // No logging here: the IOException is not read, and callers see only the error object.
        val response = DeleteObjectsResponse()
        response.errorResponse =
            manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorDeletingSharedObjects")
        callback?.onSuccess(response)
    }
}
