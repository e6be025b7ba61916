/*
 * Wraps an IOException from a send-invite request as a SendInviteResponse carrying a client-error
 * JioTejException and completes the deferred with it.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.networkRetrofit.model.SendInviteResponse

import java.io.IOException

import unnamed.LogUtils

class SendInviteFailureHandler(
    private val manager: JioHTTPManager,
    private val callback: CompletableDeferred<SendInviteResponse>
) {
    suspend operator fun invoke(e: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $e")
        val response = SendInviteResponse()
        response.errorResponse =
            manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorSendInviteResponse")
        // If the deferred was already completed, this call has no effect.
        callback.complete(response)
    }
}
