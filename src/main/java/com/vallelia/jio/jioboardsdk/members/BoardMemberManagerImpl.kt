/*
 * Keeps a board's member list in step with the server and the local store by fetching members,
 * leaving a board, removing a member and dropping a board locally. Each network action builds a
 * CallRequest on BOARD_MODULE with a parameter map and runs it through CallRequestHelper. The
 * result is then mirrored into the board's member collection, the BoardRepository2 cache and the
 * observable board list. The Context given at construction is used only to look up the current
 * user's title, which decides whether a removed member is the current user. removeBoardForUser is
 * the shared local teardown used both after leaving a board and after the current user is removed
 * from one.
 */
package com.vallelia.jio.jioboardsdk.members

import android.content.Context
import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.MemberUserId
import com.vallelia.jio.jioboardsdk.network.retrofit.invite.RemoveMemberRequestId
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jioboardsdk.utils.BoardsParser
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.jiosdk.util.JioUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import unnamed.BoardMemberManager
import unnamed.BoardRepository2
import unnamed.BoardResponseParser
import unnamed.CallRequest
import unnamed.CallRequestHelper
import unnamed.DataSourceType

class BoardMemberManagerImpl(context: Context) : BoardMemberManager() {

    /**
     * Set by init from the constructor and read only through JioUtils.fetchUserDetails to get the
     * current user's title.
     */
    private var mContext: Context? = null

    companion object {
        private const val USER_NOT_PART = "BINVS0003"
    }

    /**
     * Stores the constructor's Context through the overridable init, so later calls can resolve
     * the current user.
     */
    init {
        init(context)
    }


    private fun sortingMembers(jioBoard: JioBoard) {
        // The comparator orders members by member type descending, then by isCurrentUser value
        // ascending (null counts as "n"), then by first name ascending. Null types and names count
        // as empty strings, so such members sort last by type and first by name.
        jioBoard.getMemberColl().sortUsingComparator { new_obj, old_obj ->
            // sort on member type
            var value = (old_obj?.memberType ?: "").compareTo(new_obj?.memberType ?: "")
            if (value == 0) {
                // if same then sort on current user
                value = (new_obj?.isCurrentUser ?: "n").compareTo(old_obj?.isCurrentUser ?: "n")
                if (value == 0) {
                    // then sort on first name
                    value = (new_obj?.firstName ?: "").compareTo(old_obj?.firstName ?: "")
                }
            }
            value
        }
    }

    override fun getMemberList(
        jioBoard: JioBoard,
        baseHttpManager: HttpRequestHandler?,
        fileA: BoardRepository2?,
        fileB: ObservableRxList<String, JioBoard>?
    ) {
        // Both catch blocks report failure the same way: the error is pushed into the board's
        // member collection instead of being thrown, so callers see it only through that
        // collection.
        try {
            try {
                // clear comments
                jioBoard.getCommentColl()?.clear()
                //call service
                val param = hashMapOf<String, Any?>(
                    "boardKey" to jioBoard.getBoardKey().toString()
                )

                val callRequest =
                    CallRequest(
                        "BOARD_MODULE",
                        "get_board_member_service",
                        DataSourceType.NETWORK, param
                    )
                val jsonObj = CallRequestHelper.executeForJson(callRequest, "")

                // A null response leaves the board, repository and list untouched, although the
                // comments were already cleared.
                if (jsonObj != null) {
                    // Board owner info
                    BoardResponseParser.updateOwnerInfo(jsonObj.optJSONObject("owner"), jioBoard)
                    // optBoolean yields false when the key is absent.
                    jioBoard.isShareAlbum = jsonObj.optBoolean("isShareAlbum")
                    // Update member list
                    val boardKey: String? = jioBoard.getBoardKey()
                    val boardMembers: JSONArray = jsonObj.optJSONArray("boardMembers")
                    // The board's own member collection and the current user's title are handed to
                    // the parser. A non-null returned list then replaces what the repository
                    // stores for this board.
                    val boardMemberList = BoardResponseParser.parseMembers(
                        boardKey,
                        boardMembers,
                        jioBoard.getMemberColl(),
                        JioUtils.fetchUserDetails(mContext)?.title
                    )

                    boardMemberList?.let { c ->
                        fileA?.removeFromBoardMapping(jioBoard.getBoardKey())
                        fileA?.updateMemberList(c)

                    }

                    jioBoard.getMemberColl().list?.let {
                        jioBoard.setMembersCount(it.size)
                    }
                    // Sorting runs after the count is taken and before the board is saved and
                    // published, so the repository and observers both receive the ordered
                    // collection.
                    sortingMembers(jioBoard)

                    fileA?.addBoard(jioBoard)

                    fileB?.update(jioBoard)
                }
            } catch (e: JioTejException) {
                jioBoard.getMemberColl().throwError(e)
            }
        } catch (e: Exception) {
            jioBoard.getMemberColl().throwError(e)
        }
    }

