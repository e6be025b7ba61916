package com.vallelia.jio.jioboardsdk.expose

import com.vallelia.jio.jioboardsdk.system.JioBoardComment
import unnamed.ResultEmitter
import unnamed.SubscribeHandler

class RetryBoardCommentSubscriber(
    val boardComment: JioBoardComment?,
    val service: BoardMemberService,
    val boardKey: String
) : SubscribeHandler<Boolean> {
    override fun subscribe(emitter: ResultEmitter<Boolean>) {
        // A null comment skips the retry, yet success is still emitted.
        boardComment?.let { service.getBoardMemberController().retryBoardComment(boardKey, it) }
        emitter.onSuccess(true)
    }
}
