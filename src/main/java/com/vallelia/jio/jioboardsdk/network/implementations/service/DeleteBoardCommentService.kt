/*
 * Deletes one comment on a board, reading both keys from the argument map and passing them to the
 * board service.
 */
package com.vallelia.jio.jioboardsdk.network.implementations.service

import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SuspendProvider
import unnamed.BoardService2

class DeleteBoardCommentService(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val identifier = "DeleteBoardComment"
    val fileApiService: BoardService2 by inject()
    override suspend fun execute(): ApiResult<*>? {
        // Absent or non-String keys become empty strings and are still passed on to the call.
        val boardKey = map?.get("boardKey") as? String ?: ""
        val commentKey = map?.get("commentKey") as? String ?: ""
        return fileApiService?.deleteComment(boardKey, commentKey)

    }
}
