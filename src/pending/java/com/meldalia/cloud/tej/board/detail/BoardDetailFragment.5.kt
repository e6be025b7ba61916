package com.meldalia.cloud.tej.board.detail

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jioboardsdk.expose.BoardMemberService
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.board.common.BoardFileFagment
import com.meldalia.cloud.tej.board.common.WrapContentGridLayoutManager
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.BoardDetailBinding
import io.reactivex.functions.Consumer
import unnamed.DividerItemDecoration
import unnamed.FileType
import unnamed.FragmentHost
import io.reactivex.schedulers.Schedulers
import unnamed.StringResourceIds2

class BoardDetailFragment : BoardFileFagment(), CustomSnackBar.Callback, AppBarLayout.f, FragmentHost {

    var binding: BoardDetailBinding? = null
    private var mIsOwner: Boolean = false
    private var _boardFilesObserver: Consumer<ObservableRxList.ListEvent<JioBoardFile>>? = null
    private var mDetailViewAdapter: BoardDetailAdapter? = null
    private var mDetailViewAdapterRecently: BoardDetailAdapterRecentlyPlayed? = null
    private var mSyncServiceConn: ServiceConnection? = null
    private var mBoard: JioBoard? = null
    private var mFilesCount: Int = 0
    private var mIscScrollable = true
    private var mUserInfo: JioUser? = null
    private var inviteActionCallback: Util.InviteActionCallback? = null

    private var mBoardSyncService: BoardSyncService? = null

    private var mBoardKey: String? = null

    private var boardFileList: ObservableRxList<String, JioBoardFile>? = null

    private var boardMemberService: BoardMemberService? = null

    private var isPublicBoard: Boolean = false

    enum class FileTypeFilter{
        All,IMAGE,VIDEO,AUDIO,OFFLINE,OTHER
    }

