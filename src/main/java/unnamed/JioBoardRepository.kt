/*
 * Declares, as an abstract class, the board and board-file operations a concrete repository must
 * supply: searching, creating, renaming, deleting, suggesting, linking, cover pictures and
 * syncing. Most methods return their result directly as a nullable list, Int or Boolean.
 * uploadBoardCoverPic and generatePublicLink instead hand their results to an RxJava emitter or
 * subject given by the caller. Methods marked @Throws can fail with JioTejException. init and
 * pushBatchChangesToServer both take a BoardCache from the caller.
 */
package unnamed

import android.content.Context

import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.exception.JioTejException

import java.util.HashMap
import java.util.HashSet
import io.reactivex.SingleEmitter
import io.reactivex.subjects.PublishSubject

abstract class JioBoardRepository {
    abstract fun getSearchBoardList(context: Context,searchKey: String,boardKeyToExclude: String?): List<JioBoard>?

    @Throws(JioTejException::class)
    abstract fun getSuggestedFileList(boardkey: String):List<JioBoardFile>?

    @Throws(JioTejException::class)
    abstract fun getRecentlyPlayedList(boardkey: String):List<JioBoardFile>?

    abstract fun createBoard(context: Context, boardName: String, description: String):JioBoard?

    abstract fun addFilesFromRepo(context: Context, objectKey: List<String>, destinationBoardKey: String):String

    @Throws(JioTejException::class)
    abstract fun deleteBoardFile(objKey: HashSet<JioBoardFile>, boardKey: String):Int?

    @Throws(JioTejException::class)
    abstract fun renameBoardFile(objKey:String, boardKey:String, newName:String):Boolean

    /**
     * There is no return value: the outcome must be delivered through callBack, a single-value
     * emitter that the caller subscribes to.
     */
    abstract fun uploadBoardCoverPic(boardKey:String,coverPic:String, callBack: SingleEmitter<Boolean>)

    /**
     * Links are reported through callback, a PublishSubject, so only subscribers already present
     * when a link is emitted receive it.
     */
    abstract fun generatePublicLink(boardKey:String,objKey:List<String>, callback: PublishSubject<String>)

    abstract fun addFileFromBrateRia(context: Context)

    abstract fun deleteBoard(context: Context,boardKey:String):Boolean

    @Throws(JioTejException::class)
    abstract fun fetchSuggestedBoardsList():Boolean

    @Throws(JioTejException::class)
    abstract fun fetchSuggestedBoards():List<JioBoard>?

    abstract fun addFileFromBoard(context: Context,objectKey:List<String>,sourceBoardKey:String,destinationBoardKey:String):String

    @Throws(JioTejException::class)
    abstract fun createSuggestedBoard(context: Context,boardName:String?,boardKey:String?,objectMap:HashMap<String,Long>?):Int?

    @Throws(JioTejException::class)
    abstract fun declineBoardSuggestion(boardKey:String):Boolean

    @Throws(JioTejException::class)
    abstract fun renameBoards(objKey: String?,newName: String?): Boolean

    @Throws(JioTejException::class)
    abstract fun updateBoardDescription(objKey: String?,description:String?): Boolean

    abstract fun addCoverPicToDatabase(coverPicPath:String,boardKey:String):Boolean

    @Throws(JioTejException::class)
    abstract fun updateLastStreamDuration(boardKey:String, objKey:String, lastStreamDuration:String, updateDate:String):Boolean?

    abstract fun init(context: Context, boardCache: BoardCache)

    @Throws(JioTejException::class)
    abstract fun pushBatchChangesToServer(boardCache: BoardCache)

    @Throws(JioTejException::class)
    abstract fun addUpdateCoverPic(context:Context,boardKey:String,coverPic:String)
}
