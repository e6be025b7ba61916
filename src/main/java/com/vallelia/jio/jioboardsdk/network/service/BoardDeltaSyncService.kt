/*
 * Fetches board deltas through the Koin-injected BoardService2, picking a first request or a
 * follow-up page from keys in the parameter map.
 */
package com.vallelia.jio.jioboardsdk.network.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BoardService2
import unnamed.SuspendProvider

class BoardDeltaSyncService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val identifier = "board_delta_sync_service"

    val fileApiService: BoardService2 by inject()

    override suspend fun execute(): Any? {
        val nextLink = map?.get("next_link") as? String ?: ""
        // Absent or non-String values become an empty string, never null.
        val ifModifiedSince = map?.get("If-Modified-Since") as? String ?: ""
        // An empty or missing next_link means a first fetch; any non-empty link goes to
        // fetchNextPage with the same If-Modified-Since value.
        return if (nextLink.isEmpty()) {
            fileApiService.fetchBoardsDelta(ifModifiedSince)
        } else {
            fileApiService.fetchNextPage(ifModifiedSince, nextLink)
        }
    }
}
