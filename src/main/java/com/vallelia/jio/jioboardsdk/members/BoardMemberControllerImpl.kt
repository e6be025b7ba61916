/*
 * Routes board member, invite and comment requests to helper objects made by factories, handing
 * each helper the HTTP client and database manager and, for member calls, the cached board list.
 * init must run first: it stores the BoardCache and creates every helper. Before init each field
 * is null, so calls return null or do nothing. Most comment and member actions first look up the
 * board in the cache by key, and they skip the work without notice when the board is not there.
 * Several invite calls, and the overloads that take a JioBoard, declare JioTejException.
 */
package com.vallelia.jio.jioboardsdk.members

import android.content.Context
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardComment
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import io.reactivex.subjects.PublishSubject
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import unnamed.BoardCache
import unnamed.BoardCommentOperations
import unnamed.ApiRouter
import unnamed.BoardDbManagerFactory
import unnamed.BoardFactory
import unnamed.BoardMemberManager
import unnamed.BoardSyncType
import unnamed.BoardRepository2
import unnamed.BoardService
import unnamed.BoardServiceBase

class BoardMemberControllerImpl : BoardService() {

    private var mDbManager: BoardRepository2? = null //db

    private var mInviteManager: BoardServiceBase? = null
    private var mCommentManager: BoardCommentOperations? = null
    private var mCache: BoardCache? = null
    private var mHttpManager: HttpRequestHandler? = null

    private var mMembersManager: BoardMemberManager? = null

    /**
     * Creates the helper on first use only, and later calls return the same object. The other
     * get…Manager methods follow this pattern with their own factory.
     */
    private fun getCommentManager(context: Context): BoardCommentOperations? {
        if (mCommentManager == null) {
            mCommentManager = BoardFactory.createStorage(context, BoardSyncType.TYPE_JAVA)
        }
        return mCommentManager
    }

    private fun getDBManager(context: Context): BoardRepository2? {
        if (mDbManager == null)
            mDbManager = BoardDbManagerFactory.create(context, BoardSyncType.TYPE_JAVA)
        return mDbManager
    }

    private fun getHttpManager(context: Context): HttpRequestHandler? {
        if (mHttpManager == null) {
            mHttpManager = ApiRouter.getInstance().createHttpClient(context, null, ApiRouter.ApiType.TYPE_VOLLEY)
        }
        return mHttpManager
    }

    private fun getInviteManager(context: Context): BoardServiceBase? {
        if (mInviteManager == null)
            mInviteManager = BoardFactory.createBoardRenderer(context, BoardSyncType.TYPE_JAVA)
        return mInviteManager
    }

    private fun getMemberManager(context: Context): BoardMemberManager? {
        if (mMembersManager == null)
            mMembersManager = BoardFactory.createBoardManager(context, BoardSyncType.TYPE_JAVA)
        return mMembersManager
    }


    override fun init(context: Context, cache: BoardCache) {
        // The cache is replaced on every call, but helpers that already exist are kept, because
        // each getter creates one only while its field is null.
        mCache = cache
        mDbManager = getDBManager(context)
        mCommentManager = getCommentManager(context)
        mInviteManager = getInviteManager(context)
        mMembersManager = getMemberManager(context)
        mHttpManager = getHttpManager(context)
    }

    @Throws(JioTejException::class)
    override fun acceptBoardInvite(inviteCode: String): Boolean? {
        // Returns null rather than false when init has not run, because the safe call yields null.
        return mInviteManager?.acceptInvite(inviteCode, mCache, mHttpManager, mDbManager)
    }

    override fun declineBoardInvite(inviteCode: String, behaviorSubject: PublishSubject<Boolean>) {
        // If either helper is missing, nothing is emitted on the subject, so a subscriber waiting
        // on it gets no value.
        if (mHttpManager != null && mInviteManager != null) {
            mInviteManager!!.observeInviteResult(inviteCode, behaviorSubject, mHttpManager!!)
        }
    }

    override fun deleteBoardComment(boardKey: String, commentKey: String) {
        // Because the board is looked up in the cache, a board not loaded there is skipped with no
        // error or callback. The other comment methods below follow the same pattern.
        val board = if (mCache != null) mCache!!.getBoard(boardKey) else null
        if (board != null && mCommentManager != null)
            mCommentManager!!.deleteComment(board, commentKey, mHttpManager, mDbManager)
    }

