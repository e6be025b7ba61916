package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred


internal suspend fun shareLinkPasswordHandler(
    completableDeferred: CompletableDeferred<GetShareLinkPasswordResponse>?,
    response: GetShareLinkPasswordResponse?
) {
    run {
        // Clears any error before delivery; a null response never reaches the callback.
        response?.errorResponse = null
        response?.let { s ->
            completableDeferred?.complete(s)
        }
    }
}
