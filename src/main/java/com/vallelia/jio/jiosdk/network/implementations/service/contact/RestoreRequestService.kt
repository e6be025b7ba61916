/*
 * Builds a restore-chunk upload from four map entries and returns the contacts API's result. Each
 * missing or wrongly typed entry falls back to a default instead of failing.
 */
package com.vallelia.jio.jiosdk.network.implementations.service.contact

import com.vallelia.jio.jiosdk.http.retrofit.contact.RestoreRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ContactsApi
import unnamed.SuspendProvider

class RestoreRequestService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {
    private val contactApiService: ContactsApi by inject()

    val identifier = "restoreRequestService"

    override suspend fun execute(): Any? {

        // Without a RestoreRequestBody under this key, a default-constructed one is sent.
        val restoreRequestBody =
            map?.get("restoreRequestBody") as? RestoreRequestBody ?: RestoreRequestBody()

        val path = map?.get("url") as? String ?: ""
        val chunkSize = map?.get("X-Chunk-Size") as? String ?: ""
        val timeStamp = map?.get("If-Modified-Since") as? String ?: ""

        // The argument order differs from the reading order above: the timestamp is passed before
        // the chunk size.
        return contactApiService.uploadRestoreChunk(
            path,
            restoreRequestBody,
            timeStamp,
            chunkSize
        )
    }
}
