package com.vallelia.jio.jiosdk.network.implementations

import java.io.IOException

import unnamed.ValueCallback
import unnamed.Logger

private suspend fun ShareHTTPManager.createShareFailure(
    error: IOException,
    callback: ValueCallback<CollShareResponse>?,
) {
    Logger.debug(TAG, "onFailure Error $error")

    val response = CollShareResponse()
    // The IOException is only logged; the caller gets this fixed key, never the exception's
    // message.
    response.errorResponse = this.createNewErrorResponseObjectForClientErrorJioTejException("ErrorCreatingShare")
    callback?.onSuccess(response)

}
