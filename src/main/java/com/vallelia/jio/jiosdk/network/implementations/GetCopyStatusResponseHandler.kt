package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper

internal suspend fun getCopyStatusResponseHandler(
    copyStatusResponse: CopyStatusResponse?,
    completableDeferred: CompletableDeferred<CopyStatusResponse>?
) {
    // The error is cleared so success carries none, and a null response completes with a client
    // failure.
    copyStatusResponse?.errorResponse = null
    completableDeferred?.complete(copyStatusResponse ?: CopyStatusResponse(errorResponse = JioTejException().apply {
        id = "ClientFailure"; code = "ClientFailure"; error = NetworkHelper.errorMSG
        errors = null; statusCode = NetworkHelper.ERROR_CLIENT_FAILURE
    }))
}
