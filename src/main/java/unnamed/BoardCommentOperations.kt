/*
 * Declares an abstract contract for fetching, incrementally fetching, deleting, posting and
 * reposting comments on a JioBoard. Every operation takes a nullable HttpRequestHandler and
 * BoardRepository2 and returns Unit, so any outcome reaches callers only through those
 * collaborators or subclass state.
 */
package unnamed

import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardComment

abstract class BoardCommentOperations {
    abstract fun fetchComments(board: JioBoard, httpManager: HttpRequestHandler?, repository: BoardRepository2?)
    /**
     * Same inputs as fetchComments plus lastSyncTimestamp, whose unit is not fixed by this
     * declaration.
     */
    abstract fun fetchCommentsSince(board: JioBoard, httpManager: HttpRequestHandler?, repository: BoardRepository2?, lastSyncTimestamp: Long)
    abstract fun deleteComment(board: JioBoard, commentKey: String, httpManager: HttpRequestHandler?, repository: BoardRepository2?)
    abstract fun postComment(board: JioBoard, commentText: String, httpManager: HttpRequestHandler?, repository: BoardRepository2?)
    abstract fun repostComment(board: JioBoard, comment: JioBoardComment, httpManager: HttpRequestHandler?, repository: BoardRepository2?)
}
