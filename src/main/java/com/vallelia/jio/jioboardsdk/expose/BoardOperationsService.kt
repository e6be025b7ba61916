/*
 * An Android service that exposes board operations as RxJava Singles: cover pictures, adding and
 * deleting files, creating and renaming boards, suggestions, share links and stream positions.
 * Each operation is handed to a repository controller built once in initService, and the shared
 * JioBoardCache is updated where the UI reads boards. A static reference to the live instance is
 * set during attachBaseContext and cleared in onDestroy; dispatchIntent uses it either to hand an
 * intent straight to handleIntent or to bind and deliver the intent on connection. The
 * suggested-board refresh runs through deleteSuggestedBoardAndFetchData, then dispatchIntent, then
 * handleIntent, and finally fetchSuggestedBoardList on a background thread. Most Singles do their
 * work only when subscribed and report controller failures through onError, after
 * DbOperationCleaner.clean where they catch JioTejException.
 */
package com.vallelia.jio.jioboardsdk.expose

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import android.util.Log
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import unnamed.AMPreferences
import io.reactivex.subjects.PublishSubject
import unnamed.DbOperationCleaner
import unnamed.ErrorMessageResolver
import unnamed.JioBoardRepository
import unnamed.BoardControllers
import unnamed.BoardSyncType
import io.reactivex.SingleOnSubscribe
import io.reactivex.Single
import jio.cloud.drive.R

class BoardOperationsService : Service() {
    /**
     * Created in initService and returned from onBind; ServiceBinder only hands back this same
     * instance.
     */
    private var mBinder: ServiceBinder? = null
    /**
     * Stays null if JioBoardCache.getInstance() returned null when the service was created,
     * because every operation calls it through ?. and the controller is not built again later.
     */
    private var mBoardOperationController: JioBoardRepository? = null
    private var mContext: Context? = null

    companion object {
        private val TAG = BoardOperationsService::class.java.simpleName

        /**
         * Static handle to the live instance. It is set in initService and cleared in onDestroy
         * only while it still points to that instance, so callers can reach the service without
         * binding.
         */
        @JvmField
        var boardOperationService: BoardOperationsService? = null

        @JvmStatic
        fun deleteSuggestedBoardAndFetchData(context: Context, isAlarmCall: Boolean) {
            val intent = Intent(context, BoardOperationsService::class.java)
            // handleIntent checks only whether this key is present; the true value itself is never
            // read.
            intent.putExtra("suugested_board_delta", true)
            if (isAlarmCall) {
                // Added only for alarm-driven calls, so handleIntent can set the
                // first-time-suggestion preference.
                intent.putExtra("suugested_board_alarm", true)
            }
            dispatchIntent(context, intent)
        }

        /**
         * Binds the service when no instance is running, otherwise hands the intent to the running one.
         */
        fun dispatchIntent(context: Context, intent: Intent) {
            // With no registered instance, BIND_AUTO_CREATE creates the service. Its
            // attachBaseContext registers the instance before onServiceConnected runs, and the
            // connection then forwards the saved intent.
            boardOperationService ?: run {
                context.applicationContext.bindService(
                    intent,
                    IntentServiceConnection(intent),
                    Context.BIND_AUTO_CREATE
                )
                // Returning here stops the intent from also being handled a second time by the
                // call below.
                return
            }
            boardOperationService?.handleIntent(intent)
        }

        /**
         * Keeps the intent until the bind completes, so it can be delivered then.
         */
        class IntentServiceConnection constructor(private val intent: Intent) :
            ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // Reads the static instance instead of the IBinder, which relies on initService
                // having registered it.
                boardOperationService?.handleIntent(intent)
            }

