/*
 * Settles a failed submit-invite call like the other completions. It parses and logs the
 * exception's error, registers it with the manager only when a code is given, then completes the
 * deferred with a BaseResponse wrapping the exception.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.BaseResponse
import kotlinx.coroutines.CompletableDeferred
import unnamed.LogUtils

internal class SubmitInviteCompletion(
    private val manager: JioHTTPManager,
    private val completableDeferred: CompletableDeferred<BaseResponse>
) {

     suspend operator fun invoke(e: JioTejException, errorBody: Int?) {
        val errorResponse = NetworkHelper.getErrorResponse(e.toString())
        // The default message covers both an unparsable exception and a parsed error that has no
        // message.
        val errorMessage =
            if (errorResponse == null) NetworkHelper.errorMSG else errorResponse.error
                ?: NetworkHelper.errorMSG

        LogUtils.debug(
            manager.TAG,
            "ErrorSubmiteInvite - $errorMessage "
        )

        val data = BaseResponse(e)
        errorBody?.let {
            manager.setValuesToErrorResponse(
                errorResponse,
                "ErrorSubmiteInvite",
                errorBody
            )
        }

        completableDeferred.complete(data)
    }
}
