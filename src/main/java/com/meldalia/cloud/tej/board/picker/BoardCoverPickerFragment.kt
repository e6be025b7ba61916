/*
 * Shows a board's image files in a three-column grid so the user can pick a new cover picture, and
 * reports each tap to the host activity. onViewCreated reads the board key from the arguments and
 * binds BoardSyncService. Once connected, the service is asked to populate the board's files. When
 * that finishes, FilesLoadedConsumer reads the service's file list, keeps only images, drops the
 * current cover, and builds the adapter, or shows the no-files layout when nothing is left. After
 * that, the board's status is watched so a dialog appears if the board is removed.
 */
package com.meldalia.cloud.tej.board.picker

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Rect
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.common.Util
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.BaseServiceFragment
import unnamed.BoardCoverPickerBinding
import io.reactivex.functions.Consumer
import unnamed.BoardCoverPickerCallback
import unnamed.IntentExtras
import io.reactivex.Observable
import unnamed.StringResourceIds2
import io.reactivex.schedulers.Schedulers
import jio.cloud.drive.R

/**
 * A simple [Fragment] subclass.
 * Use the [BoardCoverPickerFragment.newInstance] factory method to
 * create an instance of this fragment.
 */

class BoardCoverPickerFragment : BaseServiceFragment() {
    var binding: BoardCoverPickerBinding? = null
    private var mBoardKey: String? = null
    /**
     * Mutable because setUpAdapter removes the current cover entry from it in place.
     */
    private var mJioBoardFileList: MutableList<JioBoardFile>? = null
    private var boardCoverPickerAdapter: BoardCoverAdapter? = null
    private var mItemClickListener: PickerGridHolder.OnItemClickListener? = null
    private var mBoard: JioBoard? = null
    private var boardSyncService: BoardSyncService? = null
    /**
     * Starts as a no-op so item clicks never hit a null listener before initComponents runs. That
     * method replaces it with the host activity, which is null if the activity does not implement
     * BoardCoverPickerCallback; clicks then do nothing.
     */
    private var boardCoverPickerCallback: BoardCoverPickerCallback? = NoOpCallback()
    private val mSyncServiceConn: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
            registerServiceConnection(this)
            // If the binder is not a LocalBinder, boardSyncService stays null, every following
            // safe call is skipped and d is null.
            boardSyncService = (iBinder as? BoardSyncService.LocalBinder)?.service
            mBoard = boardSyncService?.getBoardByKey(mBoardKey.toString())
            // Passes the current connectivity state into the populate call. The work runs on the
            // io scheduler and the result arrives on the main thread, where FilesLoadedConsumer
            // ignores the Boolean and starts reading the files.
            val d = boardSyncService?.populateBoardFiles(mBoardKey.toString(), Util.isConnected(App.getAppContext()))
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(FilesLoadedConsumer(this@BoardCoverPickerFragment))
            registerDisposable(d)
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }

    /**
     * Looks the board up again by key and only reacts to REMOVED; any other status emitted is
     * ignored.
     */
    private fun addBoardStatusObservable() {
        val d = boardSyncService?.getBoardByKey(mBoardKey.toString())?.statusObservable
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { status ->
                    if (status === JioBoard.Status.REMOVED) {
                        com.meldalia.cloud.tej.board.util.Util.showNotMemberDialog(activity, getString(R.string.source_board_error), false)
                    }
                }
        registerDisposable(d)
    }

    private fun bindSyncService() {
        val serviceIntent = Intent(activity, BoardSyncService::class.java)
        // BIND_AUTO_CREATE starts the service if needed; the binder is delivered later and
        // asynchronously to mSyncServiceConn.
        requireActivity().bindService(serviceIntent, mSyncServiceConn, Context.BIND_AUTO_CREATE)
    }

    /**
     * A getter run purely for its side effect: each read starts a new filtering pipeline and the
     * returned value is Unit. FilesLoadedConsumer reads it to trigger loading.
     */
    private val boardFilesFromSyncService: Unit
        get() {
            var boardFiles: List<JioBoardFile>? = null
            boardSyncService?.getBoardFilesObservable(mBoardKey.toString())?.let {
                boardFiles = it.list
            }
            // Keeps files whose mimeType is "IMAGE" in any letter case and gathers them into a
            // single list delivered on the main thread. Errors go to an empty handler, so a failed
            // load leaves the screen unchanged.
            Observable.fromIterable<JioBoardFile>(boardFiles)
                    .subscribeOn(Schedulers.io())
                    .filter { jioBoardFile -> jioBoardFile.mimeType.equals("IMAGE", ignoreCase = true) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .toList()
                    .subscribe({ jioBoardFiles ->
                        mJioBoardFileList = jioBoardFiles
                        setUpAdapter()
                        // Runs after the adapter is built, so status watching starts only once
                        // files have been shown.
                        addBoardStatusObservable()
                    }) { throwable -> }
        }

    fun onClickBackButton(view: View?) {
        requireActivity().onBackPressed()
    }

    override fun setToolbarTitle() {}


    private fun initComponents() {
        binding?.header?.title?.setText(StringResourceIds2.select_cover_picture)
        // Replaces the no-op callback with the activity itself.
        boardCoverPickerCallback = activity as? BoardCoverPickerCallback

    }

    private fun initializeClickListener() {
        mItemClickListener = object : PickerGridHolder.OnItemClickListener {
            override fun onItemClicked(file: JioBoardFile?, position: Int) {
                // Selection is applied first and the change notification follows, so the callback
                // can read the new selection in onSelectionChange.
                boardCoverPickerCallback?.select(file, position)
                boardCoverPickerCallback?.onSelectionChange()
            }
        }
    }

    private fun parseArguments() {
        val arguments = arguments
        if (null != arguments) {
            mBoardKey = arguments.getString(IntentExtras.BOARD_KEY)
        }
    }

    /**
     * Exactly one of the two views is visible at a time.
     */
    private fun setNoFilesLayout(showNoFiles: Boolean) {

        binding?.noFilesLayout?.visibility = if (showNoFiles)
            View.VISIBLE
        else
            View.GONE
        binding?.recyclerView?.visibility = if (showNoFiles)
            View.GONE
        else
            View.VISIBLE

    }

    /**
     * Finds the entry whose objectKey matches the board's cover key, ignoring case, and removes it
     * so the current cover is not offered again. For example, with [a, b(cover), c] the loop
     * leaves pos at 1 and the grid shows a and c. If several entries match, the last match wins.
     */
    private fun setUpAdapter() {
        initializeClickListener()
        // -1 marks that no cover entry was found, so nothing is removed.
        var pos = -1
        if (mJioBoardFileList != null && mJioBoardFileList!!.size > 0) {
            setNoFilesLayout(false)
            for (file in mJioBoardFileList!!) {
                if (file?.objectKey.equals(mBoard?.getCoverPicObjectKey(), ignoreCase = true)) {
                    pos = mJioBoardFileList!!.indexOf(file)
                }
            }
            if (pos != -1) {
                mJioBoardFileList!!.removeAt(pos)
            }
            if (mItemClickListener != null) {
                // filterNotNull hands the adapter a new list without null entries rather than
                // mMutableList itself.
                boardCoverPickerAdapter = mJioBoardFileList!!.filterNotNull().let {
                    BoardCoverAdapter(it, mItemClickListener!!)
                }
            }
            val gridLayoutManager = GridLayoutManager(activity, 3)
            binding?.recyclerView?.layoutManager = gridLayoutManager
            // Ten pixels between cells with no outer border (includeEdge false).
            binding?.recyclerView?.addItemDecoration(SpacingItemDecoration(3, 10, false))
            binding?.recyclerView?.adapter = boardCoverPickerAdapter
        } else {
            setNoFilesLayout(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = BoardCoverPickerBinding.inflate(inflater, container, false)
        return binding?.root

    }

    /**
     * parseArguments must run before bindSyncService, because the connection callback reads
     * mBoardKey.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initComponents()
        setToolbarTitle()
        parseArguments()
        bindSyncService()
        binding?.header?.backButton?.setOnClickListener({
            onClickBackButton(it)
        })
    }

    /**
     * Builds the adapter from the current list if it does not exist yet; otherwise redraws only
     * the item at position.
     */
    fun refreshFiles(position: Int) {
        if (boardCoverPickerAdapter == null) {
            setUpAdapter()
        } else {
            boardCoverPickerAdapter!!.notifyItemChanged(position)
        }
    }

    /**
     * The Boolean value is ignored; reading boardFilesFromSyncService is what starts the file
     * loading.
     */
    class FilesLoadedConsumer(private val fragment: BoardCoverPickerFragment?) : Consumer<Boolean?> {
        @Throws(Exception::class)
        override fun accept(aBoolean: Boolean?) {
            fragment!!.boardFilesFromSyncService
        }
    }

    inner class SpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view); // item position
            val column = position % spanCount; // item column

            // With spanCount 3 and spacing 10, the columns get left/right offsets of 10/3, 7/6 and
            // 4/10. The inner gaps add up to 10 (3+7, 6+4), the outer edges are 10, and the first
            // row also gets a top offset.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With spanCount 3 and spacing 10, the columns get left/right offsets of 0/7, 3/4
                // and 6/0. Adjacent cells again add up to 10 (7+3, 4+6) with no outer margin, and
                // every row after the first gets a top offset of 10.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Reports nothing as selected and ignores every event.
     */
    class NoOpCallback : BoardCoverPickerCallback {
        override fun isSelected(jioBoardFile: JioBoardFile?): Boolean {
            return false
        }

        override fun onSelectionChange() {}
        override fun select(jioBoardFile: JioBoardFile?, position: Int) {}
    }

    companion object {
        private val TAG: String? = BoardCoverPickerFragment::class.java.canonicalName

        val tag: String?
            get() = TAG

        fun newInstance(boardKey: String?): BoardCoverPickerFragment {
            val fragment = BoardCoverPickerFragment()
            val args = Bundle()
            // Stored under the same key that parseArguments reads back.
            args.putString(IntentExtras.BOARD_KEY, boardKey)
            fragment.arguments = args
            return fragment
        }
    }
}
