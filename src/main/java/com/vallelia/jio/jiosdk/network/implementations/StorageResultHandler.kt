/*
 * Passes a storage-promotion result to the ValueCallback's onSuccess with errorResponse cleared. A
 * null result produces no callback.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.networkRetrofit.model.StoragePromotionResult
import unnamed.ValueCallback

internal class StorageResultHandler(
    private val completableDeferred: ValueCallback<StoragePromotionResult>
) {
    suspend fun invoke(result: StoragePromotionResult?) {
        result?.errorResponse = null
        result?.let { completableDeferred.onSuccess(it) }
    }
}
