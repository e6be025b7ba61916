/*
 * Declares the board operations an implementation must supply, set up through init with a Context
 * and a BoardCache: accepting, verifying, declining and linking invites, leaving boards, paging,
 * posting and deleting comments, and managing members. Only members marked @Throws may raise
 * JioTejException.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardComment
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import io.reactivex.subjects.PublishSubject

abstract class BoardService {
    abstract fun init(context: Context, boardCache: BoardCache)

    @Throws(JioTejException::class)
    abstract fun leaveBoard(board: JioBoard)

    @Throws(JioTejException::class)
    abstract fun acceptBoardInvite(inviteCode: String): Boolean?

    @Throws(JioTejException::class)
    abstract fun verifyBoardInviteLink(inviteCode: String): JioBoard?
    abstract fun declineBoardInvite(code: String, iRequestListener: PublishSubject<Boolean>)
    abstract fun removeBoardForUser(boardKey: String)

    @Throws(JioTejException::class)
    abstract fun getBoardInviteLink(board_key: String): String?
    abstract fun getLatestBoardComment(boardKey: String)
    /**
     * The comment timestamp is a Long here, but deleteBoardComment takes its timestamp as a
     * String.
     */
    abstract fun getPreviousBoardComment(boardKey: String, commentTimeStamp: Long)
    abstract fun getMemberList(boardKey: String)

    /**
     * One overload takes board and member objects and may throw. The other takes string keys and
     * declares no exception.
     */
    @Throws(JioTejException::class)
    abstract fun removeBoardMember(currentBoard: JioBoard, member: JioBoardMember)
    abstract fun postBoardComment(boardKey: String, message: String)
    abstract fun retryBoardComment(boardKey: String, comment: JioBoardComment)
    abstract fun deleteBoardComment(boardKey: String, commentTimeStamp: String)
    abstract fun getMemberListObservable(boardKey: String): ObservableRxList<String, JioBoardMember>?
    abstract fun getCommentListObservable(boardKey: String): ObservableRxList<String, JioBoardComment>?
    abstract fun getRecentMembers(boardKey: String): List<JioBoardMember>?
    abstract fun removeBoardMember(boardKey: String, memberId: String)
}
