/*
 * Delivers a successful email-validation response to the callback after clearing its error field.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.networkRetrofit.model.EmailValidatedResponse

import unnamed.ValueCallback

internal class ValidateEmailResultHandler(private val completableDeferred: ValueCallback<EmailValidatedResponse>) {

    suspend operator fun invoke(response: EmailValidatedResponse?) {
        response?.errorResponse = null
        // A null response never reaches the callback.
        if(response != null)
            completableDeferred.onSuccess(response)
    }
}
