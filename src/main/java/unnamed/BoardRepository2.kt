/*
 * Declares, with no implementation, a storage contract covering boards, their files, members and
 * comments, suggested boards and pending board operations. Write and delete methods return StorIO
 * put and delete results, and sql() exposes a StorIOSQLite instance, so implementations are tied
 * to that library's SQLite layer. init takes an Android Context. Many parameters are nullable, so
 * each subclass defines what a null key, name or list produces.
 */
package unnamed

import android.content.Context

import com.vallelia.jio.jioboardsdk.boardOperations.BoardOperation
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardComment
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.pushtorefresh.storio.sqlite.StorIOSQLite
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResult
import com.pushtorefresh.storio.sqlite.operations.delete.DeleteResults
import com.pushtorefresh.storio.sqlite.operations.put.PutResult
import com.pushtorefresh.storio.sqlite.operations.put.PutResults

abstract class BoardRepository2 {


    abstract fun fillWithBoards(boardList: ObservableRxList<String, JioBoard>?)

    abstract fun getBoardByKey(boardKey: String?): JioBoard?

    abstract fun updateMemberList(boardMembers: HashMap<String, ArrayList<JioBoardMember>>)

    abstract fun updateComments(boardComments: HashMap<String, ArrayList<JioBoardComment>>)


    abstract fun getBoardComments(boardKey: String?): List<JioBoardComment>


    abstract fun fillBoardWithFiles(
        boardKey: String?,
        boardFiles: ObservableRxList<String, JioBoardFile>
    )

    abstract fun getBoardFileByKey(fileKey: String?): JioBoardFile?

    abstract fun getMemberList(boardkey: String?): List<JioBoardMember>


    abstract fun getRecentlyPlyedList(boardKey: String?): List<JioBoardFile>

    abstract fun getRecentMembers(boardkey: String?): List<JioBoardMember>


    abstract fun getBoardOperation(): List<BoardOperation>


    abstract fun removeBoardMember(removeMember: JioBoardMember)

    /**
     * The single-board insert may return null, while addBoards always returns a PutResults.
     */
    abstract fun addBoard(board: JioBoard?): PutResult?

    abstract fun addBoards(board: ArrayList<JioBoard>): PutResults<JioBoard>

    abstract fun addFileToBoard(boardFile: JioBoardFile): PutResult

    /**
     * Both inputs are nullable, and the result's element type is left open as PutResults<*>, which
     * may itself be null.
     */
    abstract fun addFilesToBoard(
        boardFiles: ArrayList<JioBoardFile>?,
        sourceBoardKey: String?
    ): PutResults<*>?


    abstract fun deleteBoardFile(boardFiles: ArrayList<JioBoardFile>, boardKey: String)

    abstract fun deleteBoard(board: JioBoard): DeleteResult?


    abstract fun deleteBoardFiles(boardFiles: ArrayList<JioBoardFile>?): DeleteResults<JioBoardFile>?

    abstract fun deleteBoards(board: ArrayList<JioBoard>): DeleteResults<JioBoard>

    abstract fun deleteAllFilesForBoards(boards: ArrayList<JioBoard>)



    /**
     * The rename and update methods report their outcome as a Boolean rather than as a StorIO
     * result.
     */
    abstract fun renameBoard(objectKey: JioBoard?, newName: String?): Boolean


    abstract fun renameBoardFile(objectKey: JioBoardFile?, newName: String?, boardKey: String?): Boolean


    abstract fun addCoverPicPath(board: JioBoard, coverPicPath: String?): Boolean

    abstract fun updateBoardDescription(objectKey: JioBoard?, description: String?): Boolean

    abstract fun getSearchBoardList(
        searchKey: String?,
        boardKeyToExclude: String?
    ): List<JioBoard>


    /**
     * This name is overloaded by argument: without a key it yields boards, and with a key it
     * yields JioBoardFile items.
     */
    abstract fun getSuggestedBoardList(): ArrayList<JioBoard>

    abstract fun getSuggestedBoardList(boardKey: String?): List<JioBoardFile>

    abstract fun deleteSuggestedBoard(boardKey: String?): Boolean

    abstract fun deleteSuggestedFilesByBoardKey(boardKey: String?): Boolean

    abstract fun deleteAllSuggestedBoard()


    abstract fun updateLastStreamDuration(
        objectKey: JioBoardFile?,
        lastStreamDuration: String?,
        updateDate: String?
    ): Boolean


    abstract fun clearBoardData()


    /**
     * Looks up a single pending BoardOperation by key, and the result may be null.
     */
    abstract fun getBoardOperationData(objectKey: String?): BoardOperation?

    abstract fun removeFromBoardMapping(key: String?)

    abstract fun removeFromOperation(key: String?)

    /**
     * This overload of the key-based removal takes a map of string keys instead of one key.
     */
    abstract fun removeFromOperation(deleteFileKeys: HashMap<String, String>)

    /**
     * isBoard is a nullable Int, not a Boolean, and the caller supplies the BoardCache to use.
     */
    abstract fun restoreOldMetadata(
        parentKey: String?,
        objectKey: String?,
        metadata: String?,
        isBoard: Int?,
        cache: BoardCache
    ): PutResult?




    abstract fun sql(): StorIOSQLite



    abstract fun init(context: Context)
}
