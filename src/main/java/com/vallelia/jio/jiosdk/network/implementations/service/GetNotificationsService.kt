/*
 * Loads notifications through the injected NotificationApi, either as a first request capped at
 * 500 entries or as a follow-up chunk. Whether the map carries a nextChunk value decides which
 * path runs.
 */
package com.vallelia.jio.jiosdk.network.implementations.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.NotificationApi
import unnamed.SuspendProvider

class GetNotificationsService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    override suspend fun execute(): Any? {
        val chunk = map?.get("nextChunk") as? String ?: ""
        // Sent as the header on both paths; without it the string "0" goes out.
        val lastModified = map?.get("If-Modified-Since") as? String ?: "0"
        val chunkURL = map?.get("nextChunkURL") as? String ?: ""
        // The branch tests nextChunk but the chunk call uses nextChunkURL, so a nextChunk without
        // a URL sends an empty URL.
        return if (chunk.isEmpty()){
            fileApiService?.getNotifications(header = lastModified, limit = 500)
        } else {
            fileApiService?.fetchNotificationsChunk(header = lastModified, nextChunkURL = chunkURL)
        }
    }

    val identifier="NotificationService"
    val fileApiService: NotificationApi by inject()
}
