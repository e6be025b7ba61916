package com.vallelia.jio.jiosdk.network.implementations

import unnamed.CachedValueHolder
import unnamed.ValueCallback

internal suspend fun shareSessionHandler(
    completableDeferred: ValueCallback<GetShareSessionResponse>?,
    response: GetShareSessionResponse?
) {
    run {
        // Runs before the null check, so a null response passes null to setCachedValue.
        CachedValueHolder.instance.setCachedValue(response?.ulinksToken)
        response?.errorResponse = null
        response?.let { r ->
            completableDeferred?.onSuccess(r)
        }
    }
}
