/*
 * Settles a failed leave-family call. It parses and logs the exception's error, registers that
 * error with the manager when a code is present, then completes the deferred with a BaseResponse
 * holding the exception.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.BaseResponse
import kotlinx.coroutines.CompletableDeferred
import unnamed.LogUtils

internal class LeaveFamilyCompletion(
    private val manager: JioHTTPManager,
    private val completableDeferred: CompletableDeferred<BaseResponse>
) {
    suspend operator fun invoke(e: JioTejException, errorBody: Int?) {
        val errorResponse = NetworkHelper.getErrorResponse(e.toString())
        // The elvis sits inside the else branch, so the default message is used both when parsing
        // yields null and when the parsed error is null; the message only feeds the log.
        val errorMessage =
            if (errorResponse == null) NetworkHelper.errorMSG else errorResponse.error
                ?: NetworkHelper.errorMSG

        LogUtils.debug(
            manager.TAG,
            "ErrorLeaveFamilyResponse - $errorMessage "
        )

        val data = BaseResponse(e)
        errorBody?.let {
            manager.setValuesToErrorResponse(
                errorResponse,
                "ErrorLeaveFamilyResponse",
                errorBody
            )
        }
        completableDeferred.complete(data)
    }
}
