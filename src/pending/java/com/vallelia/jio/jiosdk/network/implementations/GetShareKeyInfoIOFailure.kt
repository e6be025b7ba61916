package com.vallelia.jio.jiosdk.network.implementations

import java.io.IOException

import unnamed.ValueCallback
import unnamed.Logger

/**
 * The callback is non-null here, so the failure always reaches the caller, via onSuccess with
 * errorResponse set.
 */
private suspend fun ShareHTTPManager.getShareKeyInfoFailure(
    error: IOException,
    callback: ValueCallback<GetShareKeyInfoResponse>,
) {
    Logger.debug(TAG, String.format("onFailure Error %s", error))

    val response = GetShareKeyInfoResponse()
    response.errorResponse = this.createNewErrorResponseObjectForClientErrorJioTejException("ErrorGetSharedKeyInfo")
    callback.onSuccess(response)

}
