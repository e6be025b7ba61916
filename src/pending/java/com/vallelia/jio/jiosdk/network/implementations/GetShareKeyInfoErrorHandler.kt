package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException

import unnamed.ValueCallback
import unnamed.Logger

private suspend fun ShareHTTPManager.getShareKeyInfoErrorHandler(
    jioTejException: JioTejException,
    callback: ValueCallback<GetShareKeyInfoResponse>,
) {
    Logger.debug(TAG, "ErrorGetSharedKeyInfo - " + jioTejException.error + " ");

    // This fresh response carries only the error, so callers must check errorResponse before
    // reading other fields.
    val response = GetShareKeyInfoResponse()

    response.errorResponse = jioTejException

    callback.onSuccess(response)
}
