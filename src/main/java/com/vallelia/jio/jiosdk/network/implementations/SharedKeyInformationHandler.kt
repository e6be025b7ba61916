package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import unnamed.CachedValueHolder

internal suspend fun ShareHTTPManager.sharedKeyInformationHandler(
    completableDeferred: CompletableDeferred<GetShareKeyInfoResponse>?,
    response: GetShareKeyInfoResponse?
) {
    run {
        response?.errorResponse = null
        // Runs even for a null response, passing null; the callback then gets a client failure.
        CachedValueHolder.cachedValue = response?.ulinksToken
        completableDeferred?.complete(response ?: GetShareKeyInfoResponse().apply {
            errorResponse = createNewErrorResponseObjectForClientErrorJioTejException("ErrorGetSharedKeyInfo")
        })
    }
}
