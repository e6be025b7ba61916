package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper

internal suspend fun fetchSharedWithMeOnlyFoldersResponseHandler(
    response: PaginatedAPIResponse?,
    completableDeferred: CompletableDeferred<PaginatedAPIResponse>?
) {
    // The error is cleared before complete, and a null response completes with a client failure.
    response?.errorResponse = null
    completableDeferred?.complete(response ?: PaginatedAPIResponse().apply {
        errorResponse = JioTejException().apply {
            id = "ClientFailure"; code = "ClientFailure"; error = NetworkHelper.errorMSG
            errors = null; statusCode = NetworkHelper.ERROR_CLIENT_FAILURE
        }
    })
}
