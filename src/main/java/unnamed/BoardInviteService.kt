/*
 * Sends board-invite requests to the board module over the network through CallRequestHelper:
 * accepting an invite, fetching a board's invite link, and verifying an invite code. Each method
 * puts its input into a string map, wraps the map in a CallRequest named for a service, and reads
 * the JSON reply. Where the reply holds a board, the method parses it. Failures surface as
 * JioTejException.
 */
package unnamed

import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import android.content.Context

import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.utils.BoardsParser
import com.vallelia.jio.jiosdk.exception.JioTejException
import io.reactivex.subjects.PublishSubject

class BoardInviteService(context: Context):BoardServiceBase(){
    init {
        initContext(context)
    }
    companion object {

    }
    fun initContext(context: Context) {
    }

    /**
     * A failing request or parse throws before anything is stored. Otherwise the result is always
     * true. A null repository or cache is skipped, and the board is added to the repository before
     * the cache.
     */
    @Throws(JioTejException::class)
    override fun acceptInvite(
        inviteCode: String,
        boardCache: BoardCache?,
        httpManager: HttpRequestHandler?,
        boardDBManager: BoardRepository2?
    ): Boolean {
        val inputMap: MutableMap<String, String> = HashMap<String, String>()

        inputMap["inviteKey"] = inviteCode
        val callRequest = CallRequest(
            "BOARD_MODULE",
            "accept_board_invite_service",
            DataSourceType.NETWORK,
            inputMap
        )
        val jsonResponse = CallRequestHelper.executeForJson(
            callRequest, ""
        )
        val newBoard: JioBoard = BoardsParser.parseCreateBoardResponse(jsonResponse, null, null)
        boardDBManager?.addBoard(newBoard)
        boardCache?.addBoard(newBoard)
        return true
    }

    override fun observeInviteResult(
        inviteCode: String,
        booleanBehaviorSubject: PublishSubject<Boolean>,
        httpManager: HttpRequestHandler
    ) {
    }

    /**
     * A null reply is turned into a JioTejException with code SERVER_CODE. Otherwise the reply's
     * inviteUrl field is returned.
     */
    @Throws(JioTejException::class)
    override fun getInviteLink(boardKey: String, httpManager: HttpRequestHandler?): String? {
        val input: MutableMap<String, String> = HashMap<String, String>()
        input["boardKey"] = boardKey
        val callRequest = CallRequest(
            "BOARD_MODULE",
            "get_board_invite_link_service",
            DataSourceType.NETWORK,
            input
        )
        val jsonResponse = CallRequestHelper.executeForJson(
            callRequest, ""
        )
        if (jsonResponse == null) {
            val createBoardsException: JioTejException = JioTejException()
            createBoardsException.code = "SERVER_CODE"
            throw createBoardsException
        }
        return jsonResponse.optString("inviteUrl")
    }

    /**
     * The reply is parsed into newJioBoard before the error code is checked. That is how the
     * exception for code BINVS0054 can carry the board's key in serverErrorResponse and its file
     * count in statusCode. Any other reply returns the filled board.
     */
    @Throws(JioTejException::class)
    override fun verifyInvite(
        inviteCode: String,
        httpManager: HttpRequestHandler?,
        boardDBManager: BoardRepository2?
    ): JioBoard {
        val newJioBoard: JioBoard = JioBoard()
        val inputMap: MutableMap<String, String> = HashMap<String, String>()

        inputMap["inviteCode"] = inviteCode

        val callRequest = CallRequest(
            "BOARD_MODULE",
            "VerifyBoardInviteService",
            DataSourceType.NETWORK,
            inputMap
        )

        val jsonResponse = CallRequestHelper.executeForJson(
            callRequest, "Something went wrong. Please try again late"
        )
        BoardsParser.parseCreateBoardResponse(jsonResponse, newJioBoard, null)


        if (jsonResponse != null && "BINVS0054".equals(
                jsonResponse.optString("errorCode"), true
            )
        ) {
            val createBoardsException: JioTejException = JioTejException()
            createBoardsException.code = jsonResponse.optString("errorCode")
            createBoardsException.serverErrorResponse = newJioBoard.getBoardKey()
            createBoardsException.statusCode = newJioBoard.getFilesCount()
            throw createBoardsException
        }
        return newJioBoard
    }

}
