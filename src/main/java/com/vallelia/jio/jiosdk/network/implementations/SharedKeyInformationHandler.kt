package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import unnamed.CachedValueHolder

internal suspend fun sharedKeyInformationHandler(
    completableDeferred: CompletableDeferred<GetShareKeyInfoResponse>?,
    response: GetShareKeyInfoResponse?
) {
    run {
        response?.errorResponse = null
        // Runs even for a null response, passing null, though the callback then gets nothing.
        CachedValueHolder.cachedValue = response?.ulinksToken
        response?.let {
            completableDeferred?.complete(it)
        }
    }
}
