package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.manager.PaginatedFileObject

import java.io.IOException

import unnamed.ValueCallback

private suspend fun ShareHTTPManager.createFolderIOFailure(
    error: IOException,
    callback: ValueCallback<PaginatedFileObject>?,
) {
    val response = PaginatedFileObject()
    // The caller sees only this fixed key, and the IOException's message is not passed on.
    response.errorResponse =
        this.createNewErrorResponseObjectForClientErrorJioTejException("ErrorCreatingFolderForShare")
    callback?.onSuccess(response)

}
