package com.meldalia.cloud.tej.board.detail

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.appbar.AppBarLayout
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jioboardsdk.expose.BoardMemberService
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.meldalia.cloud.tej.board.common.BoardFileFagment
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import jio.cloud.drive.log.JioLog
import org.jetbrains.annotations.Nullable
import unnamed.BitmapUtils
import unnamed.BoardDetailBinding
import unnamed.ColorResourceIds
import unnamed.CropCallback
import unnamed.CropFragment
import unnamed.DrawableIds2
import unnamed.FragmentHost
import unnamed.ResourceIds
import unnamed.StringResourceIds2
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class BoardDetailFragment : BoardFileFagment(), CustomSnackBar.Callback, AppBarLayout.OnOffsetChangedListener, FragmentHost {
    enum class FileTypeFilter {
        All, IMAGE, VIDEO, AUDIO, OFFLINE, OTHER
    }

    interface OnToggleListener {
        fun onToggle(enabled: Boolean)
    }

    private var binding: BoardDetailBinding? = null
    private var mBoardKey: String? = null
    private var mBoard: JioBoard? = null
    private lateinit var mSelectedFiles: HashSet<JioBoardFile>
    private var mSnackBarHeight = 0
    private var mBoardSyncService: BoardSyncService? = null
    private var showRetry: Boolean = false
    private var boardMemberService: BoardMemberService? = null
    private var mDetailViewAdapter: BoardDetailAdapter? = null
    private var isPublicBoard: Boolean = false
    private var boardFileList: ObservableRxList<String, JioBoardFile>? = null
    private var mRecentFileList: List<JioBoardFile?>? = null
    private var mProgressDialog: ProgressDialog? = null
    private var mFilesCount = 0
    /**
     * Its name is the key passed to Util.getFilteredFiles.
     */
    private var mCurrentFilterType: FileTypeFilter? = FileTypeFilter.All

    private fun calculateFABTranslation(): Int {
        // This is the negated snack bar height, floored at zero. A height of 144 gives -144, and
        // -5 gives 0.
        return Math.max(0, mSnackBarHeight) * -1
    }

    private fun callBoardDetailApi() {
        // The chain always ends by emitting true, so a false result from populateBoardFiles
        // quietly skips all view setup and leaves the screen as it was.
        registerDisposable(mBoardSyncService?.populateBoardFiles(
            mBoardKey.toString(),
            Util.isConnected(mContext)
        )
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.flatMap { aBoolean: Boolean ->
                if (aBoolean) {
                    JioLog.d(BoardDetailFragment::class.java.simpleName, " " + Thread.currentThread().name)
                    if (null != mBoard) {
                        addBoardNameObservable()
                        addBoardFilesCountObservable()
                        if (!isPublicBoard) {
                            addBoardMemberCountObservable()
                        } else {
                            getBinding()?.boardInfo?.memberCountView?.visibility = View.GONE
                            getBinding()?.boardInfo?.memberIconView?.visibility = View.GONE
                        }
                        addCommentCountObservable()
                        addBoardStatusObservable()
                        initCoverPicObserver()
                        initBoardContents(mBoard)
                        // A null list counts as size 0, so a missing list leads to the empty state
                        // or, on a public board, to hidden empty views.
                        if (boardFileList?.size()?:0 > 0) {
                            setUpAdapter()
                        } else {
                            if (!isPublicBoard) {
                                initBoardEmptyState()
                                showEmptyBoard()
                            } else {
                                hideEmptyBoard()
                            }
                        }
                        setBaseBoard(mBoard)
                        if (mBoard?.isShareAlbum == true) {
                            if (null != boardMemberService) {
                                // Recent members are loaded only for shared albums that also have
                                // a member service.
                                setBoardMembers(boardMemberService?.getRecentMembers(mBoardKey.toString()))
                            }
                        }
                        // The helper's result is read under the keys "list" and "status", and
                        // either value may be null.
                        val uploadingFilesPathsForBoard = SdkWrapper.getInstance()?.fileHelper?.getUploadingFilesPathsForBoard(mBoardKey)
                        mBoardSyncService?.addUploadingFileToBoard(uploadingFilesPathsForBoard?.get("list"), mBoardKey, uploadingFilesPathsForBoard?.get("status"))
                    } else {
                        // A true sync result with no board loaded closes the screen with RESULT_OK
                        // instead of showing an empty board.
                        requireActivity().setResult(Activity.RESULT_OK, null)
                        requireActivity().finish()
                    }
                }
                Single.just(true)
            }
            ?.subscribeOn(Schedulers.io())
            ?.subscribe())
    }

    private fun changeHomeAsBackButton(@ColorRes color: Int) {
        val upArrow = requireActivity().resources.getDrawable(
            DrawableIds2.ic_activity_back
        )
        DrawableCompat.n(
            upArrow,
            requireActivity().resources.getColor(color)
        )
        (activity as? BoardDetailActivity)?.supportActionBar?.setHomeAsUpIndicator(upArrow)
    }

    private fun checkIfTextUpdated(@Nullable oldText: String?, @Nullable updatedText: String?): Boolean {
        // True only when the old text is non-null and differs. ("a", "b") and ("a", null) give
        // true, but (null, "b") gives false.
        return !(oldText == null || oldText == updatedText)
    }

    private fun cropImageAndUpload(uri: Uri?, circular: Boolean) {
        // When offline, no crop screen opens and only a snack bar is shown.
        if (!Util.isConnected(activity)) {
            Util.showCustomSnackBar(
                activity,
                resources.getString(StringResourceIds2.no_connectivity),
                0,
                this
            )
        } else {
            val callback: CropCallback = object : CropCallback {
                override fun onCancel() {
                    getBinding()?.fab?.r()
                }

                override fun onImageCropped(bitmap: Bitmap?) {
                    // The cover shows a scaled copy, while the unscaled bitmap goes to the upload
                    // task. A null bitmap clears the cover and is still passed on.
                    getBinding()?.coverImage?.setImageBitmap(bitmap?.let {
                        BitmapUtils.scaleBitmapTo512(
                            it,
                            false
                        )
                    })
                    Util.setProfilePicCropTask(
                        bitmap,
                        false,
                        UploadCallback(this@BoardDetailFragment)
                    )
                    activity?.supportFragmentManager?.j1()
                }
            }
            val cropFragment = CropFragment.newInstance(callback, uri, true, circular, 1)
            binding?.fab?.k()
            if (null != cropFragment) {
                requireActivity().supportFragmentManager.q().u(
                    ResourceIds.board_detail_frag,
                    cropFragment
                ).h(null).j()
            }
        }
    }

    private fun dismissProgressDialog() {
        if (null != activity) {
            if (mProgressDialog != null && mProgressDialog!!.isShowing) mProgressDialog?.dismiss()
        }
    }

    /**
     * Returns true only when offline. The empty-selection and permission paths both return false.
     */
    private fun downloadSelectedFiles(): Boolean {
        if (!Util.isConnected(activity)) {
            Util.showCustomSnackBar(
                activity,
                getString(StringResourceIds2.no_connectivity),
                0
            )
            return true
        } else {
            val status = PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE)
            // Only status 0 proceeds to download. Any other status starts the permission request
            // with code 2015, the same value as CODE_STORAGE_PERM.
            if (status == 0) {
                // Multi-select mode stays on when nothing is selected, so the user can still pick
                // files.
                if (mSelectedFiles.isEmpty()) {
                    Util.showCustomSnackBar(activity, getString(StringResourceIds2.select_file_msg_download), -1)
                    return false
                }
                actionDownloadMultipleFiles(mSelectedFiles)
                changeMultiSelectMode(false)
            } else {
                initiatePermissionCheck(2015)
            }
        }
        return false
    }

    private fun getOnError(numberOfItems: Int): Consumer<Throwable> {
        return Consumer { e: Throwable ->
            setProgressBarForCoverPic(false)
            // Any other Throwable only stops the cover-pic progress bar and shows nothing to the
            // user.
            if (e is JioTejException) {
                val exception: JioTejException
                exception = e
                val DisplayMsg = com.meldalia.cloud.tej.board.util.Util.getErrorMessage(exception.code.toString(), activity, view)
                // A mapped message from getErrorMessage wins over exception.displayError, and the
                // generic "something went wrong" text shows only when both are empty.
                if (!TextUtils.isEmpty(DisplayMsg)) {
                    // These error codes get the alternate dialog
                    if ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(exception.code.toString())) {
                        com.meldalia.cloud.tej.board.util.Util.showNotMemberDialogAlt(
                            activity,
                            DisplayMsg,
                            true
                        )
                    } else {
                        com.meldalia.cloud.tej.board.util.Util.showNotMemberDialog(
                            activity,
                            DisplayMsg,
                            true
                        )
                    }
                } else if (!TextUtils.isEmpty(exception.displayError)) {
                    Util.showCustomSnackBar(
                        activity,
                        exception.displayError,
                        -1
                    )
                } else {
                    Util.showCustomSnackBar(
                        activity,
                        getString(StringResourceIds2.something_went_wrong),
                        -1
                    )
                }
            }
        }
    }

    private fun handleFileChanges() {
        boardFileList?.let {
            // mFilesCount comes from the unfiltered list, so an empty board gets the tooltip and
            // the generic empty state, while a board whose filter matches nothing gets the
            // filter-specific empty state.
            var filteredFiles = Util.getFilteredFiles(mCurrentFilterType?.name, it.getList())
            val i = it.getList()?.size
            // When the list is null, mFilesCount keeps its previous value.
            if (null != i) mFilesCount = i
            if (mFilesCount == 0) {
                showToolTip()
                initBoardEmptyState()
                showEmptyBoard()
            } else if (filteredFiles.size == 0) {
                initBoardEmptyState(mCurrentFilterType)
                showEmptyBoard()
            } else {
                hideEmptyBoard()
                if (isPublicBoard && null != mDetailViewAdapter) {
                    // requireNoNulls throws if mRecentFileList holds a null entry.
                    if (Util.getYouMightLikeThisList(filteredFiles, mRecentFileList?.requireNoNulls())?.isEmpty()==true) {
                        binding?.youMightLikeTitle?.visibility = View.GONE
                    }
                    // With no recent files, the filtered list goes to the adapter unchanged.
                    if (mRecentFileList != null && mRecentFileList!!.size > 0) {
                        filteredFiles = Util.getYouMightLikeThisList(filteredFiles, mRecentFileList?.requireNoNulls())
                        mDetailViewAdapter?.setFilteredList(filteredFiles)
                    } else {
                        mDetailViewAdapter?.setFilteredList(filteredFiles)
                    }
                } else {
                    mDetailViewAdapter?.setFilteredList(filteredFiles)
                }
            }
        }
    }

    private fun hideEmptyBoard() {
        binding?.coverImage?.visibility = View.VISIBLE
        binding?.emptyBoardLayout?.visibility = View.GONE
    }

    private fun hideRetryScreen() {
        showRetry = false
        if (isPublicBoard) {
            binding?.publicBoardContent?.visibility = View.VISIBLE
        } else {
            binding?.boardContent?.visibility = View.VISIBLE
        }
        binding?.retryView?.container?.visibility = View.GONE
        // Leaving the retry screen re-applies the current filter to the file list.
        handleFileChanges()
    }

    private fun init() {
        binding?.collapsingToolbar?.title = ""
        binding?.appBar?.d(this)
        Util.setUpFabButton(binding?.fab, activity)
        setHasOptionsMenu(true)
        resetOverFlowIcon(ColorResourceIds.paletteSecondary)
        initRecyclerView()
        // A message passed under "add_to_board_msg" is shown once at setup, and only if it is
        // non-empty.
        val fromNotification = requireActivity().intent.getStringExtra("add_to_board_msg")
        if (!TextUtils.isEmpty(fromNotification)) {
            Util.showCustomSnackBar(activity, fromNotification, -1)
        }
    }

    companion object {
        private const val CODE_STORAGE_PERM = 2015
        private var mInstance: BoardDetailFragment? = null
        val codeStoragePerm: Int
            get() = CODE_STORAGE_PERM

        /**
         * Created on first access and then reused for every later call.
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
