/*
 * Forwards a self-care redirection response to the ValueCallback's onSuccess after clearing its
 * errorResponse. A null response triggers no callback.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.networkRetrofit.model.SelfCareRedirectionResponse
import unnamed.ValueCallback

internal class SelfCareResultHandler(
    private val completableDeferred: ValueCallback<SelfCareRedirectionResponse>
) {
    suspend fun invoke(response: SelfCareRedirectionResponse?) {

        response?.errorResponse = null
        response?.let { completableDeferred.onSuccess(it) }
    }
}
