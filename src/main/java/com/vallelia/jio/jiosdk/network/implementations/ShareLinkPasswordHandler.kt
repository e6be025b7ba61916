package com.vallelia.jio.jiosdk.network.implementations

import unnamed.ValueCallback

internal suspend fun shareLinkPasswordHandler(
    completableDeferred: ValueCallback<GetShareLinkPasswordResponse>?,
    response: GetShareLinkPasswordResponse?
) {
    run {
        // Clears any error before delivery; a null response never reaches the callback.
        response?.errorResponse = null
        response?.let { s ->
            completableDeferred?.onSuccess(s)
        }
    }
}