    private fun initRecyclerView() {
        val layoutManager = object : WrapContentGridLayoutManager(activity, 4) {
            override fun canScrollVertically(): Boolean {
                return mIscScrollable && super.canScrollVertically()
            }
        }
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {
                // The item's viewType is used directly as its span count, so it must be between 1
                // and the 4 columns, or GridLayoutManager throws. The !! throws if the adapter is
                // null or has no item at this position.
                return mDetailViewAdapter?.getItemAt(position)!!.viewType
            }
        })
        if (isPublicBoard)
        {
            binding?.publicBoardFilesRecyclerView?.layoutManager = layoutManager
            activity?.let { DividerItemDecoration(it) }?.let { binding?.publicBoardFilesRecyclerView?.addItemDecoration(it) }
            binding?.publicBoardFilesRecyclerView?.itemAnimator = DefaultItemAnimator()
        }
        else
        {
            binding?.boardFilesRecyclerView?.layoutManager = layoutManager
            activity?.let { DividerItemDecoration(it) }?.let { binding?.boardFilesRecyclerView?.addItemDecoration(it) }
            binding?.boardFilesRecyclerView?.itemAnimator = DefaultItemAnimator()
        }

        ///Recently Plyed Adapter
        val layoutManagerRecently = object : WrapContentGridLayoutManager(activity, 4) {
            override fun canScrollVertically(): Boolean {
                return mIscScrollable && super.canScrollVertically()
            }
        }

        if (isPublicBoard) {
            layoutManagerRecently.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return mDetailViewAdapterRecently?.getItemAt(position)!!.colSpan
                }
            })
            binding?.recentlyPlayedRecyclerView?.layoutManager = layoutManagerRecently
            activity?.let { DividerItemDecoration(it) }?.let { binding?.recentlyPlayedRecyclerView?.addItemDecoration(it) }
            binding?.recentlyPlayedRecyclerView?.itemAnimator = DefaultItemAnimator()
        }
    }

    private fun initSyncServiceConnection() {
        mSyncServiceConn = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName,
                                            iBinder: IBinder) {
                // Steps run in order: register, bind the service, then initObserver, all before
                // the file-list subscription below that passes _boardFilesObserver.
                registerServiceConnection(this)
                mBoardSyncService = (iBinder as? BoardSyncService.LocalBinder)?.service
                initObserver()

                // A null mBoardKey becomes the string "null" here, not a null key.
                mBoard = mBoardSyncService?.getBoardByKey_2(mBoardKey.toString())

                if (mBoard != null){
                    // The fab and menu are refreshed only when the fragment thought the board was
                    // private and the loaded board is public. isPublicBoard is overwritten only
                    // after this check.
                    if (!isPublicBoard)
                    {
                        if (mBoard?.isPublicBoard() == true)
                        {
                            binding?.fab?.k()
                            activity?.invalidateOptionsMenu()
                        }
                    }

                    isPublicBoard = mBoard?.isPublicBoard()==true
                }

                boardFileList = mBoardSyncService?.getBoardFilesObservable(mBoardKey.toString())
                // Falls back to 0 when the service or the list is missing.
                mFilesCount = boardFileList?.list?.size ?: 0
                initAdapter()



                // Empty state follows the board's own file count, not mFilesCount. With no file
                // list, neither show nor hide is called.
                if (boardFileList != null)
                {
                    if (mBoard != null)
                    {
                        if (mBoard?.getFilesCount() == 0) {
                            initBoardEmptyState()
                            showEmptyBoard()
                        }
                        else {
                            hideEmptyBoard()
                        }
                    }
                    else {
                        hideEmptyBoard()
                    }
                }
                mUserInfo = JioUtils.fetchUserDetails(activity)

                if (mBoard != null) {
                    if (mBoard?.getBoardOwnerInfo() != null) {
                        // Ownership compares the owner id with the user's title. A null owner id
                        // never matches, and mIsOwner is never reset to false here.
                        if (mBoard?.getBoardOwnerInfo()?.getOwnerUserId() != null && mBoard?.getBoardOwnerInfo()?.getOwnerUserId() == mUserInfo?.title) {
                            mIsOwner = true
                        }
                    }
                    registerDisposable(mBoard?.getFileList()?.observable?.subscribeOn(Schedulers.b())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(_boardFilesObserver) { throwable -> throwable.printStackTrace() })
                }
                callBoardDetailApi()
                // The cover is loaded here only when offline. The flag is true when the URL has no
                // "http" substring, and any "https" URL also contains "http".
                if (!Util.isConnected(context?.applicationContext) && mBoard != null) {
                    val coverImageUrl = mBoard?.getCoverPicUrl()
                    if (coverImageUrl != null)
                    {
                        loadCoverPic(coverImageUrl, !(coverImageUrl.contains("http")||coverImageUrl.contains("https")))
                    }
                }
            }

            override fun onServiceDisconnected(name: ComponentName) {

            }

        }
    }

    private fun inviteToBoard() {
        // Offline returns before the progress view is shown, so nothing needs hiding.
        if (!com.meldalia.cloud.tej.common.Util.isConnected(activity)) {
            val string = resources.getString(StringResourceIds2.no_connectivity)
            com.meldalia.cloud.tej.common.Util.showCustomSnackBar(activity, string, Snackbar.LENGTH_SHORT)
            return
        }
        binding?.progressView?.visibility = View.VISIBLE
        registerDisposable(boardMemberService?.getBoardInviteLink(mBoardKey.toString())
                ?.subscribeOn(Schedulers.a())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ inviteLink ->
                    if (binding?.progressView != null) {
                        binding?.progressView?.visibility = View.GONE
                    }
                    inviteActionCallback = com.meldalia.cloud.tej.common.Util.takeInviteAction(activity, null, null, inviteLink, codeStoragePerm, mBoard?.boardName)
                }) { throwable ->
                    if (binding?.progressView != null) {
                        binding?.progressView?.visibility = View.GONE
                    }
                    // A throwable that is not a JioTejException gives a null code, which becomes
                    // "null" below.
                    val code = (throwable as? JioTejException)?.code
                    val errorMessage = com.meldalia.cloud.tej.board.util.Util.getErrorMessage(code.toString(), activity, view)
                    // No dialog is shown when no message maps to the code.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        // This is a substring test on the joined list, so any fragment of these
                        // codes also selects the alternate dialog.
                        if ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(code.toString())) {
                            com.meldalia.cloud.tej.board.util.Util.showNotMemberDialogAlt(activity, errorMessage, true)
                        } else {
                            com.meldalia.cloud.tej.board.util.Util.showNotMemberDialog(activity, errorMessage, true)
                        }
                    }
                })
    }


    private val isEmptyBoard: Boolean
        get() {
            // Board counts as empty when it has zero files, has no images, has an image count of 0
            // or less, or isFileAllreadyCoverPic returns true. Each check builds its own null-free
            // copy of the list.
            return mBoard?.getFilesCount() == 0 || !com.meldalia.cloud.tej.common.Util.boardContainsSpecificFileType(FileType.IMAGE, boardFileList?.list?.toList()?.filterNotNull()) || com.meldalia.cloud.tej.common.Util.boardContainsSpecificFileTypeCount(FileType.IMAGE, boardFileList?.list?.toList()?.filterNotNull()) <= 0 || com.meldalia.cloud.tej.common.Util.isFileAllreadyCoverPic(FileType.IMAGE, boardFileList?.list?.toList()?.filterNotNull(), mBoard)
        }

    interface BooleanCallback {
        fun onResult(result: Boolean)
    }

    companion object {

        /**
         * Request code passed to takeInviteAction for the storage permission.
         */
        val codeStoragePerm: Int
            get() = CODE_STORAGE_PERM

        /**
         * Creates the fragment on first access and returns that same object on every later call.
         */
        val instance: BoardDetailFragment?
            get() {
                if (mInstance == null) {
                    mInstance = BoardDetailFragment()
                }
                return mInstance
            }
    }
}
