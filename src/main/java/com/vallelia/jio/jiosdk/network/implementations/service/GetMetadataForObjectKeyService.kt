/*
 * Looks up metadata for a single object through the injected ShareApi, keyed by the map's
 * objectKey entry.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ShareApi
import unnamed.SuspendProvider

class GetMetadataForObjectKeyService(private val data: Map<*, *>?): SuspendProvider<Any>, KoinComponent {
    override suspend fun execute(): Any? {
        // A null map, a missing key or a non-String value sends an empty key to the API.
        val objectKey = data?.get("objectKey") as? String ?: ""
        return fileApiService?.getObjectMetadataInfo(objectKey)
    }
    val identifier="get_metadata_for_object_key_service"
    val fileApiService: ShareApi by inject()
}