    @Throws(JioTejException::class)
    override fun getBoardInviteLink(board_key: String): String? {
        return mInviteManager?.getInviteLink(board_key, mHttpManager)
    }

    override fun getCommentListObservable(boardKey: String): ObservableRxList<String, JioBoardComment>? {
        // Null here means only that init has not run.
        return if (mCache != null) mCache!!.getComments(boardKey) else null
    }

    override fun getLatestBoardComment(boardKey: String) {
        val board = if (mCache != null) mCache!!.getBoard(boardKey) else null
        if (board != null && mCommentManager != null)
            mCommentManager!!.fetchComments(board, mHttpManager, mDbManager)
    }

    override fun getMemberList(boardKey: String) {
        val board = if (mCache != null) mCache!!.getBoard(boardKey) else null
        if (board != null && mMembersManager != null)
            // The cache's whole board list is passed along with the board.
            mMembersManager!!.getMemberList(board, mHttpManager, mDbManager, mCache?.getBoards())
    }

    override fun getMemberListObservable(boardKey: String): ObservableRxList<String, JioBoardMember>? {
        return if (mCache != null) mCache!!.getMembers(boardKey) else null
    }

    override fun getPreviousBoardComment(boardKey: String, since: Long) {
        val board = if (mCache != null) mCache!!.getBoard(boardKey) else null
        if (board != null && mCommentManager != null)
            mCommentManager!!.fetchCommentsSince(board, mHttpManager, mDbManager, since)
    }

    override fun getRecentMembers(boardKey: String): List<JioBoardMember>? {
        // Read from the database helper rather than the cache, so it works for a board key the
        // cache does not hold.
        return if (mDbManager != null) mDbManager!!.getRecentMembers(boardKey) else null
    }

    @Throws(JioTejException::class)
    override fun leaveBoard(jioBoard: JioBoard) {
        // The board is passed in directly, so it does not need to be cached. A missing member
        // helper makes the call do nothing.
        mMembersManager?.leaveBoard(jioBoard, mCache?.getBoards(), mHttpManager, mDbManager)
    }

    override fun postBoardComment(boardKey: String, board_comment: String) {
        val board = if (mCache != null) mCache!!.getBoard(boardKey) else null
        if (board != null && mCommentManager != null) {
            mCommentManager!!.postComment(board, board_comment, mHttpManager, mDbManager)
        }
    }

    override fun removeBoardForUser(boardKey: String) {
        val board = mCache?.getBoard(boardKey)
        if (board != null && mMembersManager != null)
            // Unlike leaveBoard, no HTTP client is passed here, and the last argument is fixed to
            // false.
            mMembersManager!!.removeBoardForUser(board, mCache?.getBoards(), mDbManager, false)
    }

    @Throws(JioTejException::class)
    override fun removeBoardMember(jioBoard: JioBoard, jioBoardMember: JioBoardMember) {
        // Any JioTejException from the helper reaches the caller, unlike the key-based overload
        // below.
        mMembersManager?.removeBoardMembers(jioBoard, mCache?.getBoards(), jioBoardMember, mHttpManager, mDbManager)
    }

    override fun retryBoardComment(boardKey: String, jioBoardComment: JioBoardComment) {
        val board = if (mCache != null) mCache!!.getBoard(boardKey) else null
        if (board != null && mCommentManager != null) {
            mCommentManager!!.repostComment(board, jioBoardComment, mHttpManager, mDbManager)
        }
    }

    @Throws(JioTejException::class)
    override fun verifyBoardInviteLink(inviteCode: String): JioBoard? {
        return mInviteManager?.verifyInvite(inviteCode, mHttpManager, mDbManager)
    }

    override fun removeBoardMember(boardKey: String, userId: String) {
        val board = mCache?.getBoard(boardKey)
        if (board != null) {
            // The member is looked up by userId as its key in the board's member collection, and
            // an unknown user ends the call.
            val member = board.getMemberColl().getItemByKey(userId)
            if (member != null)
            // This try is the body of the if above, so it runs only for a member that was found. A
            // JioTejException is printed and swallowed here, so the caller never sees it.
            try {
                if (mMembersManager != null)
                    mMembersManager!!.removeBoardMembers(board, mCache?.getBoards(), member, mHttpManager, mDbManager)
            } catch (e: JioTejException) {
                e.printStackTrace()
            }
        }
    }
}
