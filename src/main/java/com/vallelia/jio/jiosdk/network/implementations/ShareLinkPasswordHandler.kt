/*
 * Completes an optional deferred with a share-link-password response. Any error on the response is
 * cleared first. If the response is null, a response holding a generated client error is sent
 * instead.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred



internal suspend fun ShareHTTPManager.shareLinkPasswordHandler(
    completableDeferred: CompletableDeferred<GetShareLinkPasswordResponse>?,
    response: GetShareLinkPasswordResponse?
) {
    run {
        // Clears any error before delivery; a null response completes with a client failure.
        response?.errorResponse = null
        response?.let { s ->
            completableDeferred?.complete(s)
        }
        // This check runs after the let block, so exactly one completion is attempted on each
        // call.
        if (response == null) completableDeferred?.complete(GetShareLinkPasswordResponse(
            errorResponse = createNewErrorResponseObjectForClientErrorJioTejException("ErrorGeteLinkPassword")))
    }
}
