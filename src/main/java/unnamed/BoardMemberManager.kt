package unnamed

import android.content.Context
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.rx.ObservableRxList

/**
 * Members of a board: listing them, leaving a board, removing a member (BoardMemberManagerImpl).
 */
abstract class BoardMemberManager {
    abstract fun init(context: Context)

    abstract fun getMemberList(jioBoard: JioBoard, baseHttpManager: HttpRequestHandler?, fileA: BoardRepository2?, fileB: ObservableRxList<String, JioBoard>?)

    @Throws(JioTejException::class)
    abstract fun leaveBoard(jioBoard: JioBoard, list: ObservableRxList<String, JioBoard>?, baseHttpManager: HttpRequestHandler?, boardRepository: BoardRepository2?)

    abstract fun removeBoardForUser(jioBoard: JioBoard, memberColl: ObservableRxList<String, JioBoard>?, mBoardFileCache: BoardRepository2?, isDeleteUser: Boolean)

    @Throws(JioTejException::class)
    abstract fun removeBoardMembers(jioBoard: JioBoard, list: ObservableRxList<String, JioBoard>?, jioBoardMember: JioBoardMember, baseHttpManager: HttpRequestHandler?, boardRepository: BoardRepository2?)
}
