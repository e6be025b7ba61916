/*
 * Runs one injected board-API call as a suspend provider: execute reads a board key and a request
 * body from the map and returns postComment's result.
 */
package com.vallelia.jio.jioboardsdk.network.service

import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.PostCommentRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BoardService2
import unnamed.SuspendProvider

class PostCommentCommentService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val boardApiService: BoardService2 by inject()

    val identifier: String
        get() = "post_comment_service"

    override suspend fun execute(): Any? {
        val boardId = map?.get("boardKey") as? String ?: ""
        // A missing or wrongly typed body is replaced by one built from an empty string, so
        // postComment always receives a non-null body.
        val body = map?.get("postCommentRequestBody") as? PostCommentRequestBody ?: PostCommentRequestBody("")
        return boardApiService.postComment(boardId, body)
    }

}
