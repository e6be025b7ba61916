package com.vallelia.jio.jioboardsdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BoardService2
import unnamed.SuspendProvider

class BoardDetailDeltaSyncService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    override val identifier: String = "board_detail_delta_sync_service"

    val fileApiService by inject<BoardService2>()

    override suspend fun execute(): ApiResult? {
        val nextLink = map?.get("next_link") as? String ?: ""
        val boardKey = map?.get("board_key") as? String ?: ""
        // A missing If-Modified-Since is sent as "".
        val ifModifiedSince = map?.get("If-Modified-Since") as? String ?: ""
        // With no next_link the first delta page is fetched by board key. Otherwise the next link
        // is followed and the board key is not used.
        return if (nextLink.isEmpty()){
            fileApiService.fetchBoardDelta(ifModifiedSince, boardKey)
        } else {
            fileApiService.fetchNextPageSynced(ifModifiedSince, nextLink)
        }

    }

}
