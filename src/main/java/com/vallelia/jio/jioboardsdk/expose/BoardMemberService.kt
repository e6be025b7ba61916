/*
 * Exposes board membership, invite and comment operations to in-process clients that bind to this
 * service and reach it through LocalBinder. Each public operation wraps a SingleOnSubscribe in
 * Single.create, so no work happens until a client subscribes. On subscribe, it gets a
 * BoardService from getBoardMemberController and calls the matching controller method. Some
 * operations turn JioTejException into an error signal, while others emit true once the controller
 * call returns. While the service exists it also listens for local broadcasts, registered in
 * onCreate and removed in onDestroy, and hands each one to BoardNotificationSubscriber on the IO
 * scheduler.
 */
package com.vallelia.jio.jioboardsdk.expose

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.IBinder
import com.vallelia.jio.jioboardsdk.system.BoardsPrefManager
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardComment
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import io.reactivex.subjects.PublishSubject
import com.vallelia.jio.jioboardsdk.utils.BoardConstants
import unnamed.BoardService
import unnamed.BoardFactory
import unnamed.BoardSyncType
import io.reactivex.schedulers.Schedulers
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Bound service that exposes board member and comment operations as Single values. Each operation
 * wraps a SingleOnSubscribe that calls the shared BoardService.
 */
class BoardMemberService : Service() {

    /**
     * Returned from onBind to every client that binds; it holds nothing beyond a reference back to
     * this service.
     */
    private val mBinder: IBinder = LocalBinder()
    /**
     * Keeps the exact receiver instance registered in onCreate, because messageBoardcastReceiver
     * builds a new object on each read and unregisterReceiver must get the same instance that was
     * registered.
     */
    var mMessageReceiver: BroadcastReceiver? = null

    /**
     * The Single emits the Boolean the controller returns for the invite code, and a
     * JioTejException from the controller arrives as an error.
     */
    fun acceptBoardInvite(inviteCode: String): Single<Boolean>? {
        return Single.create(getAcceptBoardSubscriber(inviteCode))
    }

    /**
     * The subject is passed to the controller unchanged, and the returned Single emits true once
     * that call returns, whatever is pushed to the subject.
     */
    fun declineBoardInvite(
        inviteCode: String,
        behaviorSubject: PublishSubject<Boolean>
    ): Single<Boolean>? {
        return Single.create(getDeclineBoardSubcriber(inviteCode, behaviorSubject))
    }

    fun deleteBoardComment(boardKey: String, commentKey: String): Single<Boolean>? {
        return Single.create(getDeleteBoardCommentSubcriber(boardKey, commentKey))
    }

    fun postBoardComment(boardKey: String, boardComment: String): Single<Boolean>? {
        return Single.create(getPostBoardCommentSubscriber(boardKey, boardComment))
    }

    /**
     * A null comment makes the Single emit true without calling the controller, as
     * RetryBoardCommentSubscriber shows.
     */
    fun retryBoardComment(boardKey: String, boardComment: JioBoardComment?): Single<Boolean>? {
        return Single.create(getRetryBoardCommentSubscriber(boardKey, boardComment))
    }

    fun getLatestBoardComment(boardKey: String): Single<Boolean>? {
        return Single.create(getLatestBoardCommentSubscriber(boardKey))
    }

    /**
     * lastCommentTime is forwarded as is, and the Single reports only that the call finished, not
     * the comments that were fetched.
     */
    fun getPreviousBoardComment(boardKey: String, lastCommentTime: Long): Single<Boolean>? {
        return Single.create(getPreviousBoardCommentSubscriber(boardKey, lastCommentTime))
    }

    fun removeMember(jioBoard: JioBoard, jioBoardMember: JioBoardMember): Single<Boolean>? {
        return Single.create(getRemoveMemberSubscriber(jioBoard, jioBoardMember))
    }

    fun refreshMemberList(boardKey: String): Single<Boolean>? {
        return Single.create(getRefreshListSingleSubscribe(boardKey))
    }

    fun leaveBoard(jioBoard: JioBoard): Single<Boolean>? {
        return Single.create(getLeaveBoardSubscriber(jioBoard))
    }

