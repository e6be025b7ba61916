package com.vallelia.jio.jiosdk.network.implementations

import unnamed.ValueCallback

class UpdateCollShareResponseHandler(
    private val completableDeferred: ValueCallback<CollShareResponse>?
) {
    /**
     * A null response is dropped: the callback is never called.
     */
    suspend operator fun invoke(response: CollShareResponse?) {
        response?.apply { errorResponse = null }
        response?.let { res ->
            completableDeferred?.onSuccess(res)
        }
    }
}
