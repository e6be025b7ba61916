/*
 * Converts a failed storage-promotion request into a StoragePromotionResult that carries the
 * exception, and completes the shared deferred with it. The awaiting coroutine then checks
 * errorResponse to tell failure from success.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.StoragePromotionResult
import unnamed.LogUtils

internal class StorageErrorHandler(
    private val manager: JioHTTPManager,
    private val completableDeferred: CompletableDeferred<StoragePromotionResult>
) {
    /**
     * A failure is delivered through onSuccess as a StoragePromotionResult holding e in
     * errorResponse, so the callback fires once either way.
     */
    suspend fun invoke(e: JioTejException, integer: Int?) {
        // The parsed error body may be null, in which case the log line falls back to
        // NetworkHelper.errorMSG.
        val errorResponse = NetworkHelper.getErrorResponse(e.toString())
        val error = errorResponse?.error ?: NetworkHelper.errorMSG
        LogUtils.debug(manager.TAG, "ErrorFetchStorage - $error ")
        val promotionResult = StoragePromotionResult(errorResponse = e)
        // Error bookkeeping runs only when a response code is known.
        integer?.let { manager.setValuesToErrorResponse(errorResponse, "ErrorFetchStorage", it) }

        completableDeferred.complete(promotionResult)
    }
}
