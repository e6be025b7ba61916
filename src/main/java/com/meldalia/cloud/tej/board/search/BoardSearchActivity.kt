/*
 * Searches the user's boards as they type and lists the non-public matches. Typed text is
 * debounced and merged with re-queries that are pushed through a captured emitter whenever the
 * synced board list changes. Both sources run through the operations service on an io thread, and
 * results come back to the main thread. Both services are bound in onCreate, and the sync
 * connection starts a sync and subscribes to the board list. The shared isSearchCancelled flag
 * drops results that arrive after the field is cleared. A tapped result is either returned as the
 * activity result or opened in the detail screen.
 */
package com.meldalia.cloud.tej.board.search

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.BoardsPrefManager
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.app.BaseActivity
import com.meldalia.cloud.tej.board.common.RxRecyclerView
import com.galsavik.coreuisdk.WrapContentLinearLayoutManager
import com.meldalia.cloud.tej.board.detail.BoardDetailActivity
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.ui.RecentSearchSuggestView
import com.meldalia.cloud.tej.common.Util
import java.util.Locale
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.BoardAdapterHost
import unnamed.BoardListAdapter
import io.reactivex.functions.Cancellable
import unnamed.IntentExtras
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.BoardSyncStatus
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Predicate
import com.meldalia.cloud.tej.client.frag.holder.RecentSearchViewHolder
import io.reactivex.schedulers.Schedulers

/**
 * Registers itself as the adapter's click listener, so taps on result rows arrive in
 * onItemClicked.
 */
class BoardSearchActivity : BaseActivity(), BoardAdapterHost.OnItemClickListener {
    var mSearchEditText: EditText? = null
    var mSearchCrossIcon: ShapeFontButton? = null
    var mProgressBar: ProgressBar? = null
    var mRecyclerView: RxRecyclerView? = null

    private var mAdapter: BoardListAdapter? = null
    /**
     * Set by initSearchListObserver and dereferenced with !! in callBoardFeedApi.
     */
    private var mBoardListObserver: Consumer<ObservableRxList.RxList<JioBoard>>? = null
    /**
     * Holds the last result with public boards removed, the same filter that showResult applies,
     * so a clicked adapter position indexes the board that was shown.
     */
    private var mBoardSearchList: List<JioBoard>? = null
    private var mBoardOperationService: BoardOperationsService? = null
    private var mErrorObserver: Consumer<Throwable>? = null
    /**
     * When true, a tapped board goes back to the caller through setResult instead of opening the
     * detail screen.
     */
    private var mIsAddToBoardFlow = false
    private var mBoardKeyToExclude: String? = null
    /**
     * Captured by createButtonClickObservable when onStart subscribes the pipeline, and null
     * before that; list-change events push queries into it.
     */
    private var mEmitter: ObservableEmitter<String>? = null
    /**
     * Set to true when the field is emptied or the cross is tapped, and to false when non-empty
     * text is typed; the search map and the subscriber check it so late results are not shown.
     */
    private var isSearchCancelled = false

    private var boardSyncService: BoardSyncService? = null
    var mBoardSearchContainer: FrameLayout? = null
    var mEmptyResultLayout: LinearLayout? = null
    private var recentSearchView: RecentSearchSuggestView? = null
    var searchBackArrowBoard: View? = null
    var activityFileSearchCrossIcon: ShapeFontButton? = null


