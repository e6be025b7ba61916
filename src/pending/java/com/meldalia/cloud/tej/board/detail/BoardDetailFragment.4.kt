package com.meldalia.cloud.tej.board.detail

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.text.TextUtils
import com.google.android.material.appbar.AppBarLayout
import com.vallelia.jio.jioboardsdk.expose.BoardMemberService
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.meldalia.cloud.tej.board.common.BoardFileFagment
import com.meldalia.cloud.tej.board.util.Util
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import unnamed.BoardDetailBinding
import unnamed.ColorResourceIds
import unnamed.ErrorMessageResolver
import unnamed.FragmentHost
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

class BoardDetailFragment : BoardFileFagment(), CustomSnackBar.Callback2,
    AppBarLayout.f, FragmentHost {

    interface BooleanCallback {
        fun onResult(value: Boolean)
    }

    private lateinit var mProgressListener: BooleanCallback
    private val mSelectedFileKeys = HashSet<String>()
    private var mDetailViewAdapter: BoardDetailAdapter? = null
    private var mDetailViewAdapterRecently: BoardDetailAdapterRecentlyPlayed? = null
    private var binding: BoardDetailBinding? = null
    private var showRetry = false
    private var mFilesCount: Int = 0
    private var _boardFilesObserver: Consumer<ObservableRxList.Change<JioBoardFile>>? = null
    private var hideTabs: Boolean = false
    private var mBoardMemberServiceConnection: ServiceConnection? = null
    private var mBoardRecentFilesServiceConnection: ServiceConnection? = null
    private var boardFileList: ObservableRxList<String, JioBoardFile>? = null
    private var mBoard: JioBoard? = null
    private lateinit var mIsMultiSelectEnabled: AtomicBoolean
    private var mCoverPicObservable: Disposable? = null
    private var mBoardKey: String? = null

    private var isPublicBoard = false
    private var boardMemberService: BoardMemberService? = null

    enum class FileTypeFilter {
        All, IMAGE, VIDEO, AUDIO, OFFLINE, OTHER
    }
    private fun initAdapter() {
        // Both adapters share the selected-key set and the multi-select flag, so selection state
        // is common to them; the lateinit listener and flag must be set before this runs.
        mDetailViewAdapter = BoardDetailAdapter(
            requireActivity(),
            null,
            this,
            mProgressListener,
            mIsMultiSelectEnabled,
            isPublicBoard,
            mSelectedFileKeys
        )

        // Public boards show files in publicFileList plus a recently played list, while private
        // boards use fileList only.
        if (isPublicBoard) {
            binding?.publicFileList?.setAdapter(mDetailViewAdapter)
            binding?.publicFileList?.setNestedScrollingEnabled(false)
        } else {
            binding?.fileList?.setAdapter(mDetailViewAdapter)
            binding?.fileList?.setNestedScrollingEnabled(false)
        }

        if (isPublicBoard) {
            mDetailViewAdapterRecently = BoardDetailAdapterRecentlyPlayed(
                requireActivity(),
                null,
                this,
                mProgressListener,
                mIsMultiSelectEnabled,
                isPublicBoard,
                mSelectedFileKeys
            )
            binding?.recentlyPlayedList?.adapter = mDetailViewAdapterRecently
            binding?.recentlyPlayedList?.isNestedScrollingEnabled = false
        }
    }

    private fun initBoardContents(board: JioBoard?) {
        if (board == null) {
            return
        }
        binding?.boardName?.text = board.boardName
        binding?.boardTitle?.text = board.boardName

        // The count is both the plural selector and the format argument, so a count of 1 picks the
        // singular text.
        val filesCountText = binding?.boardStats?.filesCount?.resources?.getQuantityString(R.plurals.files, board.filesCount, board.filesCount)
        val membersCountText = binding?.boardStats?.membersCount?.resources?.getQuantityString(R.plurals.members, board.membersCount, board.membersCount)

        binding?.boardStats?.filesCount?.text = filesCountText
        binding?.boardStats?.membersCount?.text = membersCountText

        binding?.commentCount?.text = getFormattedCommentCountText(board.commentsCount)

        // Opens the comments when the activity was started with the open-board-comment action.
        if (requireActivity().intent != null && "android.intent.action.OPEN_BOARD_COMMENT" == requireActivity().intent.action) {
            openComment(false)
        }
    }

    private fun initBoardEmptyState(fileType: FileTypeFilter) {
        // show empty screen
        if (mBoard != null) {
            // Passing an empty list clears the shown files; nothing happens until a board is
            // loaded.
            val fileList = ArrayList<JioBoardFile>()
            if (mDetailViewAdapter != null) {
                mDetailViewAdapter!!.setFileList(fileList)
            }
        }
    }

    private fun initBoardMemberServiceConnection() {
        mBoardMemberServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // The connection registers itself once the service is bound.
                registerServiceConnection(this)
                val binder = service as? BoardMemberService.LocalBinder
                boardMemberService = binder?.service
            }

            override fun onServiceDisconnected(name: ComponentName) {

            }
        }
    }

    private fun initCoverPicObserver() {
        // Subscribes only once; later calls keep the existing subscription instead of adding
        // another.
        if (mCoverPicObservable == null) {
            mCoverPicObservable = this.mBoard?.coverPicObservable?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({
                        // The second argument is true when the value is null or contains no
                        // "http"; a null value is passed on as the text "null".
                        loadCoverPic(it.toString(), it == null || (!it.contains("http") && !it.contains("https")))
                    }, { })
        }
    }

    private fun initCustomViews() {
        changeHomeAsBackButton(ColorResourceIds.paletteSecondary)
    }

    private fun initObserver() {
        super.setToolbarTitle()
        _boardFilesObserver = Consumer<ObservableRxList.Change<JioBoardFile>> {
            mFilesCount = mBoard?.filesCount as Int
            // Hide retry screen if still visible
            if (showRetry)
                hideRetryScreen()
            // With no files or no adapter yet, any non-error change rebuilds the adapter and
            // returns early, skipping the change dispatch below; error changes still fall through
            // so they reach the error branch.
            if ((mFilesCount == 0) || mDetailViewAdapter == null) {
                if (it?.type?.name?.equals(ObservableRxList.ChangeType.ERROR.name, true) == true) {
                    // DO NOTHING
                } else {
                    setUpAdapter()
                    handleFileChanges()
                    hideTabs = false
                    return@Consumer
                }

            }
            val changeType = it?.type
            val changedObject = it?.error as? JioTejException
            when (changeType) {
                ObservableRxList.ChangeType.ADD,
                ObservableRxList.ChangeType.UPDATE,
                ObservableRxList.ChangeType.REMOVE,
                ObservableRxList.ChangeType.REMOVE_BULK,
                ObservableRxList.ChangeType.CLEAR,
                ObservableRxList.ChangeType.SORTED -> {
                    handleFileChanges()
                }
                // A refresh reloads the recently played files and scrolls back to the top, but
                // only on public boards.
                ObservableRxList.ChangeType.REFRESH -> {
                    if (isPublicBoard) {
                        getRecentlyBoardFile(mBoardKey)
                        getBinding()?.scrollView?.scrollTo(0, 0)
                    }
                }
                ObservableRxList.ChangeType.ERROR -> {
                    val errorCode = changedObject?.code

                    // The retry screen is shown only when the error code resolves to a message and
                    // the loaded list is empty, so an error does not hide files that are already
                    // listed.
                    if (ErrorMessageResolver.getInstance()?.resolveErrorCode(this.activity, errorCode) != null) {
                        if (boardFileList?.getList() != null && boardFileList?.getList()!!.size == 0)
                            showRetryScreen()
                    }

                    val errorMessage = Util.getErrorMessage(errorCode.toString(), activity, view)

                    if (!TextUtils.isEmpty(errorMessage)) {
                        // The error code is looked up as a substring of this comma-joined list, so
                        // these codes get the alternate not-member dialog and every other code
                        // gets the standard one.
                        if ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(errorCode.toString())) {
                            Util.showNotMemberDialogAlt(this.activity, errorMessage, false)
                        } else {
                            Util.showNotMemberDialog(this.activity, errorMessage, false)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun initRecentFileServiceConnection() {
        mBoardRecentFilesServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                registerServiceConnection(this)
                val binder = service as? BoardOperationsService.ServiceBinder
                mBoardOperationService = binder?.service
                // Recent files are requested only after the operations service is available.
                getRecentlyBoardFile(mBoardKey)
            }

            override fun onServiceDisconnected(name: ComponentName) {
            }
        }
    }

    companion object {
        fun getCodeStoragePerm(): Int {
            return CODE_STORAGE_PERM
        }

        /**
         * Lazily creates one shared instance and returns it on every later call.
         */
        fun getInstance(): BoardDetailFragment? {
            if (mInstance == null) {
                mInstance = BoardDetailFragment()
            }
            return mInstance
        }
    }
}