            override fun onServiceDisconnected(name: ComponentName) {}
        }
    }

    /**
     * attachBaseContext runs before onCreate and onBind, so the static instance, the binder and
     * the controller exist before any bind or start command reaches the service.
     */
    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        initService()
    }

    private fun initService() {
        mContext = this
        mBinder = ServiceBinder(this)
        boardOperationService = this
        // The controller is built only once, and only when the cache singleton exists. baseContext
        // is valid here because super.attachBaseContext has just set it.
        mBoardOperationController ?: run {
            JioBoardCache.getInstance()?.let {
                mBoardOperationController = BoardControllers.createBoardController(baseContext, it, BoardSyncType.TYPE_JAVA)
            }
        }
    }
    /**
     * Stores the cover path under the board's key and then pushes the board object into the cache.
     * Any exception goes to onError unless the subscriber has already disposed.
     */
    fun addCoverPicToDatabase(coverPicPath: String, board: JioBoard): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            try {
                mBoardOperationController?.addCoverPicToDatabase(coverPicPath, board.getBoardKey().toString())
                JioBoardCache.getInstance()?.updateBoard(board)
                emitter.onSuccess(true)
            } catch (e: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    fun addFileFromBoard(context: Context, objectKeys: List<String>, sourceBoardKey: String, destinationBoardKey: String): Single<String> {
        // Nothing is caught here. An exception thrown by the controller leaves the create block,
        // and RxJava routes it to onError.
        return Single.create<String> { emitter ->
            emitter.onSuccess(
                mBoardOperationController?.addFileFromBoard(context, objectKeys, sourceBoardKey, destinationBoardKey).toString()
            )
        }
    }

    fun addFilesFromRepo(fileObjectKeys: List<String>?, boardKey: String?): Single<String> {
        return Single.create<String> { emitter ->
            try {
                // mContext is set in initService, so this block runs once the service has been
                // attached.
                mContext?.let { context ->
                    var msg: String? = null
                    // If either argument is null, msg stays null and the branch below emits an
                    // error.
                    if (fileObjectKeys != null && boardKey != null) {
                        msg = mBoardOperationController?.addFilesFromRepo(context, fileObjectKeys, boardKey)
                    }
                    // A null msg differs from the error string, so the board is still marked
                    // updated when boardKey is set, and an error is emitted. On the destination
                    // error, the board is not marked and the message is emitted for the caller to
                    // show, like the source-board one.
                    if (msg != applicationContext.getString(R.string.destination_board_error)) {
                        if (boardKey != null) {
                            // Reorders the cached files of the board after files were added to it.
                            JioBoardCache.getInstance()?.sortFiles(boardKey)
                        }
                        msg?.let { message ->
                            emitter.onSuccess(message)
                        } ?: emitter.onError(Exception())
                    } else {
                        emitter.onSuccess(msg.orEmpty())
                    }
                }
            } catch (e: Exception) {
                emitter.onError(e)
                e.printStackTrace()
            }
        }
    }
    /**
     * Emits the board returned by the controller; any exception from the controller reaches
     * onError through Single.create.
     */
    fun createBoard(boardName: String, description: String): Single<JioBoard> {
        return Single.create<JioBoard> { emitter ->
            mContext?.let { context ->
                mBoardOperationController?.createBoard(
                    context,
                    boardName,
                    description
                )?.let { emitter.onSuccess(it) }
            }
        }
    }

    /**
     * Only JioTejException is caught here; other exceptions still reach onError through
     * Single.create.
     */
    fun createSuggestedBoard(boardName: String?, boardKey: String?, boardFiles: HashMap<String, Long>?): Single<Int> {
        return Single.create<Int> { emitter ->
            try {
                mContext?.let { context ->
                    mBoardOperationController?.createSuggestedBoard(
                        context,
                        boardName,
                        boardKey,
                        boardFiles
                    )?.let { emitter.onSuccess(it) }
                }
            } catch (e: JioTejException) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * The decline request starts on a new thread as soon as this method is called, not when the
     * Single is subscribed, and its failures are only printed. The Single removes the board from
     * the cache and reports true. For example, with a null boardKey no request is made and nothing
     * is removed, yet true is still emitted.
     */
    fun declineBoardSuggestion(boardKey: String?): Single<Boolean?> {
        Thread {
            try {
                if (boardKey != null) {
                    mBoardOperationController?.declineBoardSuggestion(boardKey)
                }
            } catch (e1: JioTejException) {
                e1.printStackTrace()
            }
        }.start()
        return Single.create<Boolean?> { emitter ->
            boardKey?.let {
                val cache = JioBoardCache.getInstance()
                val board = cache?.getBoard(it)
                board?.let {
                    JioBoardCache.getInstance()?.removeBoard(it)
                }
            }
            emitter.onSuccess(true)
        }
    }

    /**
     * The outcome is reported through addToBoardObservable: the controller's Int goes to onNext,
     * and a JioTejException goes to onError after cleanup.
     */
    fun deleteBoardFile(
        fileKeys: HashSet<JioBoardFile>,
        boardKey: String,
        addToBoardObservable: PublishSubject<Int>
    ): Single<Int> {
        return Single.create<Int> { emitter ->
            try {
                mBoardOperationController?.deleteBoardFile(fileKeys, boardKey)?.let {
                    addToBoardObservable.onNext(it)
                }
            } catch (e: JioTejException) {
                e.printStackTrace()
                // Passes the board key and the error detail resolved from the exception's code to
                // the cleaner. The rename and update methods below use the same pattern.
                DbOperationCleaner.clean(mContext, boardKey, ErrorMessageResolver.instance?.resolveDetail(mContext, e.code))
                addToBoardObservable.onError(e)
            }
        }
    }

    /**
     * Builds the subscribe action that requests a public share link for the given files of a board.
     */
    private fun generateLink(
        boardKey: String,
        objectKey: List<String>,
        generateLinkObservable: PublishSubject<String>
    ): SingleOnSubscribe<String> {
        // The controller receives the subject and reports the link through it; the
        // SingleOnSubscribe's own emitter is not used.
        return SingleOnSubscribe<String> {
            mBoardOperationController?.generatePublicLink(boardKey, objectKey, generateLinkObservable)
        }
    }

    /**
     * Runs on the caller's thread; handleIntent calls it from a new thread. A JioTejException is
     * printed and swallowed, so callers see no failure.
     */
    fun fetchSuggestedBoardList() {
        Log.d("Refreshtokendebug", "fetchSuggestedBoardList: ")
        try {
            mBoardOperationController?.fetchSuggestedBoardsList()
        } catch (e: JioTejException) {
            e.printStackTrace()
        }
    }

    /**
     * Generates a public share link for the given files of a board.
     */
    fun generateFilePublicShareLink(
        boardKey: String,
        objectKey: List<String>,
        generateLinkObservable: PublishSubject<String>
    ): Single<String> {
        return Single.create(
            generateLink(boardKey, objectKey, generateLinkObservable)
        )
    }

    /**
     * Runs at once on the caller's thread and returns null when no controller was built.
     */
    fun getJioBoardForSearch(context: Context, queryString: String, boardKeyToExclude: String?): List<JioBoard?>? {
        return mBoardOperationController?.getSearchBoardList(context, queryString, boardKeyToExclude)
    }


    /**
     * A null boardKey is passed on as the string "null" by toString.
     */
    fun getRecentlyPlayedList(boardKey: String?): Single<List<JioBoardFile>> {
        return Single.create<List<JioBoardFile>> { emitter ->
            try {
                mBoardOperationController?.let {
                    it.getRecentlyPlayedList(boardKey.toString())?.let { it1 ->
                        emitter.onSuccess(it1)
                    }
                }
            } catch (e: JioTejException) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * Reads the cache's observable list directly, without the controller; returns null when the
     * cache singleton is absent.
     */
    fun getSuggestedBoardList(): ObservableRxList<String, JioBoard>? {
        return JioBoardCache.getInstance()?.getCachedBoards()
    }


    /**
     * As with the recently played list, a null boardKey becomes the string "null".
     */
    fun getSuggestedFileList(boardKey: String?): Single<List<JioBoardFile>> {
        return Single.create<List<JioBoardFile>> { emitter ->
            try {
                mBoardOperationController?.let {
                    it.getSuggestedFileList(boardKey.toString())?.let { it1 ->
                        emitter.onSuccess(it1)
                    }
                }
            } catch (e: JioTejException) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * Only intents that carry the delta key do anything. The preference is set only when the alarm
     * extra is present and also true.
     */
    fun handleIntent(intent: Intent?) {
        if (intent?.hasExtra("suugested_board_delta") == true) {
            if (intent.hasExtra("suugested_board_alarm")) {
                val isAlarmCalled =
                    intent.getBooleanExtra("suugested_board_alarm", false)
                if (isAlarmCalled) {
                    AMPreferences.applyBoolean(mContext, "is_first_time_suggestion_Call", true)
                }
            }
            // A new thread is started for each intent, because onStartCommand and
            // onServiceConnected run on the main thread and the fetch is synchronous.
            Thread {
                fetchSuggestedBoardList()
            }.start()
        }
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Intents from startService take the same path as intents delivered through
        // dispatchIntent.
        handleIntent(intent)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returns the binder to the services for SDK.
     *
     */
    override fun onBind(intent: Intent): IBinder? {
        return mBinder
    }

    override fun onDestroy() {
        // The identity check leaves a newer instance registered if an older one is destroyed after
        // it.
        if (boardOperationService === this) {
            boardOperationService = null
        }
        super.onDestroy()
    }


    /**
     * Emits true after the controller returns. On a JioTejException it cleans up for the board and
     * then signals onError.
     */
    fun renameBoard(boardKey: String?, newName: String?): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            try {
                mBoardOperationController?.renameBoards(boardKey, newName)
                emitter.onSuccess(true)
            } catch (e: JioTejException) {
                e.printStackTrace()
                DbOperationCleaner.clean(mContext, boardKey, ErrorMessageResolver.instance?.resolveDetail(mContext, e.code))
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * The rename outcome goes to observable, as true or as the exception. The returned Single
     * always emits true, even after a failure.
     */
    fun renameBoardFile(
        objectKey: String,
        boardKey: String,
        newName: String,
        observable: PublishSubject<Boolean>
    ): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            try {
                mBoardOperationController?.renameBoardFile(objectKey, boardKey, newName)
                observable.onNext(true)
            } catch (e: JioTejException) {
                DbOperationCleaner.clean(mContext, boardKey, ErrorMessageResolver.instance?.resolveDetail(mContext, e.code))
                observable.onError(e)
            }
            emitter.onSuccess(true)
        }
    }

    /**
     * If any argument is null, the controller call is skipped and true is still emitted.
     */
    fun renameBoardFile(objectKey: String?, boardKey: String?, newName: String?): Single<Boolean>? {
        return Single.create<Boolean> { emitter ->
            try {
                if (objectKey != null && boardKey != null && newName != null) {
                    mBoardOperationController?.renameBoardFile(objectKey, boardKey, newName)
                }
                emitter.onSuccess(true)
            } catch (e: JioTejException) {
                DbOperationCleaner.clean(mContext, boardKey, ErrorMessageResolver.instance?.resolveDetail(mContext, e.code))
                emitter.onError(e)
            }
        }
    }


    /**
     * When mContext is null, the controller call is skipped, but the cache is still updated and
     * true is emitted. A JioTejException is signalled first and cleaned up afterwards; the outer
     * catch handles every other exception.
     */
    fun updateBoardCoverPic(objectKey: String, board: JioBoard): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            try {
                try {
                    val context = mContext
                    if(context != null) {
                        mBoardOperationController?.addUpdateCoverPic(context, objectKey, board.getBoardKey().toString())
                    }
                    JioBoardCache.getInstance()?.updateBoard(board)
                    emitter.onSuccess(true)
                } catch (e: JioTejException) {
                    e.printStackTrace()
                    if (!emitter.isDisposed) {
                        emitter.onError(e)
                    }
                    DbOperationCleaner.clean(mContext, board.getBoardKey(), ErrorMessageResolver.instance?.resolveDetail(mContext, e.code))
                }
            } catch (e: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * Updates the description of the specified board.
     */
    fun updateBoardDescription(boardKey: String?, description: String?): Single<Boolean?> {
        return Single.create<Boolean?> { emitter ->
            try {
                mBoardOperationController?.updateBoardDescription(boardKey, description)
                emitter.onSuccess(true)
            } catch (e: JioTejException) {
                DbOperationCleaner.clean(mContext, boardKey, ErrorMessageResolver.instance?.resolveDetail(mContext, e.code))
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * Both the duration and the update date go to the controller as the same strings the caller
     * supplied.
     */
    fun updateLastStreamDuration(
        boardKey: String,
        objKey: String,
        lastStreamDuration: String,
        updateDate: String
    ): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            try {
                mBoardOperationController?.updateLastStreamDuration(boardKey, objKey, lastStreamDuration, updateDate)
                emitter.onSuccess(true)
            } catch (e: JioTejException) {
                DbOperationCleaner.clean(mContext, boardKey, ErrorMessageResolver.instance?.resolveDetail(mContext, e.code))
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }
    
    /**
     * The emitter itself goes to the controller, which receives it to emit the result; this block
     * only routes exceptions thrown during the call to onError.
     */
    fun uploadBoardCoverPic(boardKey: String, uploadUrl: String): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            try {
                mBoardOperationController?.uploadBoardCoverPic(boardKey, uploadUrl, emitter)
            } catch (e: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * Hands bound clients this same service instance, so they call its methods directly instead of
     * going through IPC.
     */
    inner class ServiceBinder(private val service: BoardOperationsService) : Binder() {
        fun getService(): BoardOperationsService {
            return service
        }
    }
}
