package com.meldalia.cloud.tej.board.feed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import butterknife.ButterKnife
import butterknife.Unbinder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.galsavik.coreuisdk.WrapContentLinearLayoutManager
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.expose.JioBoardCache
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.meldalia.cloud.tej.board.detail.BoardDetailActivity
import com.meldalia.cloud.tej.client.ui.EmptyRecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.BaseServiceFragment
import unnamed.BoardAdapterHost
import unnamed.BoardFeedAdapter
import unnamed.IntentExtras
import unnamed.LayoutIds3

/**
 * A page of the boards tab (written from its pages PersonalBoardFeedFragment and
 * SharedAlbumFeedFragment, its binding BoardFeedFragment_ViewBinding and BoardFeedViewHolder):
 * the boards the board sync keeps, the user's own albums or, with isSharedAlbum, the shared ones;
 * a tapped board opens its detail screen.
 */
abstract class BoardFeedFragment : BaseServiceFragment(), BoardAdapterHost.OnItemClickListener {
    @JvmField var _createBoardPlusBtn: FloatingActionButton? = null
    @JvmField var _boardFeedRecyclerView: EmptyRecyclerView? = null
    @JvmField var _boardCarousalRecyclerView: EmptyRecyclerView? = null
    @JvmField var _noInternetLayout: FrameLayout? = null
    @JvmField var relativeLayout: RelativeLayout? = null
    @JvmField var retryLayout: RelativeLayout? = null
    @JvmField var progressBarLayout: FrameLayout? = null

    /** Set by the page before the base view setup: true lists the shared albums. */
    var isSharedAlbum = false

    private var unbinder: Unbinder? = null
    private var syncService: BoardSyncService? = null
    private var boards: List<JioBoard> = emptyList()

    private val syncConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            registerServiceConnection(this)
            syncService = (binder as? BoardSyncService.LocalBinder)?.service
            registerDisposable(syncService?.startBoardSync()?.subscribeOn(Schedulers.io())?.subscribe({}, {}))
            callBoardFeedApi()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            syncService = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(LayoutIds3.fragment_board, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unbinder = ButterKnife.bind(this, view)
        _boardFeedRecyclerView?.layoutManager = WrapContentLinearLayoutManager(requireContext())
        progressBarLayout?.visibility = View.VISIBLE
        requireActivity().bindService(Intent(activity, BoardSyncService::class.java), syncConnection, Context.BIND_AUTO_CREATE)
    }

    /** Shows the synced boards of this page now and again on each change of the board list. */
    fun callBoardFeedApi() {
        val boardList = syncService?.getBoardList() ?: return
        showBoards(boardList.list)
        registerDisposable(boardList.observable.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showBoards(boardList.list) }, {}))
    }

    private fun showBoards(all: List<JioBoard>) {
        if (_boardFeedRecyclerView == null) return
        progressBarLayout?.visibility = View.GONE
        retryLayout?.visibility = View.GONE
        boards = synchronized(all) { all.filter { it.isShareAlbum == isSharedAlbum } }
        _boardFeedRecyclerView?.adapter = BoardFeedAdapter(boards, this)
    }

    fun retryClicked() {
        callBoardFeedApi()
    }

    override fun onItemClicked(position: Int, board: JioBoard?) {
        val intent = Intent(activity, BoardDetailActivity::class.java)
        intent.putExtra(IntentExtras.BOARD_KEY, board?.getBoardKey())
        intent.putExtra(IntentExtras.FILES_COUNT, board?.getFilesCount())
        intent.putExtra(IntentExtras.MEMBERS_COUNT, board?.getMembersCount())
        startActivity(intent)
    }

    override fun onViewClicked(position: Int, board: JioBoard?, view: View?) {
        onItemClicked(position, board)
    }

    override fun setToolbarTitle() {}

    override fun onDestroyView() {
        _boardFeedRecyclerView?.adapter = null
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    companion object {
        /** The members the board cache holds for the board with this key (its rows' avatars). */
        @JvmStatic
        fun getBoardMembers(boardKey: String?): List<JioBoardMember>? =
            JioBoardCache.getInstance()?.getMembers(boardKey)?.list
    }
}
