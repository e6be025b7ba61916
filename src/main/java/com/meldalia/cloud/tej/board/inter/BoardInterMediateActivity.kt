package com.meldalia.cloud.tej.board.inter

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.meldalia.cloud.tej.board.ui.BoardFileOptionMenu
import com.meldalia.cloud.tej.client.app.BaseActivity
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import jio.cloud.drive.R
import unnamed.IntentExtras
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import unnamed.ScreenMode

/**
 * Full-screen viewer of a board's files, opened on one of them (JIOSYSTEM_FILE_OBJ). It takes the
 * board and its live file list from BoardSyncService, then shows BoardInterMediateFragment, which
 * pages through them; the overflow button opens the board file options for the file on screen.
 */
class BoardInterMediateActivity : BaseActivity(), BoardInterMediateFragment.FileInteractionListener {
    @JvmField var mOverflowButton: ShapeFontButton? = null
    @JvmField var mParentContainer: View? = null
    @JvmField var fileCountTitleTextView: TextView? = null
    @JvmField var mHeaderView: LinearLayout? = null
    @JvmField var bottom_view: FrameLayout? = null

    /** The board's files as BoardSyncService keeps them; errors on it close the viewer's pages. */
    var boardFilesObservable: ObservableRxList<String, JioBoardFile>? = null
    val boardFiles: List<JioBoardFile>?
        get() = boardFilesObservable?.list
    var board: JioBoard? = null

    private var unbinder: Unbinder? = null
    private var currentFile: JioBoardFile? = null
    private var contentFragment: BoardInterMediateFragment? = null
    private var bound = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            val service = (binder as BoardSyncService.LocalBinder).service
            val boardKey = currentFile?.boardKey?.toString()
            if (boardKey == null) {
                finish()
                return
            }
            board = service.getBoardByKey(boardKey)
            boardFilesObservable = service.getBoardFilesObservable(boardKey)
            showContent()
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intermediate_screen)
        unbinder = ButterKnife.bind(this)
        currentFile = intent.getParcelableExtra("JIOSYSTEM_FILE_OBJ")
        if (currentFile == null) {
            finish()
            return
        }
        bound = bindService(Intent(this, BoardSyncService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    private fun showContent() {
        if (isFinishing || supportFragmentManager.isStateSaved) return
        val fragment = BoardInterMediateFragment.create()
        val args = Bundle()
        args.putParcelable("JIOSYSTEM_FILE_OBJ", currentFile)
        args.putBoolean(IntentExtras.ISBOARD_FILE_PUBLIC, intent.getBooleanExtra(IntentExtras.IS_PUBLIC_BOARD, false))
        args.putString("JIOSYSTEM_BOARD_FILTER_TYPE", intent.getStringExtra("JIOSYSTEM_BOARD_FILTER_TYPE"))
        fragment.arguments = args
        contentFragment = fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.intermediate_activity_container, fragment, BoardInterMediateFragment::class.java.canonicalName)
            .commit()
    }

    fun onMoreOptionClick(view: View?) {
        val board = board ?: return
        BoardFileOptionMenu.getInstance(this, currentFile, board, contentFragment, null, null).show()
    }

    fun onBackClick() {
        onBackPressed()
    }

    override fun takeActionForDeepLinks() {}

    override fun onFileChange(fileObject: JioBoardFile?) {
        currentFile = fileObject
    }

    override fun onPlayerStateChange(state: ScreenMode?) {
        when (state) {
            ScreenMode.NORMAL -> showHeaderFooter(true)
            ScreenMode.FULLSCREEN -> showHeaderFooter(false)
            else -> {}
        }
    }

    private fun showHeaderFooter(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        mHeaderView?.visibility = visibility
        bottom_view?.visibility = visibility
    }

    override fun updateUi(currentFragmentPositionInViewpager: Int, parentFolderFileCount: Int) {
        // Zero-based position: position 0 of 5 shows "1 / 5".
        fileCountTitleTextView?.text = "" + (currentFragmentPositionInViewpager + 1) + " / " + parentFolderFileCount
    }

    override fun isDrawerOpen(): Boolean = false

    override fun closeDrawer() {}

    override fun onDestroy() {
        if (bound) unbindService(connection)
        bound = false
        unbinder?.unbind()
        unbinder = null
        super.onDestroy()
    }
}
