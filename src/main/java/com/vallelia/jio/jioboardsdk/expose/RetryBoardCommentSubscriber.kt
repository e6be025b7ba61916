/*
 * Retries a board comment through the service's controller when subscribed and then emits true; a
 * null comment skips the controller call but still emits true.
 */
package com.vallelia.jio.jioboardsdk.expose

import com.vallelia.jio.jioboardsdk.system.JioBoardComment
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class RetryBoardCommentSubscriber(
    val boardComment: JioBoardComment?,
    val service: BoardMemberService,
    val boardKey: String
) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        boardComment?.let { service.getBoardMemberController().retryBoardComment(boardKey, it) }
        emitter.onSuccess(true)
    }
}
