package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred


internal suspend fun getCopyStatusResponseHandler(
    copyStatusResponse: CopyStatusResponse?,
    completableDeferred: CompletableDeferred<CopyStatusResponse>?
) {
    // The error is cleared so success carries none, and a null response skips the callback.
    copyStatusResponse?.errorResponse = null
    copyStatusResponse?.let {
        completableDeferred?.complete(it)
    }
}