    /**
     * Prefs are removed only after the controller's leaveBoard returns, so if it throws
     * JioTejException the four sync entries stay and the error goes to the subscriber; a board
     * whose key is null is left without touching prefs.
     */
    fun getLeaveBoardSubscriber(jioBoard: JioBoard): SingleOnSubscribe<Boolean> {
        return SingleOnSubscribe { emitter: SingleEmitter<Boolean> ->
            try {
                getBoardMemberController().leaveBoard(jioBoard)
                // Clear the preferences stored for the board that was left
                jioBoard.getBoardKey()?.let { boardKey ->
                    val context = this@BoardMemberService
                    BoardsPrefManager.remove(context.applicationContext, BoardConstants.SyncKeys.initialSyncStatusKey(boardKey))
                    BoardsPrefManager.remove(context.applicationContext, BoardConstants.SyncKeys.initialSyncNextLinkKey(boardKey))
                    BoardsPrefManager.remove(context.applicationContext, BoardConstants.SyncKeys.deltaSyncStatusKey(boardKey))
                    BoardsPrefManager.remove(context.applicationContext, BoardConstants.SyncKeys.deltaSyncNextLinkKey(boardKey))
                }
                emitter.onSuccess(true)
            } catch (e: JioTejException) {
                // Checked so that an error raised after the subscriber has disposed is not
                // signalled to it; the same guard appears in each try-based subscriber below.
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    fun getPreviousBoardCommentSubscriber(
        boardKey: String,
        lastCommentTime: Long
    ): SingleOnSubscribe<Boolean> {
        // With no try block here, an exception from the controller is caught by Single.create and
        // signalled as an error; otherwise the Single emits true.
        return SingleOnSubscribe { emitter: SingleEmitter<Boolean> ->
            getBoardMemberController().getPreviousBoardComment(
                boardKey,
                lastCommentTime
            )
            emitter.onSuccess(true)

        }
    }

    fun getLatestBoardCommentSubscriber(boardKey: String): SingleOnSubscribe<Boolean> {
        return SingleOnSubscribe { emitter: SingleEmitter<Boolean> ->
            getBoardMemberController().getLatestBoardComment(
                boardKey
            )
            emitter.onSuccess(true)

        }
    }

    fun getRetryBoardCommentSubscriber(
        boardKey: String,
        boardComment: JioBoardComment?
    ): SingleOnSubscribe<Boolean> {
        return RetryBoardCommentSubscriber(boardComment, this, boardKey)
    }

    fun getRefreshListSingleSubscribe(boardKey: String): SingleOnSubscribe<Boolean> {
        // Asks the controller for the member list of boardKey, but the list is not passed through
        // the Single, which only emits true.
        return SingleOnSubscribe { emitter: SingleEmitter<Boolean> ->
            getBoardMemberController().getMemberList(
                boardKey
            )
            emitter.onSuccess(true)

        }
    }

    fun getPostBoardCommentSubscriber(boardKey: String, boardComment: String): SingleOnSubscribe<Boolean> {
        return SingleOnSubscribe { emitter: SingleEmitter<Boolean> ->
            getBoardMemberController().postBoardComment(
                boardKey,
                boardComment
            )
            emitter.onSuccess(true)
        }
    }

    fun getDeleteBoardCommentSubcriber(boardKey: String, commentKey: String): SingleOnSubscribe<Boolean> {
        return SingleOnSubscribe { emitter: SingleEmitter<Boolean> ->
            getBoardMemberController().deleteBoardComment(
                boardKey,
                commentKey
            )
            emitter.onSuccess(true)
        }
    }

    fun getRemoveMemberSubscriber(
        jioBoard: JioBoard,
        jioBoardMember: JioBoardMember
    ): SingleOnSubscribe<Boolean> {
        return SingleOnSubscribe { emitter: SingleEmitter<Boolean> ->
            try {
                // The cache entry is updated only after removeBoardMember returns without
                // throwing, and it uses the same jioBoard object that was passed in.
                getBoardMemberController().removeBoardMember(jioBoard, jioBoardMember)
                JioBoardCache.getInstance()?.updateBoard(jioBoard)
                emitter.onSuccess(true)
            } catch (e: JioTejException) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    fun getDeclineBoardSubcriber(
        inviteCode: String,
        behaviorSubject: PublishSubject<Boolean>
    ): SingleOnSubscribe<Boolean> {
        return SingleOnSubscribe { emitter: SingleEmitter<Boolean> ->
            getBoardMemberController().declineBoardInvite(inviteCode, behaviorSubject)
            emitter.onSuccess(true)
        }
    }

    fun getAcceptBoardSubscriber(inviteCode: String): SingleOnSubscribe<Boolean> {
        return SingleOnSubscribe { emitter: SingleEmitter<Boolean> ->
            try {
                // The controller's Boolean result becomes the Single's value unchanged.
                val accepted = getBoardMemberController().acceptBoardInvite(inviteCode)
                accepted?.let { emitter.onSuccess(accepted) }
            } catch (e: JioTejException) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * Resolves an invite code to the JioBoard the controller reports for it; verifyBoardInviteLink
     * wraps this in a Single.
     */
    fun getVerifyBoardInviteLinkSubscriber(inviteCode: String): SingleOnSubscribe<JioBoard> {
        return SingleOnSubscribe { emitter: SingleEmitter<JioBoard> ->
            try {
                val jioBoard = getBoardMemberController().verifyBoardInviteLink(inviteCode)
                jioBoard?.let { emitter.onSuccess(it) }
            } catch (e: JioTejException) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * Fetches the invite link string for boardKey from the controller; getBoardInviteLink wraps
     * this in a Single.
     */
    fun getBoardInviteLinkSubscriber(boardKey: String): SingleOnSubscribe<String> {
        return SingleOnSubscribe { emitter: SingleEmitter<String> ->
            try {
                val link = getBoardMemberController().getBoardInviteLink(boardKey)
                link?.let { emitter.onSuccess(it) }
            } catch (e: JioTejException) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    fun verifyBoardInviteLink(inviteCode: String): Single<JioBoard>? {
        return Single.create(getVerifyBoardInviteLinkSubscriber(inviteCode))
    }

    fun getBoardInviteLink(boardKey: String): Single<String>? {
        return Single.create(getBoardInviteLinkSubscriber(boardKey))
    }


    /**
     * Runs synchronously on the caller's thread, unlike the Single-based operations, and returns
     * the controller's list as is.
     */
    fun getRecentMembers(boardKey: String): List<JioBoardMember>? {
        return getBoardMemberController().getRecentMembers(boardKey)
    }

    fun getMemberListObservable(boardKey: String): ObservableRxList<String, JioBoardMember>? {
        // The controller's list is cleared before it is returned, so the caller starts from an
        // empty list, and calling this again removes any entries the list already holds.
        val members = getBoardMemberController().getMemberListObservable(boardKey)
        members?.clear()
        return members
    }

    /**
     * Clears the list in the same way as getMemberListObservable, but for the board's comment
     * list.
     */
    fun getCommentListObservable(boardKey: String): ObservableRxList<String, JioBoardComment>? {
        val comments = getBoardMemberController().getCommentListObservable(boardKey)
        comments?.clear()
        return comments
    }

    /**
     * Asks BoardFactory for a TYPE_JAVA controller on every call and initialises it with the
     * application context and the JioBoardCache instance; when getInstance returns null, init is
     * skipped and the controller is returned as is.
     */
    fun getBoardMemberController(): BoardService {
        val mService = BoardFactory.createBoardController(BoardSyncType.TYPE_JAVA)
        val boardCache = JioBoardCache.getInstance()
        boardCache?.let { mService.init(applicationContext, it) }
        return mService
    }

    override fun onBind(intent: Intent): IBinder {
        return mBinder
    }

    override fun onCreate() {
        mMessageReceiver = messageBoardcastReceiver
        mMessageReceiver?.let {
            // Registered with LocalBroadcastManager, so only broadcasts with action
            // NOTIFICATION_INTENT_ACTION that are sent in-process through the same manager reach
            // this receiver.
            LocalBroadcastManager.getInstance(this@BoardMemberService).registerReceiver(
                it,
                IntentFilter("NOTIFICATION_INTENT_ACTION")
            )
        }
    }

    override fun onDestroy() {
        // Any exception from unregisterReceiver is swallowed so that onDestroy still completes.
        try {
            mMessageReceiver?.let { LocalBroadcastManager.getInstance(this@BoardMemberService).unregisterReceiver(it) }
        } catch (e: Exception) {

        }
    }

    /**
     * The intent is not parsed until the returned Single is subscribed.
     */
    private fun handleIntentReceivedFromMessage(intent: Intent): Single<Void> {
        return Single.create(BoardNotificationSubscriber(intent, this))
    }

    val messageBoardcastReceiver: BroadcastReceiver
        get() = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Each broadcast is handled on the IO scheduler. subscribe is given empty callbacks,
                // so the outcome, including any error, is not observed here.
                handleIntentReceivedFromMessage(intent)
                    .subscribeOn(Schedulers.io()).subscribe({ }, { })
            }
        }

    /**
     * A null key becomes the string "null" through Kotlin's toString on a nullable value, and that
     * string is what gets looked up in the cache.
     */
    fun getBoardForKey(boardKey: String?): JioBoard? {
        return JioBoardCache.getInstance()?.getBoard(boardKey.toString())
    }

    /**
     * Lets in-process clients that bind get this service instance directly from the IBinder that
     * onBind returns.
     */
    inner class LocalBinder : Binder() {
        val service: BoardMemberService
            get() = this@BoardMemberService
    }
}
