/*
 * Builds the board repository, request handler and operation manager for a given BoardSyncType
 * through companion-object factory methods. Each method's when has a TYPE_JAVA branch, a TYPE_C
 * branch and an else branch, and all three build the same implementation class, so the sync type
 * does not change which object is returned.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.jioboardsdk.boardOperations.BoardOperationManagerImpl
import com.vallelia.jio.jioboardsdk.boardOperations.BoardOperationsControllerImpl

class BoardControllers {
    companion object Factory {
        /**
         * Returns a BoardOperationsControllerImpl built from the context and the shared board
         * cache, typed as JioBoardRepository.
         */
        fun createBoardController(
            context: Context, boardCache: BoardCache, syncType: BoardSyncType
        ): JioBoardRepository {

            return when (syncType) {
                BoardSyncType.TYPE_JAVA -> BoardOperationsControllerImpl(
                    context, boardCache
                )
                BoardSyncType.TYPE_C -> BoardOperationsControllerImpl(
                    context, boardCache
                )
                else -> BoardOperationsControllerImpl(
                    context, boardCache
                )
            }
        }

        /**
         * Returns a BoardSoundPlayerImpl for every sync type, typed as BoardRequestHandler.
         */
        fun createRequestHandler(
            context: Context, syncType: BoardSyncType
        ): BoardRequestHandler {

            return when (syncType) {
                BoardSyncType.TYPE_JAVA -> BoardSoundPlayerImpl(context)
                BoardSyncType.TYPE_C -> BoardSoundPlayerImpl(context)
                else -> BoardSoundPlayerImpl(context)
            }
        }

        /**
         * Returns a BoardOperationManagerImpl for every sync type.
         */
        fun createOperationManager(
            context: Context, syncType: BoardSyncType
        ): BoardOperationManager {

            return when (syncType) {
                BoardSyncType.TYPE_JAVA -> BoardOperationManagerImpl(context)
                BoardSyncType.TYPE_C -> BoardOperationManagerImpl(context)
                else -> BoardOperationManagerImpl(context)
            }
        }
    }
}
