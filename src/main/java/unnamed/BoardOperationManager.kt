package unnamed

import android.content.Context
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import io.reactivex.SingleEmitter
import io.reactivex.subjects.PublishSubject

/**
 * Operations on boards and board files that go to the server and the local database
 * (BoardOperationManagerImpl).
 */
abstract class BoardOperationManager {
    abstract fun init(context: Context)
    @Throws(JioTejException::class)
    abstract fun pushBatchChangesToServer(cache: BoardCache, dbManager: BoardRepository2, httpManager: HttpRequestHandler): Int
    @Throws(JioTejException::class)
    abstract fun getSuggestedFileList(boardkey: String, dbManager: BoardRepository2): List<JioBoardFile>
    @Throws(JioTejException::class)
    abstract fun getRecentlyPlayedList(boardkey: String, dbManager: BoardRepository2): List<JioBoardFile>?
    @Throws(JioTejException::class)
    abstract fun updateLastStreamDuration(board: JioBoardFile, lastStreamDuration: String, updateDate: String, dbManager: BoardRepository2, httpManager: HttpRequestHandler, cache: BoardCache): Boolean
    @Throws(JioTejException::class)
    abstract fun addBoardCoverPic(boardkey: String, fileObjectKey: String, dbManager: BoardRepository2, httpManager: HttpRequestHandler, cache: BoardCache): JioBoard?
    abstract fun addCoverPicToDatabase(board: JioBoard, coverPicPath: String, dbManager: BoardRepository2): Boolean
    @Throws(JioTejException::class)
    abstract fun createBoard(context: Context, boardName: String, description: String, httpManager: HttpRequestHandler, dbManager: BoardRepository2): JioBoard?
    @Throws(JioTejException::class)
    abstract fun createSuggestedBoard(context: Context, boardName: String?, boardKey: String?, boardFiles: HashMap<String, Long>?, httpManager: HttpRequestHandler, dbManager: BoardRepository2, mCache: BoardCache): Int?
    @Throws(JioTejException::class)
    abstract fun fetchSuggestedBoardsList(httpManager: HttpRequestHandler, dbManager: BoardRepository2): ArrayList<JioBoard>?
    @Throws(JioTejException::class)
    abstract fun fetchSuggestedBoards(httpManager: HttpRequestHandler, dbManager: BoardRepository2): ArrayList<JioBoard>?
    abstract fun uploadBoardCoverPic(mCache: BoardCache, mDbManager: BoardRepository2, boardKey: String, uploadUrl: String, e: SingleEmitter<Boolean>)
    @Throws(JioTejException::class)
    abstract fun renameBoards(board: JioBoard?, newName: String?, dbManager: BoardRepository2, httpManager: HttpRequestHandler, cache: BoardCache): Boolean
    @Throws(JioTejException::class)
    abstract fun updateBoardDescription(board: JioBoard?, description: String?, dbManager: BoardRepository2, httpManager: HttpRequestHandler, cache: BoardCache): Boolean
    @Throws(JioTejException::class)
    abstract fun renameBoardFile(file: JioBoardFile?, newName: String?, dbManager: BoardRepository2, boardKey: String?, httpManager: HttpRequestHandler, cache: BoardCache): Boolean
    @Throws(JioTejException::class)
    abstract fun deleteBoardFile(files: ArrayList<JioBoardFile>, dbManager: BoardRepository2, boardKey: String, httpManager: HttpRequestHandler, cache: BoardCache): Int
    @Throws(JioTejException::class)
    abstract fun declineSuggestedBoards(httpManager: HttpRequestHandler, dbManager: BoardRepository2, boardKey: String, cache: BoardCache): Boolean
    abstract fun generatePublicLink(boardKey: String, objectKey: List<String>, generateLinkObservable: PublishSubject<String>, httpManager: HttpRequestHandler)
}
