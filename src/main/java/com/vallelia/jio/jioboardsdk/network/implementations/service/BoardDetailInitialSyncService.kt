/*
 * Turns a loosely typed argument map into one board-detail sync call, fetching the board by its
 * key first and following a supplied next link for later pages.
 */
package com.vallelia.jio.jioboardsdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SuspendProvider
import unnamed.BoardService2

class BoardDetailInitialSyncService(private val map: Map<*, *>?) : SuspendProvider<Any>,
    KoinComponent {

    val identifier = "board_detail_initial_sync_service"
    val fileApiService: BoardService2 by inject()
    override suspend fun execute(): ApiResult<*>? {
        // A missing, null or non-String value becomes an empty string, so an absent next_link
        // selects the first fetch.
        val nextLink = map?.get("next_link") as? String ?: ""
        val boardKey = map?.get("board_key") as? String ?: ""
        return if (nextLink.isEmpty()) {
            fileApiService.fetchBoard(boardKey = boardKey)
        } else fileApiService.fetchNextPageOnly(nextLink)

    }
}
