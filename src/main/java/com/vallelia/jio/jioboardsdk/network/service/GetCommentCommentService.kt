package com.vallelia.jio.jioboardsdk.network.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BoardService2
import unnamed.SuspendProvider

/**
 * Fetches the comments of a board.
 * Params: map["boardKey"] as String, map["header"] as String (default "100"),
 * map["If-Modified-Since"] as String (optional)
 */
class GetCommentCommentService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val identifier = "get_comment_service"

    val boardApiService: BoardService2 by inject()

    override suspend fun execute(): Any? {
        val boardKey = map?.get("boardKey") as? String ?: ""
        // A non-String value, such as Int 100, also falls back to "100".
        val header = map?.get("header") as? String ?: "100"
        // Unlike the other two, an absent value stays null instead of becoming an empty string.
        val ifModifiedSince = map?.get("If-Modified-Since") as? String
        return boardApiService.fetchComments(boardKey, header, ifModifiedSince)
    }
}
