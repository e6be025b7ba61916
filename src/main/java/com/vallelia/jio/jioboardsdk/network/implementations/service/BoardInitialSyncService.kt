/*
 * Runs one step of the board initial sync, choosing between the first fetch and a next-page fetch
 * by the map's next_link.
 */
package com.vallelia.jio.jioboardsdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SuspendProvider
import unnamed.BoardService2

class BoardInitialSyncService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

    val identifier = "board_initial_sync_service"
    /**
     * Koin resolves this lazily on first access, inside execute.
     */
    val fileApiService: BoardService2 by inject()
    override suspend fun execute(): ApiResult<*>? {
        val nextLink = map?.get("next_link") as? String ?: ""
        // An empty next_link means no page has been fetched yet, so the initial sync is requested.
        return if (nextLink.isEmpty()) {
            fileApiService.fetchInitialSync()
        } else fileApiService.fetchNextPageRaw(nextLink)

    }
}
