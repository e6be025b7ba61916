/*
 * Finishes a failed email-validation request: logs the parsed error text, wraps the
 * JioTejException in an EmailValidatedResponse, and completes the deferred with it.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.EmailValidatedResponse

import unnamed.LogUtils

internal class ValidateEmailCompletion(
    private val manager: JioHTTPManager,
    private val completableDeferred: CompletableDeferred<EmailValidatedResponse>
) {

    suspend operator fun invoke(e: JioTejException, integer: Int?) {
        // The exception text is parsed into an error model; the logged message falls back to
        // NetworkHelper.errorMSG if that gives no error.
        val errorResponse = NetworkHelper.getErrorResponse(e.toString())
        val error = errorResponse?.error ?: NetworkHelper.errorMSG
        LogUtils.debug(manager.TAG, "ErrorValidateEmail - $error ")
        val response = EmailValidatedResponse(
            errorResponse = e
        )
        // Runs only when a code is given.
        integer?.let {
            manager.setValuesToErrorResponse(
                errorResponse,
                "ErrorValidateEmail",
                it
            )
        }
        completableDeferred.complete(response)
    }
}
