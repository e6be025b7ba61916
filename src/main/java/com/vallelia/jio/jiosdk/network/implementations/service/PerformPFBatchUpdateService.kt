/*
 * Runs a private-folder batch metadata update, sending the ppfHash with the body through
 * batchUpdateMetadataWithToken.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.file.OnlineBatchUpdateRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class PerformPFBatchUpdateService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    val identifier: String = "pf_batch_update_service"

    val fileApiService: ShareApi by inject()
    override suspend fun execute(): ApiResult<*>? {
        val onlineBatchUpdateRequestBody: OnlineBatchUpdateRequestBody? =
            map?.get("body") as? OnlineBatchUpdateRequestBody
        // A missing hash becomes an empty string and is still sent.
        val ppfhash: String = map?.get("ppfHash") as? String ?: ""
        // If there is no body of the right type, the API is not called and null is returned.
        return onlineBatchUpdateRequestBody?.let {
            fileApiService.batchUpdateMetadataWithToken(
                ppfhash,
                onlineBatchUpdateRequestBody
            )
        }
    }

}
