/*
 * Delivers a successful send-invite response with its errorResponse cleared; if the response or
 * the deferred is null, nothing completes and any awaiter stays suspended.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.networkRetrofit.model.SendInviteResponse
import kotlinx.coroutines.CompletableDeferred

internal class SendInviteResultHandler(
    private val completableDeferred: CompletableDeferred<SendInviteResponse>?
) {

    suspend operator fun invoke(response: SendInviteResponse?) {
        response?.errorResponse = null
        response?.let {
            completableDeferred?.complete(response)
        }
    }
}
