package unnamed

import android.content.Context
import android.text.TextUtils
import com.vallelia.jio.jioboardsdk.database.BoardDbManagerImpl
import com.vallelia.jio.jioboardsdk.expose.JioBoardCache

/**
 * Local clean-up of board data: pending operations whose object is gone, a board the server
 * reports an SDK action for (boardexceptions' sdkAction), and the schedule of suggestion fetches.
 */
object DbOperationCleaner {
    private const val LAST_SUGGESTION_FETCH = "SUG_BRDS_LAST_FETCH_TIME"
    private const val SUGGESTION_FETCH_INTERVAL = 24 * 60 * 60 * 1000L

    /**
     * Drops the pending operations whose board or file is no longer stored.
     */
    fun clean(dbManager: BoardRepository2) {
        for (operation in dbManager.getBoardOperation()) {
            val gone = if (operation.getIsBoard() == 1) dbManager.getBoardByKey(operation.getObjectKey()) == null
            else dbManager.getBoardFileByKey(operation.getObjectKey()) == null
            if (gone) {
                dbManager.removeFromOperation(operation.getOperationUdid())
            }
        }
    }

    /**
     * With an SDK action for the error, the board is removed from the database and the cache.
     */
    fun clean(context: Context?, boardKey: String?, sdkAction: String?) {
        if (context == null || boardKey == null || TextUtils.isEmpty(sdkAction)) return
        val dbManager = BoardDbManagerImpl(context)
        val board = dbManager.getBoardByKey(boardKey) ?: return
        dbManager.deleteAllFilesForBoards(arrayListOf(board))
        dbManager.deleteBoard(board)
        JioBoardCache.getInstance()?.removeBoard(board)
    }

    /**
     * True on the first suggestion call (when asked to honour it) or once a day after the last
     * fetch; a last fetch of 0, or none yet, means the next call fetches.
     */
    fun shouldFetchSuggestions(context: Context?, honourFirstCall: Boolean): Boolean {
        if (honourFirstCall && AMPreferences.getBoolean(context, "is_first_time_suggestion_Call")) return true
        return System.currentTimeMillis() - AMPreferences.getLongOrDefault(context, LAST_SUGGESTION_FETCH, 0L) >= SUGGESTION_FETCH_INTERVAL
    }

    fun setLastSuggestionFetch(context: Context?, time: Long) {
        AMPreferences.applyLong(context, LAST_SUGGESTION_FETCH, time)
    }
}
