/*
 * Settles a failed send-invite call. It parses the exception text for logging, registers the
 * parsed error with the manager when an error code is given, and completes the deferred with a
 * SendInviteResponse that holds the exception.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.SendInviteResponse
import kotlinx.coroutines.CompletableDeferred
import unnamed.LogUtils

internal class SendInviteCompletion(
    private val manager: JioHTTPManager,
    private val completableDeferred: CompletableDeferred<SendInviteResponse>
) {
     suspend operator fun invoke(e: JioTejException, errorBody: Int?) {
        val errorResponse = NetworkHelper.getErrorResponse(e.toString())
        val errorMessage =
            if (errorResponse == null) NetworkHelper.errorMSG else errorResponse.error
                ?: NetworkHelper.errorMSG

        LogUtils.debug(
            manager.TAG,
            "ErrorSendInviteResponse - $errorMessage "
        )

        // Only the exception is carried; the other three fields keep their defaults on failure.
        val data = SendInviteResponse(errorResponse = e)
        // Without a code nothing is registered, yet the deferred still completes below.
        errorBody?.let {
            manager.setValuesToErrorResponse(
                errorResponse,
                "ErrorSendInviteResponse",
                errorBody
            )
        }

        // A deferred completes only once; any later complete call returns false and changes
        // nothing.
        completableDeferred.complete(data)
    }
}
