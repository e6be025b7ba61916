package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import unnamed.CachedValueHolder

internal suspend fun shareSessionHandler(
    completableDeferred: CompletableDeferred<GetShareSessionResponse>?,
    response: GetShareSessionResponse?
) {
    run {
        // Runs before the null check, so a null response passes null to setCachedValue.
        CachedValueHolder.cachedValue = response?.ulinksToken
        response?.errorResponse = null
        response?.let { r ->
            completableDeferred?.complete(r)
        }
        if (response == null) completableDeferred?.complete(GetShareSessionResponse(errorResponse = JioTejException().apply {
            id = "ClientFailure"; code = "ClientFailure"; error = NetworkHelper.errorMSG
            errors = null; statusCode = NetworkHelper.ERROR_CLIENT_FAILURE
        }))
    }
}
