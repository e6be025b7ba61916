/*
 * Builds a StatusUrLResponse with a generated client error after an I/O failure and completes the
 * optional deferred with it.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import unnamed.LogUtils
import java.io.IOException

internal fun ShareHTTPManager.copyErrorHandler(
    callback: CompletableDeferred<StatusUrLResponse>?,
    exception: IOException
) {
    LogUtils.debug(TAG, "onFailure Error $exception")
    val response = StatusUrLResponse()
    response.errorResponse =
        createNewErrorResponseObjectForClientErrorJioTejException("ErrorCopyingFromRepoToShare")
    // If the deferred is null, the failure is only logged and nobody receives the response.
    callback?.complete(response)
}
