/*
 * Delivers a successful invite-validation response to the callback after clearing its error field.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.networkRetrofit.model.ValidateInviteResponse

import unnamed.ValueCallback

internal class ValidateInviteResultHandler(private val completableDeferred: ValueCallback<ValidateInviteResponse>) {

    suspend operator fun invoke(response: ValidateInviteResponse?) {
        response?.errorResponse = null
        // A null response never reaches the callback.
        if(response != null)
            completableDeferred.onSuccess(response)
    }
}
