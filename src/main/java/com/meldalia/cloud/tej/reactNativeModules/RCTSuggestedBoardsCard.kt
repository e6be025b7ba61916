/*
 * Supplies suggested boards as lists of Board values, either once through fetchSuggestedBoards or
 * continuously through a shared flow, and passes create and dismiss actions on for a chosen board.
 * It gets a BoardOperationsService from that service's static instance or by binding to it from
 * the current activity, then asks it to fetch suggestions on a background thread. Changes to the
 * service's suggested list reach an Rx consumer on the main thread. The consumer copies the list
 * into boardList, maps it with getSuggestedBoardList and emits the result on the flow from an IO
 * coroutine. All subscriptions go into one CompositeDisposable, which onHostDestroy disposes.
 */
package com.meldalia.cloud.tej.reactNativeModules

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.CountDownTimer
import android.os.IBinder

import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.suggestions.CreateSuggestedBoardActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.common.Util

import jio.cloud.drive.log.JioLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import unnamed.BaseServiceFragment
import unnamed.IntentExtras
import unnamed.Board
import unnamed.StringResourceIds2
import unnamed.SuggestedBoardImageData
import unnamed.SuggestedBoardsSource
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers

class RCTSuggestedBoardsCard: BaseServiceFragment, SuggestedBoardsSource {

    companion object{
        val TAG = RCTSuggestedBoardsCard::class.java.simpleName
        /**
         * Extra key under which createBoard passes the chosen board's key to
         * CreateSuggestedBoardActivity.
         */
        private var JIO_BOARD_OBJECT_ID  = IntentExtras.BOARD_KEY
        private var JIO_BOARD_NAME = IntentExtras.BOARD_TITLE
        /**
         * Passed as the request code to startActivityForResult in createBoard.
         */
        const val RESULT_CODE_CREATE_SUGGESTED_BOARD = 432
        /**
         * Read again on every access, so it can differ between calls and may be null; every use
         * below goes through a safe call or a null check.
         */
        val activity: Activity?
            get() = RCTUtil.currentActivity
    }

    /**
     * Null until initSuggestedBoardsStatusFlow runs, and all emits go through a safe call, so
     * lists produced before then are dropped. Each call to that method replaces the flow, so
     * collectors of an older flow get nothing more.
     */
    var suggestedBoardsStatusEventFlow: MutableSharedFlow<List<Board>>? = null
    /**
     * Latest copy of the service's suggested boards, which createBoard and dismissBoard search by
     * key; it may be null or empty.
     */
    var boardList: List<JioBoard>? = null
    var isFetchCalled = false

    var countDownTimer: CountDownTimer? = null

    /**
     * Set either from the service's static instance or from the binder in onServiceConnected;
     * while it is null, no fetch, snapshot or subscription happens.
     */
    private var mBoardOperationService: BoardOperationsService? = null
    private var mContext:Context? = null
    constructor(context: Context?) : super() {
        mContext = context
        init()
    }
    /**
     * Binds only when the current activity is a MainActivity; for any other activity the service
     * stays null and fetchSuggestedBoards returns an empty list.
     */
    private fun init() {
        if(Companion.activity is MainActivity){
            boardOpsService()
        }
    }

    private val _disposable = CompositeDisposable()
    /**
     * Built lazily by initSuggestedBoardListObserver; onServiceConnected subscribes it only if it
     * already exists.
     */
    private var _suggestedBoardListObserver: Consumer<ObservableRxList.RxList<JioBoard>>? = null

