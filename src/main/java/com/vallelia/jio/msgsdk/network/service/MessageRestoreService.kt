/*
 * Fetches one restore chunk through the injected messages API. It uses a chunk-size entry and a
 * restore URL taken from the parameter map.
 */
package com.vallelia.jio.msgsdk.network.service

import unnamed.SuspendProvider
import unnamed.MessagesApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MessageRestoreService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {
    val fileApiService: MessagesApi by inject()
    val identifier = "MessageRestoreService"
    override suspend fun execute(): Any? {
        // Holds the X-Chunk-Size entry and becomes fetchChunk's first argument. An absent or
        // non-String value turns into an empty string.
        val lastCallDate =
            map?.get("X-Chunk-Size") as? String ?: ""
        val resturl =
            map?.get("msg_restore_URL") as? String ?: ""


        return fileApiService.fetchChunk(lastCallDate, resturl)
    }
}
