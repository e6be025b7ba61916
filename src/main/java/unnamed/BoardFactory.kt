/*
 * Builds the board collaborators through four companion factory functions, taking a Context where
 * the implementation needs one and a BoardSyncType. Every branch of each when returns the same
 * class, so TYPE_JAVA, TYPE_C and any other value give identical results. Each call constructs a
 * new instance, and nothing is cached or shared between calls.
 */
package unnamed

import android.content.Context

import com.vallelia.jio.jioboardsdk.members.BoardCommentsManagerImpl
import com.vallelia.jio.jioboardsdk.members.BoardMemberControllerImpl
import com.vallelia.jio.jioboardsdk.members.BoardMemberManagerImpl

class BoardFactory {
    companion object {

        /**
         * Each call builds a new BoardCommentsManagerImpl, whatever the type.
         */
        fun createStorage(
            context : Context,
            type : BoardSyncType
        ) : BoardCommentOperations {
            return when (type) {
                BoardSyncType.TYPE_JAVA,
                BoardSyncType.TYPE_C -> BoardCommentsManagerImpl(context)
                else -> BoardCommentsManagerImpl(context)
            }
        }

        /**
         * Returns a new BoardInviteService typed as BoardServiceBase, and no branch of the when
         * picks another class.
         */
        fun createBoardRenderer(
            context : Context,
            type : BoardSyncType
        ) : BoardServiceBase {
            return when (type) {
                BoardSyncType.TYPE_JAVA,
                BoardSyncType.TYPE_C -> BoardInviteService(
                    context
                )
                else -> BoardInviteService(
                    context
                )
            }
        }

        /**
         * This is the only factory without a Context, because BoardMemberControllerImpl is
         * constructed with no arguments.
         */
        fun createBoardController(
            type : BoardSyncType
        ) : BoardService {
            return when (type) {
                BoardSyncType.TYPE_JAVA,
                BoardSyncType.TYPE_C -> BoardMemberControllerImpl()
                else -> BoardMemberControllerImpl()
            }
        }

        /**
         * Returns a new BoardMemberManagerImpl built on the given context for every type value.
         */
        fun createBoardManager(
            context : Context,
            type : BoardSyncType
        ) : BoardMemberManager {
            return when (type) {
                BoardSyncType.TYPE_JAVA,
                BoardSyncType.TYPE_C -> BoardMemberManagerImpl(context)
                else -> BoardMemberManagerImpl(context)
            }
        }

    }
}
