package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred


internal suspend fun ShareHTTPManager.getCopyStatusResponseHandler(
    copyStatusResponse: CopyStatusResponse?,
    completableDeferred: CompletableDeferred<CopyStatusResponse>?
) {
    // The error is cleared so success carries none, and a null response completes with a client
    // failure.
    copyStatusResponse?.errorResponse = null
    completableDeferred?.complete(copyStatusResponse ?: CopyStatusResponse(errorResponse = createNewErrorResponseObjectForClientErrorJioTejException(
        "ErrorFetchingCopyStatus")))
}
