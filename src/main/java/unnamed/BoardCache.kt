package unnamed

import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardComment
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.rx.ObservableRxList

/**
 * The in-memory boards the board screens observe: the current boards with their files, comments
 * and members, and a separate list of cached (suggested) boards. JioBoardCache is the one kept.
 */
abstract class BoardCache {
    abstract fun addBoard(board: JioBoard)
    abstract fun addBoardFile(boardFile: JioBoardFile)
    abstract fun addCachedBoards(boardList: ArrayList<JioBoard>)
    abstract fun clearBoards()
    abstract fun clearCachedBoards()
    abstract fun getBoard(boardKey: String?): JioBoard?
    abstract fun getBoards(): ObservableRxList<String, JioBoard>
    abstract fun getBoardFile(boardKey: String?, objectKey: String?): JioBoardFile?
    abstract fun getComments(boardKey: String?): ObservableRxList<String, JioBoardComment>
    abstract fun getFiles(boardKey: String?): ObservableRxList<String, JioBoardFile>
    abstract fun getMembers(boardKey: String?): ObservableRxList<String, JioBoardMember>
    abstract fun getCachedBoards(): ObservableRxList<String, JioBoard>
    abstract fun sortBoards()
    abstract fun sortFiles(boardKey: String)
    abstract fun removeBoard(board: JioBoard)
    abstract fun removeMissingUploads(uuid: String, boardKey: String)
    abstract fun removeUploadingFile(uuid: String, boardKey: String)
    abstract fun updateBoard(board: JioBoard)
    abstract fun updateUploadProgress(uuid: String, boardKey: String, progress: Int, status: String)
}