    /**
     * Handles each change to the service's suggested list by reading the service's current list
     * again, not the changed items. Nothing is emitted while the device is offline.
     */
    private fun initSuggestedBoardListObserver() {
        _suggestedBoardListObserver = Consumer<ObservableRxList.RxList<JioBoard>> {
            if (it != null) {
                when (it.changeType) {
                    // Add, update and sort changes emit only when the list has at least one board,
                    // so a change that leaves it empty keeps the last emitted list in the flow.
                    ObservableRxList.ChangeType.ADD, ObservableRxList.ChangeType.ADD_BULK, ObservableRxList.ChangeType.UPDATE, ObservableRxList.ChangeType.UPDATE_BULK, ObservableRxList.ChangeType.SORTED -> {
                        if (Util.isConnected(Companion.activity)) {
                            val list = mBoardOperationService?.getSuggestedBoardList()?.list
                            if(list != null && list.size>0) {
                                boardList = mBoardOperationService?.getSuggestedBoardList()?.list
                                try {
                                    // The coroutine runs on a fresh IO scope that is not tied to
                                    // this object's lifetime, so onHostDestroy does not cancel it.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        suggestedBoardsStatusEventFlow?.emit(getSuggestedBoardList(list))
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    // Unlike the add branch, this branch and the removal and error branches emit
                    // even an empty list, so the flow can report that no suggestions remain.
                    ObservableRxList.ChangeType.CLEAR -> {
                        JioLog.d(TAG, "initSuggestedBoardListObserver clear")
                        JioLog.d(TAG, "initSuggestedBoardListObserver REMOVE")
                        JioLog.d(TAG, "initSuggestedBoardListObserver REMOVE_BULK")
                        if (Util.isConnected(Companion.activity)) {
                            if (mBoardOperationService?.getSuggestedBoardList()?.list != null) {
                                boardList = mBoardOperationService?.getSuggestedBoardList()?.list
                                try {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        suggestedBoardsStatusEventFlow?.emit(getSuggestedBoardList(boardList))
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    ObservableRxList.ChangeType.REMOVE -> {
                        JioLog.d(TAG, "initSuggestedBoardListObserver REMOVE")
                        JioLog.d(TAG, "initSuggestedBoardListObserver REMOVE_BULK")
                        if (Util.isConnected(Companion.activity)) {
                            if (mBoardOperationService?.getSuggestedBoardList()?.list != null) {
                                boardList = mBoardOperationService?.getSuggestedBoardList()?.list
                                try {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        suggestedBoardsStatusEventFlow?.emit(getSuggestedBoardList(boardList))
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    ObservableRxList.ChangeType.REMOVE_BULK -> {
                        JioLog.d(TAG, "initSuggestedBoardListObserver REMOVE_BULK")
                        if (Util.isConnected(Companion.activity)) {
                            if (mBoardOperationService?.getSuggestedBoardList()?.list != null) {
                                boardList = mBoardOperationService?.getSuggestedBoardList()?.list
                                try {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        suggestedBoardsStatusEventFlow?.emit(getSuggestedBoardList(boardList))
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    ObservableRxList.ChangeType.ERROR -> {
                        if (Util.isConnected(Companion.activity)) {
                            if (mBoardOperationService?.getSuggestedBoardList()?.list != null) {
                                boardList = mBoardOperationService?.getSuggestedBoardList()?.list
                                try {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        suggestedBoardsStatusEventFlow?.emit(getSuggestedBoardList(boardList))
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        }

    }

    /**
     * Pushes the service's current list onto the flow right away, so a collector does not have to
     * wait for the next change to get data.
     */
    private fun sendSuggestedBoardData() {
        if (mBoardOperationService?.getSuggestedBoardList()?.list != null) {
            boardList = mBoardOperationService?.getSuggestedBoardList()?.list
            try {
                CoroutineScope(Dispatchers.IO).launch {
                    suggestedBoardsStatusEventFlow?.emit(getSuggestedBoardList(boardList))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Clears the app-wide scroll request once the timer set in fetchSuggestedBoards finishes, but
     * only when the flag is set and a context was given.
     */
    private fun showSuggestedBoard() {
        if(App.isIsSuugestedBoardSCrollRequired && mContext !=null){
            App.setSuggestedBoardScrollRequired(false)
        }
    }

    private val operationServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            // Binding path: after the service arrives, the list observable is subscribed only if
            // the observer has been built, and then a fresh fetch is requested.
            registerServiceConnection(this)
            mBoardOperationService =
                (binder as BoardOperationsService.ServiceBinder).getService()
            if (mBoardOperationService != null) {
                if (_suggestedBoardListObserver != null) getSuggestedBoardsData()
                callSuggestedFeedAPI()
            }
        }

        override fun onServiceDisconnected(arg0: ComponentName) {}
    }

    /**
     * Prefers the already running service instance. In that case no fetch is started here, unlike
     * the binding path, which fetches in onServiceConnected.
     */
    fun boardOpsService(){
        mBoardOperationService = BoardOperationsService.boardOperationService
        if (mBoardOperationService == null) {
            fireServiceBinding()
        }
    }

    /**
     * Runs the fetch on a new plain thread and ignores its return value. Results reach callers
     * only through the list observable and the observer above.
     */
    fun callSuggestedFeedAPI(){
        if(mBoardOperationService !=null) {
            JioLog.d("Refreshtokendebug", "callSuggestedFeedAPI")
            val runnable = Runnable {
                mBoardOperationService?.fetchSuggestedBoardList()
            }
            Thread(runnable).start()
        }
    }

    override fun createBoard(boardKey: String?) {
        // Returns early when there is no list and no activity, or when the list is empty. A null
        // list with an activity present goes on and opens the screen with no board.
        if ((boardList == null && Companion.activity == null) || (boardList != null && boardList!!.size == 0)) return
        val check = Util.isConnected(Companion.activity)
        if (check) {
            var board: JioBoard? = null
            if (boardList != null) {
                // Key match ignores case, and the last match wins; if nothing matches, the intent
                // still starts, with a null key extra and no name extra.
                for (b in boardList!!) {
                    if (boardKey.equals(b.getBoardKey(), ignoreCase = true)) {
                        board = b
                    }
                }
            }
            val intent = Intent(Companion.activity, CreateSuggestedBoardActivity::class.java)
            intent.putExtra(JIO_BOARD_OBJECT_ID, board?.getBoardKey())
            if (board != null) intent.putExtra(JIO_BOARD_NAME, board.getBoardName())
            Companion.activity?.startActivityForResult(intent, RESULT_CODE_CREATE_SUGGESTED_BOARD)
        } else {
            Util.showCustomSnackBar(Companion.activity, Companion.activity?.getString(StringResourceIds2.no_connectivity), Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Looks for an exact, case-sensitive key match, unlike createBoard. Nothing is sent when the
     * key is absent from boardList or the service is null.
     */
    override fun dismissBoard(boardKey: String?) {
        if (!Util.isConnected(Companion.activity)) {
            Util.showCustomSnackBar(Companion.activity, Companion.activity?.getString(StringResourceIds2.no_connectivity), Snackbar.LENGTH_SHORT)
        } else {
            JioLog.d(TAG, "inside dismissBoard with $boardKey")
            var board: JioBoard? = null
            if(boardList !=null) {
                for (b in boardList!!) {
                    if (boardKey == b.getBoardKey()) {
                        board = b
                    }
                }
            }
            if (board != null && mBoardOperationService != null) {
                mBoardOperationService?.declineBoardSuggestion(board.getBoardKey())?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribeOn(Schedulers.io())?.let { registerDisposable(it.subscribe({ accepted -> DismissAcceptedHandler(accepted == true) }, DismissErrorHandler::invoke)) }
            }

        }
    }
    override fun disposeSubscriptions() {
        if (!_disposable.isDisposed) {
            _disposable.dispose()
        }
    }

    /**
     * Returns at once from a copy of the list: an empty list when the service is absent, which
     * triggers a bind attempt instead. The data fetched after that arrives only through the flow.
     */
    override fun fetchSuggestedBoards(): List<Board> {
        boardList = ArrayList<JioBoard>()
        if (mBoardOperationService != null) {
            boardList = mBoardOperationService?.getSuggestedBoardList()?.list
        } else {
            init()
        }
        // When the delay runs out, the pending scroll to the suggestions is cleared
        countDownTimer = object : CountDownTimer(RCTUtil.timeoutMillis, 1000) {
            override fun onTick(l: Long) {}
            override fun onFinish() {
                showSuggestedBoard()
            }
        }.start()
        JioLog.d("suggestedboarddata", boardList.toString())
        return getSuggestedBoardList(boardList)
    }

    /**
     * Binds only when no static instance exists and an activity is available; otherwise it adopts
     * the instance and starts a fetch immediately.
     */
    fun fireServiceBinding() {
        if (BoardOperationsService.boardOperationService == null) {
            if (Companion.activity != null) {
                val intent = Intent(Companion.activity, BoardOperationsService::class.java)
                Companion.activity?.bindService(intent, operationServiceConnection, Context.BIND_AUTO_CREATE)
            }
        } else {
            JioLog.d(TAG, "BoardOperationsService already created")
            mBoardOperationService =
                BoardOperationsService.boardOperationService
            callSuggestedFeedAPI()
        }
    }

    /**
     * A board is kept only when both dates and its key are non-null. An image is kept only when
     * fileUrl, objectKey and imageTranscodeUrl are all non-null. A board with no usable images
     * still appears, with an empty image list.
     */
    fun getSuggestedBoardList(boardList: List<JioBoard>?): MutableList<Board> {
        val boards:MutableList<Board> = arrayListOf()
        boardList?.forEach {
            val list :MutableList<JioBoardFile>? = it.getFileList().list
            var imageDataList: MutableList<SuggestedBoardImageData> = mutableListOf()
            list?.forEach{
                if (it != null) {
                    it.fileUrl?.let { it1 -> it.objectKey?.let { it2 -> it.imageTranscodeUrl?.let { it3 ->
                        SuggestedBoardImageData(
                            it1, it2, it3
                        )
                    } } }?.let { it2 -> imageDataList.add(it2) }
                }
            }
            val startTime = it.getBoardStartDate()?.toLong()
            val endTime = it.getBoardEndDate()?.toLong()
            if (startTime != null && endTime != null){
                // Different start and end give "<start month-day>- <end month-day>"; equal values,
                // such as both 1700000000000, give one day-month-year date instead.
                var timeRange = with(RCTUtil) { startTime.formatDateMonthDay() +"- "+ endTime.formatDateMonthDay() }
                if(startTime ==endTime){
                    timeRange = with(RCTUtil) { startTime.formatDateDmy() }
                }
                try {
                    it.getBoardKey()?.let {it4-> boards.add(Board(it.getBoardName(), timeRange, it4, imageDataList)) }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

        }
        return boards
    }

    fun getName(): String {
        return "SuggestedBoardsCard"
    }

    override fun onHostResume() {}
    fun onHostPause() {}
    override fun setToolbarTitle() {}
    /**
     * Once disposeSubscriptions has run, RxJava's CompositeDisposable disposes any later added
     * subscription straight away. After that, new observers and dismiss calls on this object get
     * no results.
     */
    override fun registerDisposable(disposable: Disposable?) {
        if (disposable != null) {
            _disposable.add(disposable)
        }
    }

    /**
     * Cancelling the timer stops its onFinish; the scroll flag is then cleared here regardless of
     * the context check in showSuggestedBoard.
     */
    fun onHostDestroy() {
        disposeSubscriptions()
        if (countDownTimer != null && countDownTimer != null) {
            countDownTimer?.cancel()
        }
        App.setSuggestedBoardScrollRequired(false)
    }

    override suspend fun getSuggestedBoardsStatusFlow(): MutableSharedFlow<List<Board>>? {
        return suggestedBoardsStatusEventFlow
    }

    /**
     * Order matters: the flow must exist before sendSuggestedBoardData or the observer emits. The
     * replay of 1 gives a late collector the latest list. When the service is still null,
     * getSuggestedBoardsData does nothing and the subscription happens in onServiceConnected
     * instead.
     */
    override suspend fun initSuggestedBoardsStatusFlow() {
        suggestedBoardsStatusEventFlow = MutableSharedFlow(replay = 1)
        if(mBoardOperationService == null){
            init()
        }else{
            sendSuggestedBoardData()
        }
        if (_suggestedBoardListObserver == null) initSuggestedBoardListObserver()
        getSuggestedBoardsData()
    }

    /**
     * Each call adds another subscription, so calling it twice makes every change emit twice. The
     * consumer runs on the main thread.
     */
    private fun getSuggestedBoardsData() {
        if (mBoardOperationService != null && mBoardOperationService != null) {
            mBoardOperationService?.getSuggestedBoardList()?.observable?.observeOn(AndroidSchedulers.mainThread())
                ?.let { registerDisposable(it.subscribe(_suggestedBoardListObserver)) }
        }
    }

}
