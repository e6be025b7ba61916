package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.networkRetrofit.model.OrderHistoryResult
import unnamed.LogUtils

internal class OrderHistoryCompletion(
    private val manager: JioHTTPManager,
    private val completableDeferred: CompletableDeferred<OrderHistoryResult>
) {
    /**
     * A failure is delivered through onSuccess as an OrderHistoryResult holding e in
     * errorResponse, so the callback fires once on every path.
     */
    suspend fun invoke(e: JioTejException, integer: Int?) {
        val errorResponse = NetworkHelper.getErrorResponse(e.toString())
        // Falls back to NetworkHelper.errorMSG when no error body parses.
        val error = errorResponse?.error ?: NetworkHelper.errorMSG
        LogUtils.debug(manager.TAG, "ErrorFetchOrderHistory - $error ")
        val result = OrderHistoryResult(errorResponse = e)
        // Skipped when no status code is given.
        integer?.let { manager.setValuesToErrorResponse(errorResponse, "ErrorFetchOrderHistory", it) }

        completableDeferred.complete(result)
    }
}