    /**
     * Supplies mBoardOperationService to the search map; before it connects, the map's safe call
     * yields null and the search returns an empty list.
     */
    private val mOperationServiceConn = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, iBinder: IBinder) {
            registerServiceConnection(this)
            val binder = iBinder as BoardOperationsService.ServiceBinder
            mBoardOperationService = binder.getService()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            mBoardOperationService = null
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds3.activity_board_search)
        mSearchEditText =
            findViewById<View>(ResourceIds.file_search_edit_text_view) as EditText
        mSearchCrossIcon =
            findViewById<View>(ResourceIds.activity_file_search_cross_icon) as ShapeFontButton
        mProgressBar = findViewById<View>(ResourceIds.search_progress) as ProgressBar
        mRecyclerView = findViewById<View>(ResourceIds.board_search_recycler_view) as RxRecyclerView
        mBoardSearchContainer = findViewById<View>(ResourceIds.board_search_container) as FrameLayout
        mEmptyResultLayout = findViewById<View>(ResourceIds.fragment_search_empty_layout) as LinearLayout
        searchBackArrowBoard = findViewById<View>(ResourceIds.search_back_arrow_board) as View
        activityFileSearchCrossIcon =
            findViewById<View>(ResourceIds.activity_file_search_cross_icon) as ShapeFontButton
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // Must follow the lookup of mBoardSearchContainer, because it adds the recent-search view
        // to that container and toggles its visibility.
        addRecentSearchView()
        setImeOptionsForSearch()
        mIsAddToBoardFlow = intent.getBooleanExtra("add_to_board_flow", false)
        mBoardKeyToExclude = intent.getStringExtra(IntentExtras.BOARD_KEY)

        mRecyclerView?.layoutManager = WrapContentLinearLayoutManager(this)
        mAdapter = BoardListAdapter(this)
        mRecyclerView?.adapter = mAdapter
        // Hidden until non-empty text is typed; onTextChanged toggles it afterwards.
        mSearchCrossIcon?.visibility = View.GONE
        bindSyncService()
        // Connection callbacks are delivered on the main thread after onCreate returns, so
        // mBoardListObserver is already set when the sync connection calls callBoardFeedApi.
        initSearchListObserver()

        searchBackArrowBoard?.setOnClickListener { finish() }
        // Clearing the text also fires the watcher's empty branch while it is attached; setting
        // the flag and clearing results here covers the case where it is not.
        activityFileSearchCrossIcon?.setOnClickListener {
            showRecentSearchResults(true)
            mSearchEditText?.setText("")
            isSearchCancelled = true
            showResult(null)
        }
    }

    /**
     * Only editor action ids 0 and 3 record the entered text, and only when it is not empty.
     */
    private fun setImeOptionsForSearch() {
        mSearchEditText?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == 0 || actionId == 3) {
                    val enteredString = mSearchEditText?.text.toString()
                    if (!TextUtils.isEmpty(enteredString)) {
                        storeRecentSearchList(enteredString)
                    }
                    Util.hideSoftKeyboard(this@BoardSearchActivity, mSearchEditText)
                }
                // Returning false lets the editor's default handling of the action run as well.
                return false
            }

        })
    }

    /**
     * Re-sets the adapter and the click listener on each call, passing the visibility along.
     */
    fun showRecentSearchResults(visibility : Boolean){
        mBoardSearchContainer?.visibility = if(visibility)View.VISIBLE else View.GONE
        recentSearchView?.setAdapter(IOnRecentItemClickListener, visibility)
    }


    /**
     * Uses the same preference key that addRecentSearchView passes to RecentSearchSuggestView, so
     * stored entries show up in that list.
     */
    private fun storeRecentSearchList(enteredString: String) {
        Util.storeRecentSearchList(App.getContext(), "boardRecentSearchResults", enteredString)
    }

    private fun bindSyncService() {
        val mOperationServiceIntent = Intent(this, BoardOperationsService::class.java)
        bindService(mOperationServiceIntent, mOperationServiceConn, Context.BIND_AUTO_CREATE)
        val syncServiceIntent = Intent(this, BoardSyncService::class.java)
        bindService(syncServiceIntent, syncServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * On any listed change type, hides the progress bar and re-sends the current text through
     * mEmitter, so the results reflect the updated data; other change types are ignored, and the
     * error consumer ignores errors.
     */
    private fun initSearchListObserver() {
        mBoardListObserver = Consumer<ObservableRxList.RxList<JioBoard>> { respone ->
            mProgressBar?.visibility = View.GONE
            val state = respone.changeType
            when (state) {
                ObservableRxList.ChangeType.ADD, ObservableRxList.ChangeType.ADD_BULK,
                ObservableRxList.ChangeType.REMOVE, ObservableRxList.ChangeType.REMOVE_BULK,
                ObservableRxList.ChangeType.UPDATE, ObservableRxList.ChangeType.UPDATE_BULK,
                ObservableRxList.ChangeType.CLEAR, ObservableRxList.ChangeType.SORTED -> {

                    // Skips the re-query after a cancel, so a background sync update does not
                    // bring back results the user cleared.
                    if (isSearchCancelled || mSearchEditText == null) {
                        return@Consumer
                    }
                    if (!TextUtils.isEmpty(mSearchEditText?.text) && mEmitter != null && mEmitter?.isDisposed != true) {
                        val query = mSearchEditText?.text.toString()
                        mEmitter?.onNext(query)
                    }
                }
                else -> {
                }
            }
        }

        mErrorObserver = Consumer<Throwable> { }
    }

    /**
     * Does nothing until the sync service is connected; observeOn moves events to the main thread
     * because the observer touches views.
     */
    private fun callBoardFeedApi() {
        if (boardSyncService != null) {
            val disposable = boardSyncService?.getBoardList()
                ?.observable
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(mBoardListObserver!!, mErrorObserver)
            registerDisposable(disposable)
        }
    }


    /**
     * On connect, it starts the board sync on an io thread, subscribes to the board list, and
     * shows progress while the initial sync is still running.
     */
    private val syncServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, iBinder: IBinder) {
            registerServiceConnection(this)
            val binder = iBinder as BoardSyncService.LocalBinder
            boardSyncService = binder.service
            if (boardSyncService != null) {
                registerDisposable(boardSyncService?.startBoardSync()?.subscribeOn(
                    Schedulers.io()
                )?.subscribe())
            }
            callBoardFeedApi()
            // The progress bar shown here is hidden by the next board-list event in
            // mBoardListObserver.
            if (!isInitialSyncDone) {
                mProgressBar?.visibility = View.VISIBLE
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            boardSyncService = null
        }
    }

    private val isInitialSyncDone: Boolean
        get() {
            val initialSyncStatus = BoardsPrefManager.getInt(
                applicationContext,
                "com.vallelia.jio.JioBoardSdk.feed_initial_sync_status", 0
            )
            // The sync state is stored as an ordinal of BoardSyncStatus. Any value other than the
            // IN_PROGRESS ordinal, including the default 0 when nothing is stored, counts as done.
            return !(initialSyncStatus == BoardSyncStatus.IN_PROGRESS.ordinal)
        }


    /**
     * Detaches the watcher and the editor listener before super, disposes the pipeline, and then
     * drops the references so views and services are not held.
     */
    public override fun onDestroy() {
        val editText = mSearchEditText
        val textWatcher = mWatcher
        if (editText != null && textWatcher != null) {
            editText.removeTextChangedListener(textWatcher)
            editText.setOnEditorActionListener(null)
        }
        mRecyclerView?.releaseAdapter()
        super.onDestroy()
        // Disposing the merged stream also fires the cancellable set in
        // createTextChangeObservable, which removes mWatcher; mWatcher is still assigned at this
        // point.
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }

        mEmitter = null
        mErrorObserver = null
        mBoardListObserver = null
        mRecyclerView = null
        mAdapter?.onDestroy()
        mAdapter = null
        mBoardOperationService = null
        boardSyncService = null
        mWatcher = null
        IOnRecentItemClickListener = null
        recentSearchView = null

    }

    private var mDisposable: Disposable? = null

    /**
     * Builds the search pipeline on each start, and subscribing it is what assigns mEmitter and
     * mWatcher.
     */
    public override fun onStart() {
        super.onStart()

        // This source never emits by itself; it only exposes its emitter for list-change
        // re-queries, which skip the debounce.
        val mClickButtonObservable = createButtonClickObservable()
        val mTextChangeObservable = createTextChangeObservable()

        // Two sources feed one pipeline: debounced typing and re-queries pushed through mEmitter
        // when the board list changes. UI updates run on the main thread, the search runs on
        // Schedulers.io(), and results come back to the main thread.
        mDisposable = Observable.merge(mTextChangeObservable, mClickButtonObservable)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(object : Consumer<String> {
                @Throws(Exception::class)
                override fun accept(s: String) {
                    showRecentSearchResults(false)
                    mProgressBar?.visibility = View.VISIBLE
                }
            })
            .observeOn(Schedulers.io())
            .map(object : Function<String, List<JioBoard>?> {
                // Example: "  My  Board's " becomes "my  board's" after lowercase and trim, then
                // "my board's" after the space collapse, then "my board''s" before it goes to the
                // service together with the excluded board key; if the search is cancelled, the
                // service is missing or an exception is thrown, the result is an empty list.
                override fun apply(query: String): List<JioBoard>? {
                    // Trim, collapse repeated spaces and double single quotes before searching
                    return try { if (isSearchCancelled) {
                        ArrayList()
                    } else mBoardOperationService?.getJioBoardForSearch(
                        this@BoardSearchActivity,
                        query.lowercase(Locale.getDefault())
                            .trim { it <= ' ' }.replace(" +".toRegex(), " ")
                            .replace("'".toRegex(), "''"), mBoardKeyToExclude
                    )?.filterNotNull() ?: ArrayList()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ArrayList()
                    }

                }
            }).onErrorReturn(object : Function<Throwable, List<JioBoard>?> {
                // Turns any upstream error that the map's own catch does not handle into a single
                // empty list, so the subscriber sees no results instead of an error.
                @Throws(Exception::class)
                override fun apply(throwable: Throwable): List<JioBoard> {
                    throwable.printStackTrace()
                    return ArrayList()
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<List<JioBoard>?> {
                // Runs on the main thread and stores the filtered list for clicks; if the search
                // was cancelled while the query ran, the result is discarded and the list is
                // cleared.
                @Throws(Exception::class)
                override fun accept(files: List<JioBoard>?) {
                    mBoardSearchList = files?.filter { !it.isPublicBoard() }
                    mProgressBar?.visibility = View.GONE
                    if (isSearchCancelled) {
                        showResult(null)
                    } else {
                        showResult(files)
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(throwable: Throwable) {
                    throwable.printStackTrace()
                }
            })
        // Also hands the subscription to the base activity's registerDisposable.
        registerDisposable(mDisposable)
    }

    /**
     * Position i is read from mBoardSearchList, whose order matches the adapter's filtered list;
     * the current text is stored as a recent search before the extras are built.
     */
    override fun onItemClicked(i: Int, boardId: JioBoard?) {
        storeRecentSearchList(mSearchEditText?.text.toString())
        val intent = Intent(this@BoardSearchActivity, BoardDetailActivity::class.java)
        intent.putExtra(IntentExtras.BOARD_KEY, mBoardSearchList?.get(i)?.getBoardKey())
        intent.putExtra(IntentExtras.FILES_COUNT, mBoardSearchList?.get(i)?.getFilesCount())
        intent.putExtra(IntentExtras.MEMBERS_COUNT, mBoardSearchList?.get(i)?.getMembersCount())
        intent.putExtra(IntentExtras.IS_PUBLIC_BOARD, mBoardSearchList?.get(i)?.isPublicBoard())
        if (mIsAddToBoardFlow) {
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            startActivity(intent)
        }
    }

    override fun onFileItemClicked(position: Int) {}

    override fun onViewClicked(i: Int, boardId: JioBoard?, view: View?) {

    }

    /**
     * A new watcher is made for each subscription and kept in mWatcher so onDestroy can detach it.
     * Non-empty trimmed text updates the UI at once and emits, while empty text resets to the
     * recent list. Debounce keeps only the last value after 1000 ms of quiet: typing "a", "ab" and
     * "abc" within a second searches only for "abc".
     */
    private fun createTextChangeObservable(): Observable<String> {

        return Observable.create<String>(object : ObservableOnSubscribe<String> {
            @Throws(Exception::class)
            override fun subscribe(emitter: ObservableEmitter<String>) {

                mWatcher = object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {


                    }

                    override fun onTextChanged(
                        charSequence: CharSequence,
                        i: Int,
                        i1: Int,
                        i2: Int
                    ) {
                        // The UI changes below happen per keystroke, before the debounce, so
                        // progress shows right away even though the search waits.
                        val query = charSequence.toString().trim { it <= ' ' }
                        if (query.length != 0) {
                            isSearchCancelled = false
                            mProgressBar?.visibility = View.VISIBLE
                            showResult(null)
                            showRecentSearchResults(false)
                            emitter.onNext(query)
                            mSearchCrossIcon?.visibility = View.VISIBLE
                            val context = App.getContext()
                            if (context != null) {
                                JioAnalyticUtil.logSearchEvent("Board", context)
                            }
                        } else {
                            showRecentSearchResults(true)
                            mProgressBar?.visibility = View.GONE
                            // An empty field marks the search as cancelled, so an in-flight
                            // debounced query shows nothing when it returns.
                            isSearchCancelled = true
                            showResult(null)
                            mSearchCrossIcon?.visibility = View.GONE
                        }
                    }

                    override fun afterTextChanged(editable: Editable) {


                    }
                }
                mSearchEditText?.addTextChangedListener(mWatcher)

                // Removes the watcher when the pipeline is disposed, so typing no longer emits
                // into a dead emitter.
                emitter.setCancellable(object : Cancellable {
                    override fun cancel() {
                        mSearchEditText?.removeTextChangedListener(mWatcher)
                    }
                })

            }
        }
        )
            .filter(object : Predicate<String> {
                override fun test(s: String): Boolean {
                    return s.length >= 1
                }

            })
            .debounce(1000, TimeUnit.MILLISECONDS)
    }

    /**
     * Keeps only the emitter given at subscription; the text it receives comes from
     * mBoardListObserver.
     */
    private fun createButtonClickObservable(): Observable<String> {
        return Observable.create<String>(object : ObservableOnSubscribe<String> {
            override fun subscribe(emitter: ObservableEmitter<String>) {
                mEmitter = emitter
            }
        })
    }


    private var mWatcher: TextWatcher? = null

    /**
     * A null list stands for the idle or cleared state: rows are cleared and the empty layout is
     * hidden. An empty list, or one that is all public, shows the empty layout. Otherwise only
     * non-public boards are shown: three boards with two public show one row.
     */
    private fun showResult(boardsList: List<JioBoard>?) {
        if (boardsList == null) {
            mAdapter?.setBoards(listOf<JioBoard>())
            mEmptyResultLayout?.visibility = View.GONE
        } else {
            showRecentSearchResults(false)
            if (boardsList.isEmpty()) {
                mAdapter?.setBoards(listOf<JioBoard>())
                mEmptyResultLayout?.visibility = View.VISIBLE
            } else {
                val dataForAdapter = boardsList.filter { !it.isPublicBoard() }
                if (dataForAdapter.isEmpty()) {
                    mAdapter?.setBoards(listOf<JioBoard>())
                    mEmptyResultLayout?.visibility = View.VISIBLE
                } else {
                    mAdapter?.setBoards(dataForAdapter)
                    mEmptyResultLayout?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The addView call is posted to the container's message queue, so the view is attached on a
     * later main-thread pass; it starts visible through showRecentSearchResults(true).
     */
    private fun addRecentSearchView() {
        recentSearchView = RecentSearchSuggestView(this, "boardRecentSearchResults")
        val layoutParamsRecentSearch = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        recentSearchView?.layoutParams = layoutParamsRecentSearch
        mBoardSearchContainer?.post { mBoardSearchContainer?.addView(recentSearchView) }
        showRecentSearchResults(true)
    }

    /**
     * Setting the text fires the watcher, so tapping a recent entry runs the normal debounced
     * search; the cursor is moved to the end of the inserted text.
     */
    private var IOnRecentItemClickListener: RecentSearchViewHolder.SearchListener? =
        RecentSearchViewHolder.SearchListener { item ->
            mSearchEditText?.setText(item)
            if(item != null) mSearchEditText?.setSelection(item.length)
            showRecentSearchResults(false)
            mProgressBar?.visibility = View.VISIBLE
        }

    companion object {
        private val TAG = BoardSearchActivity::class.java.simpleName
    }

    override fun takeActionForDeepLinks() {}
}