    @Throws(JioTejException::class)
    override fun leaveBoard(
        jioBoard: JioBoard,
        list: ObservableRxList<String, JioBoard>?,
        baseHttpManager: HttpRequestHandler?,
        boardRepository: BoardRepository2?
    ) {
        val param: MutableMap<String, Any?> = hashMapOf<String, Any?>(
            "boardKey" to jioBoard.getBoardKey()
        )


        val callRequest = CallRequest(
            "BOARD_MODULE",
            "LeaveBoardService",
            DataSourceType.NETWORK, param
        )
        // If this call throws, the exception propagates and nothing is removed locally. The
        // returned string is ignored.
        CallRequestHelper.executeForString(
            callRequest,
            "Something went wrong. Please try again late"
        )

        // Passing false suppresses the BRSOM0402 error, so observers of the list see only the
        // board disappear.
        removeBoardForUser(jioBoard, list, boardRepository, false)
        boardRepository?.removeFromOperation(jioBoard.getBoardKey().toString())
    }

    override fun removeBoardForUser(
        jioBoard: JioBoard,
        memberColl: ObservableRxList<String, JioBoard>?,
        mBoardFileCache: BoardRepository2?,
        isDeleteUser: Boolean
    ) {
        memberColl?.remove(jioBoard)
        // The error is built on every call but is emitted on the board list only when isDeleteUser
        // is true, as removeBoardMembers does when the removed member is the current user.
        val jioTejException = JioTejException().apply {
            code = "BRSOM0402"
        }
        // delete board
        mBoardFileCache?.deleteBoard(jioBoard)
        // delete all files of the board
        val boardArrayList = arrayListOf<JioBoard>().also { it.add(jioBoard) }
        mBoardFileCache?.deleteAllFilesForBoards(boardArrayList)

        if (isDeleteUser) {
            memberColl?.throwError(jioTejException)
        }
    }

    @Throws(JioTejException::class)
    override fun removeBoardMembers(
        jioBoard: JioBoard,
        list: ObservableRxList<String, JioBoard>?,
        jioBoardMember: JioBoardMember,
        baseHttpManager: HttpRequestHandler?,
        boardRepository: BoardRepository2?,
    ) {
        // The request always carries exactly one member id, built from the member's userId as a
        // string.
        val memberList = jioBoardMember.userId
        val memberId = MemberUserId(memberList.toString())
        val memberListId = ArrayList<MemberUserId>()
        memberListId.add(memberId)
        val removeMemberRequestId = RemoveMemberRequestId(memberListId)

        val param: MutableMap<String, Any?> = hashMapOf(
            "boardKey" to jioBoard.getBoardKey(),
            "removeBoardMembersRequestBody" to removeMemberRequestId
        )
        //call service
        val callRequest = CallRequest(
            "BOARD_MODULE",
            "RemoveBoardMemberService",
            DataSourceType.NETWORK, param
        )

        val apiResponseString: String? = CallRequestHelper.executeForString(
            callRequest,
            "Something went wrong. Please try again late"
        )
        try {
            // An empty body is handled as plain success here; any other body goes to the JSON
            // branch.
            if (apiResponseString?.length == 0) {
                jioBoard.getMemberColl().remove(jioBoardMember)
                jioBoard.getMemberColl().list?.let {
                    jioBoard.setMembersCount(it.size)
                }
                boardRepository?.removeBoardMember(jioBoardMember)
                var uniqueName = jioBoardMember.userId
                // removed member is the current user: delete the entire board locally
                if (uniqueName.equals(JioUtils.fetchUserDetails(mContext)?.title, true)) {
                    removeBoardForUser(
                        jioBoard, list, boardRepository,true
                    )
                }
                // Remove share album option if one member remains in board.
                if (jioBoard.getMemberColl().size() == 1) {
                    jioBoard.isShareAlbum = false
                    // Only this branch republishes the board to the list. For example, removing
                    // one of two members leaves a size of 1, so album sharing is switched off.
                    list?.update(jioBoard)
                }

            } else {
                // Parsing comes first, so a malformed body throws JSONException before any local
                // removal. The catch below swallows it, and the member stays in place.
                val responseJson = JSONObject(apiResponseString)
                jioBoard.getMemberColl().remove(jioBoardMember)
                jioBoard.getMemberColl().list?.let {
                    jioBoard.setMembersCount(it.size)
                }
                boardRepository?.removeBoardMember(jioBoardMember)
                var uniqueName = jioBoardMember.userId
                if (uniqueName.equals(JioUtils.fetchUserDetails(mContext)?.title, true)) {
                    removeBoardForUser(
                        jioBoard, list, boardRepository,true
                    )
                }
                // This runs after the local removal. Any JioTejException raised in this block is
                // rethrown unchanged, even though the member is already gone locally.
                BoardsParser.parseRemoveMemberResponse(mContext, responseJson)
            }

        } catch (e1: JioTejException) {
            throw e1
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun init(context: Context) {
        mContext = context
    }

}
