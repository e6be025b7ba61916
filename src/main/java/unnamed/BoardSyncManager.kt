/*
 * Declares the abstract contract for board data: setup with a Context and a BoardCache, reads of
 * boards and per-board files as ObservableRxList values keyed by String, initial and delta sync
 * triggers for the board list and for single boards, and upkeep of uploaded, uploading and deleted
 * files in a database and cache. Nothing here fixes behaviour, call order or shared state; each
 * subclass supplies all of it.
 */
package unnamed

import android.content.Context

import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.rx.ObservableRxList

abstract class BoardSyncManager {
    abstract fun init(
        context: Context,
        boardCacheManager: BoardCache
    )

    /**
     * The return is nullable, so callers must handle a missing list.
     */
    abstract fun getAllBoards(): ObservableRxList<String, JioBoard>?

    abstract fun getBoardDetails(boardKey: String): JioBoard?

    abstract fun getBoardDetailsObservable(boardKey: String): ObservableRxList<String, JioBoardFile>?

    abstract fun startBoardsInitialSync()

    abstract fun startBoardsDeltaSync()

    abstract fun startBoardDetailsInitialSync(
        boardId: String
    )

    abstract fun startBoardDetailsDeltaSync(
        boardId: String
    )

    /**
     * Takes a networkConnect flag alongside the key and may return null.
     */
    abstract fun populateBoardDetails(
        boardKey: String,
        networkConnect: Boolean
    ): JioBoard?

    abstract fun addUploadFileToBoard(
        fileList: MutableList<String>,
        boardId: String,
        sectionIdList: java.util.ArrayList<String>?
    )

    abstract fun insertUploadedFileToDb(
        boardFile: JioBoardFile
    )

    abstract fun updateUploadingFileStatus(
        fileList: MutableList<String>,
        boardId: String,
        sectionIdList: java.util.ArrayList<String>
    )

    abstract fun clearBoardData()

    abstract fun removeDeletedFileFromCache(
        boardId: String,
        fileList: String
    )

    abstract fun removeUploadingFileFromCache(
        boardId: String,
        messageId: String
    )

    abstract fun updateUploadFileStatusInCache(
        boardId: String,
        messageId: String,
        status: Int,
        statusMessgae: String
    )
}
