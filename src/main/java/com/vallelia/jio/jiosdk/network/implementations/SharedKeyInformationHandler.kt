package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import unnamed.CachedValueHolder

internal suspend fun sharedKeyInformationHandler(
    completableDeferred: CompletableDeferred<GetShareKeyInfoResponse>?,
    response: GetShareKeyInfoResponse?
) {
    run {
        response?.errorResponse = null
        // Runs even for a null response, passing null; the callback then gets a client failure.
        CachedValueHolder.cachedValue = response?.ulinksToken
        completableDeferred?.complete(response ?: GetShareKeyInfoResponse().apply {
            errorResponse = JioTejException().apply {
                id = "ClientFailure"; code = "ClientFailure"; error = NetworkHelper.errorMSG
                errors = null; statusCode = NetworkHelper.ERROR_CLIENT_FAILURE
            }
        })
    }
}
