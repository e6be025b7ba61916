package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException

import unnamed.ValueCallback
import unnamed.Logger

private suspend fun ShareHTTPManager.createShareErrorHandler(
    jioTejException: JioTejException,
    callback: ValueCallback<CollShareResponse>?,
) {
    Logger.debug(TAG, "ErrorCreatingShare - " + jioTejException.error + " ");

    val response = CollShareResponse()
    // The received exception is passed on as is, and callers detect failure by errorResponse being
    // set.
    response.errorResponse = jioTejException

    callback?.onSuccess(response)
}
