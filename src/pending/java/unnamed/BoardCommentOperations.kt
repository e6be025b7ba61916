package unnamed

import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardComment

/**
 * Every operation takes httpManager and repository as nullable, so implementations must handle
 * either being null.
 */
abstract class BoardCommentOperations {
    abstract fun fetchComments(board: JioBoard, httpManager: BaseHttpManager?, repository: BoardRepository?)
    abstract fun fetchCommentsSince(board: JioBoard, httpManager: BaseHttpManager?, repository: BoardRepository?, lastSyncTimestamp: Long)
    abstract fun sendComment(board: JioBoard, comment: String, httpManager: BaseHttpManager?, repository: BoardRepository?)
    abstract fun sendReply(board: JioBoard, comment: String, httpManager: BaseHttpManager?, repository: BoardRepository?)
    abstract fun deleteComment(board: JioBoard, comment: JioBoardComment, httpManager: BaseHttpManager?, repository: BoardRepository?)
}
