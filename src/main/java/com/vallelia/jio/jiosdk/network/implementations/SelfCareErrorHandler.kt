/*
 * Handles both failure paths of the self-care redirection request: a JioTejException with an
 * optional response code, and an IOException. Each path completes the shared deferred with an
 * empty SelfCareRedirectionResponse whose errorResponse is built by the manager. Either way the
 * awaiting coroutine receives a value, not an exception, and CompletableDeferred keeps only the
 * first completion.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.SelfCareRedirectionResponse
import java.io.IOException
import unnamed.LogUtils

internal class SelfCareErrorHandler(
    private val manager: JioHTTPManager,
    private val completableDeferred: CompletableDeferred<SelfCareRedirectionResponse>
) {
    /**
     * A failure is delivered through onSuccess as a SelfCareRedirectionResponse holding an error, so the
     * callback fires once either way.
     */
    suspend fun invoke(e: JioTejException, integer: Int?) {
        // The parsed body feeds only the log line and the manager's error bookkeeping, while the
        // returned object gets a freshly built error instead.
        val errorResponse = NetworkHelper.getErrorResponse(e.toString())
        val error = errorResponse?.error ?: NetworkHelper.errorMSG
        LogUtils.debug(manager.TAG, "ErrorFetchStorage - $error ")
        val promotionResult = SelfCareRedirectionResponse()
        promotionResult.errorResponse =
            manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorFetchStorage")
        integer?.let { manager.setValuesToErrorResponse(errorResponse, "ErrorFetchStorage", it) }

        completableDeferred.complete(promotionResult)
    }

    suspend operator fun invoke(c: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $c")
        val data = SelfCareRedirectionResponse()
        data.errorResponse =
            manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorFetchStorage")
        completableDeferred.complete(data)
    }
}
