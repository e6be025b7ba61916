/*
 * Stores the session response's ulinksToken in CachedValueHolder, then completes the optional
 * deferred with the response, or with a client-error response if none arrived.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import unnamed.CachedValueHolder

internal suspend fun ShareHTTPManager.shareSessionHandler(
    completableDeferred: CompletableDeferred<GetShareSessionResponse>?,
    response: GetShareSessionResponse?
) {
    run {
        // A null response writes null into the shared cache, overwriting any earlier token.
        CachedValueHolder.cachedValue = response?.ulinksToken
        response?.errorResponse = null
        response?.let { r ->
            completableDeferred?.complete(r)
        }
        if (response == null) completableDeferred?.complete(GetShareSessionResponse(
            errorResponse = createNewErrorResponseObjectForClientErrorJioTejException("ErrorGetShareSession")))
    }
}
