/*
 * Handles an IOException on the storage-promotion call. It logs the exception, then completes the
 * deferred with an empty StoragePromotionResult whose errorResponse is a manager-built client
 * error tagged ErrorFetchStorage, so the awaiter resumes.
 */
package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.networkRetrofit.model.StoragePromotionResult
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import unnamed.LogUtils

class StoragePromotionErrorHandler(
    private val manager: JioHTTPManager,
    private val callback: CompletableDeferred<StoragePromotionResult>
) {
    suspend operator fun invoke(c: IOException) {
        LogUtils.debug(manager.TAG, "onFailure Error $c")
        val data = StoragePromotionResult()
        data.errorResponse =
            manager.createNewErrorResponseObjectForClientErrorJioTejException("ErrorFetchStorage")
        callback.complete(data)
    }
}
