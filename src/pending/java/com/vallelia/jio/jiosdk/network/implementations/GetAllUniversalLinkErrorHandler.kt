package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException

import unnamed.ValueCallback
import unnamed.Logger

private suspend fun ShareHTTPManager.getAllUniversalLinkErrorHandler(
    jioTejException: JioTejException,
    callback: ValueCallback<AllSharedUniversalLinkResponse>,
) {
    Logger.debug(TAG, "ErrorGetAllUniversalLink - $jioTejException.toString() ")

    // This is delivered via onSuccess, and the callback is non-null, so the caller always receives
    // this error response.
    val response = AllSharedUniversalLinkResponse()
    response.errorResponse = jioTejException

    callback.onSuccess(response)
}
