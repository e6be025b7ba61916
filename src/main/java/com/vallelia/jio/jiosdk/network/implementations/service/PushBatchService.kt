/*
 * Pushes a metadata batch through the injected ShareApi, using the PushBatchRequestBody that the
 * caller puts in the map.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.file.PushBatchRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

/**
 * Update the batch update.
 */
class PushBatchService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

   val identifier: String = "file_batch_update_service"

    /**
     * Injection point for the Files APIs.
     */
    val fileApiService: ShareApi by inject()

   override suspend fun execute(): Any? {
        // There is no default body here. A null map, an absent key or a wrong type makes execute
        // return null without calling the API.
        return (map?.get("pushBatchRequestBody") as? PushBatchRequestBody)?.let {
            fileApiService.pushMetadataBatch(it)
        }
    }

}
