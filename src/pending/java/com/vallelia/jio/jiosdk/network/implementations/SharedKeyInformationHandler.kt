package com.vallelia.jio.jiosdk.network.implementations

import unnamed.CachedValueHolder
import unnamed.ValueCallback

internal suspend fun sharedKeyInformationHandler(
    completableDeferred: ValueCallback<GetShareKeyInfoResponse>?,
    response: GetShareKeyInfoResponse?
) {
    run {
        response?.errorResponse = null
        // Runs even for a null response, passing null, though the callback then gets nothing.
        CachedValueHolder.instance.setCachedValue(response?.ulinksToken)
        response?.let {
            completableDeferred?.onSuccess(it)
        }
    }
}
