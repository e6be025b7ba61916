/*
 * Handles an IOException on the order-history call. It logs the exception and completes the
 * deferred with an empty OrderHistoryResult carrying a manager-built client error tagged
 * ErrorFetchOrderHistory, resuming whoever awaits it.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.networkRetrofit.model.OrderHistoryResult
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import unnamed.LogUtils

class OrderHistoryErrorHandler(
    private val manager: JioHTTPManager,
    private val callback: CompletableDeferred<OrderHistoryResult>
) {
    suspend operator fun invoke(c: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $c")
        val data = OrderHistoryResult()
        data.errorResponse =
            manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorFetchOrderHistory")
        callback.complete(data)
    }
}
