/*
 * Clears the error field of a collection share response and passes the response to the callback's
 * success path.
 */
package com.vallelia.jio.jiosdk.network.implementations

import unnamed.ValueCallback

internal suspend fun getCollShareResponseHandler(
    getCollShareResponse: GetCollShareResponse?,
    completableDeferred: ValueCallback<GetCollShareResponse>?
) {
    getCollShareResponse?.errorResponse = null
    getCollShareResponse?.let {
        completableDeferred?.onSuccess(it)
    }
}
