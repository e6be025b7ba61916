package com.vallelia.jio.jiosdk.network.implementations

import unnamed.ValueCallback

internal suspend fun getCopyStatusResponseHandler(
    copyStatusResponse: CopyStatusResponse?,
    completableDeferred: ValueCallback<CopyStatusResponse>?
) {
    // The error is cleared so success carries none, and a null response skips the callback.
    copyStatusResponse?.errorResponse = null
    copyStatusResponse?.let {
        completableDeferred?.onSuccess(it)
    }
}
