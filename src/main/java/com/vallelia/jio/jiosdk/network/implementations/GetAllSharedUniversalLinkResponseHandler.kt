/*
 * Clears the error on a shared universal link response, then reports the response to the callback
 * as a success.
 */
package com.vallelia.jio.jiosdk.network.implementations

import unnamed.ValueCallback

internal suspend fun getAllSharedUniversalLinkResponseHandler(
    allSharedUniversalLinkResponse: AllSharedUniversalLinkResponse?,
    completableDeferred: ValueCallback<AllSharedUniversalLinkResponse>?
) {
    allSharedUniversalLinkResponse?.errorResponse = null
    // If the response is null, no callback runs.
    allSharedUniversalLinkResponse?.let {
        completableDeferred?.onSuccess(it)
    }
}
