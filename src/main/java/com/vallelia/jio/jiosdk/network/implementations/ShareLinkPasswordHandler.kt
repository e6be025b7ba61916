package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper


internal suspend fun shareLinkPasswordHandler(
    completableDeferred: CompletableDeferred<GetShareLinkPasswordResponse>?,
    response: GetShareLinkPasswordResponse?
) {
    run {
        // Clears any error before delivery; a null response completes with a client failure.
        response?.errorResponse = null
        response?.let { s ->
            completableDeferred?.complete(s)
        }
        if (response == null) completableDeferred?.complete(GetShareLinkPasswordResponse(errorResponse = JioTejException().apply {
            id = "ClientFailure"; code = "ClientFailure"; error = NetworkHelper.errorMSG
            errors = null; statusCode = NetworkHelper.ERROR_CLIENT_FAILURE
        }))
    }
}
