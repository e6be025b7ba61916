package unnamed

import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import io.reactivex.subjects.PublishSubject

/**
 * Board invites: accept, decline, invite link and verification (BoardInviteService).
 */
abstract class BoardServiceBase {
    @Throws(JioTejException::class)
    abstract fun acceptInvite(inviteCode: String, boardCache: BoardCache?, httpManager: HttpRequestHandler?, boardDBManager: BoardRepository2?): Boolean

    abstract fun observeInviteResult(inviteCode: String, booleanBehaviorSubject: PublishSubject<Boolean>, httpManager: HttpRequestHandler)

    @Throws(JioTejException::class)
    abstract fun getInviteLink(boardKey: String, httpManager: HttpRequestHandler?): String?

    @Throws(JioTejException::class)
    abstract fun verifyInvite(inviteCode: String, httpManager: HttpRequestHandler?, boardDBManager: BoardRepository2?): JioBoard
}
