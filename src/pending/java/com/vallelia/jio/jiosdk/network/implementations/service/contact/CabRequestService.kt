package com.vallelia.jio.jiosdk.network.implementations.service.contact

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class CabRequestService(
    private val map: Map<*, *>?,
) : SuspendProvider<Any>, KoinComponent {
    private val contactApiService: ContactsApi by inject()
    override val identifier: String = "CabRequestService"

    override suspend fun execute(): Any {
        val url = map?.get("url") as? String ?: ""
        // The chunk size must be stored as a String. An Int such as 512 fails the cast and becomes
        // an empty string.
        val chunkSize = map?.get("X-Chunk-Size") as? String ?: ""
        return contactApiService.downloadRestoreChunk(url, chunkSize)
    }
}
