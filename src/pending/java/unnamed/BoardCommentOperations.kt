package unnamed

import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardComment

/**
 * Every operation takes httpManager and repository as nullable, so implementations must handle
 * either being null.
 */
abstract class BoardCommentOperations {
    abstract fun fetchComments(board: JioBoard, httpManager: HttpRequestHandler?, repository: BoardRepository2?)
    abstract fun fetchCommentsSince(board: JioBoard, httpManager: HttpRequestHandler?, repository: BoardRepository2?, lastSyncTimestamp: Long)
    abstract fun sendComment(board: JioBoard, comment: String, httpManager: HttpRequestHandler?, repository: BoardRepository2?)
    abstract fun sendReply(board: JioBoard, comment: String, httpManager: HttpRequestHandler?, repository: BoardRepository2?)
    abstract fun deleteComment(board: JioBoard, comment: JioBoardComment, httpManager: HttpRequestHandler?, repository: BoardRepository2?)
}
