/*
 * Sends a batch metadata update through the injected ShareApi, using a request body taken from the
 * input map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.file.OnlineBatchUpdateRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class PerformOnlineBatchUpdateService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    val identifier: String = "online_batch_update_service"

    val fileApiService: ShareApi by inject()

    override suspend fun execute(): ApiResult<*>? {
        val onlineBatchUpdateRequestBody: OnlineBatchUpdateRequestBody? =
            map?.get("onlineBatchUpdateRequestBody") as? OnlineBatchUpdateRequestBody
        // If the key is absent, the map is null or the value has another type, no request is made
        // and null is returned.
        return onlineBatchUpdateRequestBody?.let { fileApiService.batchUpdateMetadata(onlineBatchUpdateRequestBody) }
    }

}
