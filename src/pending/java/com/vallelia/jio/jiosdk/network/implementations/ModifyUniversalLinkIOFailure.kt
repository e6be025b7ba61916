package com.vallelia.jio.jiosdk.network.implementations

import java.io.IOException

import unnamed.ValueCallback
import unnamed.Logger

private suspend fun ShareHTTPManager.modifyUniversalLinkFailure(
    error: IOException,
    callback: ValueCallback<ModifyUniversalLinkResponse>,
) {
    Logger.debug(TAG, "onFailure Error $error")

    val response = ModifyUniversalLinkResponse()
    // Only the fixed key reaches the caller, and the IOException text appears only in the debug
    // log.
    response.errorResponse =
        this.createNewErrorResponseObjectForClientErrorJioTejException("ErrorModifyingUniversalLink")
    callback.onSuccess(response)

}
