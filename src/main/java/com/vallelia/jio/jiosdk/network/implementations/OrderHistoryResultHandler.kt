/*
 * Completes the order-history deferred with a result whose errorResponse has been cleared, which
 * marks it as a success. A null result completes nothing, so the deferred stays pending.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.networkRetrofit.model.OrderHistoryResult
import unnamed.LogUtils

internal class OrderHistoryResultHandler(
    private val manager: JioHTTPManager,
    private val completableDeferred: CompletableDeferred<OrderHistoryResult>
) {
    suspend fun invoke(result: OrderHistoryResult?) {
        LogUtils.debug(manager.TAG, result.toString())
        result?.errorResponse = null
        result?.let { completableDeferred.complete(it) }
    }
}
