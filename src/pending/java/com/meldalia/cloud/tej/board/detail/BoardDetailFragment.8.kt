package com.meldalia.cloud.tej.board.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.common.BoardFileFagment
import com.meldalia.cloud.tej.client.app.ext.UploadFilesActivity
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.picker.CameraActivity
import com.meldalia.cloud.tej.client.ui.materialtaptargetprompt.MaterialTapTargetPrompt
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject
import unnamed.BoardDetailBinding
import io.reactivex.functions.Consumer
import unnamed.FragmentHost
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.DbOperationCleaner
import unnamed.ErrorMessageResolver
import unnamed.ScannerLauncher
import unnamed.StringResourceIds2
import com.galsavik.coresdk.service.UploadActionCategory

class BoardDetailFragment : BoardFileFagment(), CustomSnackBar.Callback2, AppBarLayout.f,
    FragmentHost {

    private var mTooltip: MaterialTapTargetPrompt? = null
    private var mToolTipPref: SharedPreferences? = null
    private val mSelectedFileKeys = HashSet<String>()
    private var mSelectedFiles = HashSet<JioBoardFile?>()
    private var mIsMultiSelectEnabled = AtomicBoolean()
    private var isPublicBoard = false
    private var binding: BoardDetailBinding? = null
    private var hideTabs = false
    private var mDetailViewAdapter: BoardDetailAdapter? = null
    private val mProgressListener: ProgressListener = BooleanCallback()
    private var mActionOffline: ShapeFontButton? = null
    private var mBoardKey: String? = null
    private var mBoardSyncService: BoardSyncService? = null
    private var boardFileList: ObservableRxList<String, JioBoardFile>? = null
    private var mBoard: JioBoard? = null
    private var _boardFilesObserver: Consumer<ObservableRxList.ListEvent<JioBoardFile?>>? = null
    private var showRetry = false
    private var mProgressDialog: ProgressDialog? = null

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tooltip flags live in the private "tooltip_prefs" file. They stay null if the fragment
        // is detached here.
        mToolTipPref = activity?.getSharedPreferences("tooltip_prefs", Context.MODE_PRIVATE)
        if (arguments != null) {
            mBoardKey = arguments!!.getString("boardKey")
            hideTabs = arguments!!.getBoolean("hide_tabs")
            isPublicBoard = arguments!!.getBoolean("share_link_url")
        } else {
            hideTabs = false
            isPublicBoard = false
        }

        setHasOptionsMenu(true)
        // Both the sync and operation services are shared singletons.
        mBoardSyncService = BoardSyncManager.getInstance().boardSyncService
        mIsMultiSelectEnabled = AtomicBoolean(false)
        mBoardOperationService = BoardOperationService.getInstance()
        mBoardOperationService?.mergeBoardCoverPictureToken(mBoardKey, "cover_pic")
        // The last-access time is updated only for boards that are not public.
        if (!isPublicBoard) {
            val boardSyncService = BoardSyncService.getInstance()
            boardSyncService.triggerBoardLastAccessTimeUpdate(mBoardKey)
        }
        loadBoardFiles()
        initializeCallBacks()
        // A board that needs sync is fetched only when tabs are shown and the device is online. A
        // board that needs no sync is still refreshed whenever the device is online.
        if (!Util.isNull(mBoardKey)) {
            if (mBoardSyncService?.requiresSync(mBoardKey, null) == true) {
                if (!hideTabs) {
                    if (Util.isConnected(mContext)) {
                        mBoardSyncService?.populateBoardFiles(mBoardKey, false)
                    }
                }
            } else {
                if (Util.isConnected(mContext)) {
                    mBoardSyncService?.populateBoardFiles(mBoardKey, false)
                }
            }
        }
        val boardSyncService = BoardSyncService.getInstance()
        // On a data-sync event, stream durations are stored before the board content reloads.
        val autoDeleteDisposable = boardSyncService.observeAutoDeleteEvents()?.subscribe { event ->
            if (event is AutoDeletingEvent.DataSyncEvent) {
                updateLastStreamDurationInDB(event.response)
                updateContentOnBoardChange()
            }
        }
        // The auto-delete subscription is registered so it is disposed along with the other
        // disposables.
        registerDisposable(autoDeleteDisposable)
    }

    private fun callBoardDetailApi() {
        if (!hideTabs) {
            if (Util.isConnected(mContext)) {
                mBoardSyncService?.populateBoardFiles((mBoardKey), false)
            } else {
                restoreActionBar()
            }
        }
    }

    private fun handleFileChanges() {
        // With hideTabs set, a new adapter is built each time instead of swapping the list on the
        // existing one.
        if (mDetailViewAdapter == null || hideTabs) {
            setUpAdapter()
        } else {
            mDetailViewAdapter?.setObservableFileList(boardFileList?.list)
        }
        // The retry screen wins over the empty and loaded states. showRetryScreen sets showRetry,
        // and this class never resets it.
        if (showRetry) {
            fragmentPullList?.visibility = View.GONE
            binding?.expandableLayout?.setExpanded(false, true)
            showRetryScreen()
            return
        }

        val fileList = boardFileList?.list
        val size = fileList?.size ?: 0
        // A missing argument yields "null_bundle_args", which falls to the else branch and changes
        // nothing.
        when (arguments?.getString(UPLOADING_FILE_DETAILS, "null_bundle_args")) {
            FileConstants.FILE_UPLOADING_ADD_FILE -> {
                if (size == 0) {
                    showEmptyView()
                } else {
                    hideEmptyView()
                    showOfflineErrorIfAny()
                }
            }
            FileConstants.FILE_UPLOADING_EMPTY_BOARD -> {
                binding?.errorLayout?.visibility = View.GONE
                if (size == 0) {
                    setTabLoadingForBoard(true)
                    callBoardDetailApi()
                } else {
                    setTabLoadingForBoard(false)
                }
            }
            else -> {
            }
        }
    }

    private fun showOfflineErrorIfAny() {
        (activity as? Obb2DetailActivity)?.showOfflineErrorMessageIfAny()
    }

    private fun hideEmptyView() {
        binding?.emptyView?.root?.visibility = View.GONE
    }


    private fun showEmptyView() {
        // When the binding has no empty view, the inherited mEmptyView shows the board error image
        // instead.
        if (binding?.emptyView == null) {
            mEmptyView?.setErrorBoardImage(true)
        }
        binding?.errorLayout?.visibility = View.GONE
        binding?.emptyView?.emptyNoConFragment?.visibility = View.VISIBLE
    }

    @SuppressLint("CheckResult")
    private fun setUpAdapter() {
        if (binding?.loadingView != null) {
            binding?.loadingView?.visibility = View.GONE
        }
        if (mDetailViewAdapter == null || hideTabs) {
            if (isPublicBoard) {
                mDetailViewAdapter = binding?.publicList?.context?.let {
                    BoardDetailAdapter(
                        it,
                        boardFileList?.list,
                        this,
                        mProgressListener,
                        mIsMultiSelectEnabled,
                        isPublicBoard,
                        mSelectedFileKeys
                    )
                }
                binding?.publicList?.adapter = mDetailViewAdapter
            } else {
                binding?.privateList?.let { it ->
                    it.context?.let { context ->
                        mDetailViewAdapter = BoardDetailAdapter(
                            context,
                            boardFileList?.list,
                            this,
                            mProgressListener,
                            mIsMultiSelectEnabled,
                            isPublicBoard,
                            mSelectedFileKeys
                        )
                    }
                }

                binding?.privateList?.adapter = mDetailViewAdapter
            }
        } else {
            // This does not loop: handleFileChanges calls back here only when the adapter is null
            // or hideTabs is set, and both cases take the creating branch above.
            handleFileChanges()
        }
    }

    private fun setTabLoadingForBoard(boolean: Boolean) {
        if (boolean) {
            // The board key stays in mBoardKeyList while its files load and is removed once
            // loading finishes.
            BoardThumbnailManager.mBoardKeyList?.set(mBoardKey)
        } else {
            //update Adapter
            binding?.loadingView?.isVisible = false
            BoardThumbnailManager.mBoardKeyList?.remove(mBoardKey)
            mDetailViewAdapter?.notifyDataSetChanged()
            // The pull-list completion fires only when the private list is visible.
            if (binding?.privateList?.isVisible == true) {
                fragmentPullList?.refreshDataLoadListComplete(true)
            }
        }
    }

    private fun setupMenuItem(menuItemId: Int, menuItemDrawable: Int) {
        val menuItem = binding?.toolbar?.menu?.findItem(menuItemId)
        if (menuItem?.icon != null) {
            val icon: Drawable? = menuItem.icon
            icon?.let {
                DrawableCompat.n(
                    icon,
                    requireActivity().resources.getColor(menuItemDrawable)
                )
            }
        }
    }

    /**
     * Returns false only when permission is granted but nothing is selected. The offline and
     * permission-request paths return true.
     */
    private fun shareSelectedFiles(): Boolean {
        if (!Util.isConnected(activity)) {
            Util.showCustomSnackBar(
                activity,
                getString(StringResourceIds2.no_connectivity),
                0
            )
            return true
        }
        if (PermissionManager.getPermissionStatus(
                mContext,
                PermissionManager.PermissionCategory.STORAGE
            ) == 0
        ) {
            if (mSelectedFiles.isEmpty()) {
                Util.showCustomSnackBar(
                    activity,
                    getString(StringResourceIds2.select_file_send),
                    -1
                )
                return false
            }
            actionSendMultipleFile(mSelectedFiles)
            changeMultiSelectMode(false)
        } else {
            // 6 is the same value as CODE_STORAGE_PERM.
            initiatePermissionCheck(6)
        }
        return true
    }

    private fun loadCoverPic(coverPicUrl: String?, isCoverFromCamera: Boolean) {
        var imageUrl: String? = coverPicUrl
        if (isCoverFromCamera) {
            if (!imageUrl?.contains("file://")!!) {
                imageUrl = "file://$imageUrl"
            }
        }
        Util.loadGlideImage(context, binding?.coverImage, imageUrl)
    }

    private fun showCoverPicErrorMessage(e: JioTejException) {
        if (activity != null) {
            val errorMessage =
                com.meldalia.cloud.tej.board.util.Util.getErrorMessage(
                    e.code.toString(),
                    activity,
                    view
                )
            if (!TextUtils.isEmpty(errorMessage)) {

                // These four error codes show the alternate not-member dialog; other codes with a
                // message use the standard one.
                if ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(
                        e.code.toString()
                    )
                ) {
                    com.meldalia.cloud.tej.board.util.Util.showNotMemberDialogAlt(
                        activity,
                        errorMessage,
                        true
                    )
                } else {
                    com.meldalia.cloud.tej.board.util.Util.showNotMemberDialog(
                        activity,
                        errorMessage,
                        true
                    )
                }

            } else {
                // With no resolvable message, a generic upload-failed snackbar is shown instead.
                val msg = resources.getString(StringResourceIds2.cover_pic_upload_failed)
                Util.showCustomSnackBar(
                    activity, msg, 0, null
                )
            }
        }
    }

    private fun showEmptyBoard() {
        binding?.coverImage?.visibility = View.INVISIBLE
        binding?.emptyBoardView?.visibility = View.VISIBLE
    }

    /**
     * The dialog is horizontal and cannot be cancelled; updateProgress drives its max and
     * progress.
     */
    private fun showProgressDialog() {
        mProgressDialog = ProgressDialog(activity)
        mProgressDialog?.setMessage(getString(StringResourceIds2.getting_file_msg))
        mProgressDialog?.isIndeterminate = false
        mProgressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        mProgressDialog?.setCancelable(false)
        mProgressDialog?.show()
    }


    private fun showRetryScreen() {
        showRetry = true
        if (isPublicBoard) {
            binding?.publicList?.visibility = View.GONE
        } else {
            binding?.privateList?.visibility = View.GONE
        }
        binding?.retryLayout?.retryView?.visibility = View.VISIBLE
    }

    private fun showToolTip() {
        // The tooltip shows when the flag is unset (default true) or still true. It needs the
        // prefs loaded in onViewCreated.
        if (mToolTipPref != null && mToolTipPref?.getBoolean(
                "upload_file_to_board_tip",
                true
            )!!
        ) {
            // The shared prompt-active flag is reset before a new prompt is shown.
            MaterialTapTargetPrompt.isPromptActive = false
            mTooltip = Util.showTooltip(binding?.fab, activity, "NA", {
                removeToolTip()
                null
            }, null)
        }
    }

    private fun startUploadFileFromGalleryFlow() {
        val intent = Intent(activity, UploadFilesActivity::class.java)
        intent.putExtra("is_gallery_mode", true)
        intent.putExtra("is_board_mode", true)
        intent.putExtra("boardKey", mBoardKey)
        startActivityForResult(
            intent,
            REQUEST_CODE_FILES_FAB
        )
    }
    private fun startUploadFromCameraFlow() {
        val mIntent = Intent(activity, CameraActivity::class.java)
        mIntent.action = "image"
        startActivityForResult(mIntent, 19)
    }
    private fun startUploadFromScannerFlow() {
        JioAnalyticUtil.logScannerClickEvent(
            activity,
            "User_DocScan_Clicked",
            "File upload"
        )
        ScannerLauncher.startScanner(this, 17)
        JioAnalyticUtil.logUploadScanFileEvent(requireContext().applicationContext)
    }
    private fun startUploadFromVideoFlow() {
        val videoCaptureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // Returns quietly when the fragment is detached or no app can capture video.
        if (activity == null || videoCaptureIntent.resolveActivity(
                requireActivity().packageManager
            ) == null
        ) return
        startActivityForResult(
            videoCaptureIntent,
            14
        )
    }

    private fun updateContentOnBoardChange() {
        // The safe cast leaves boardFileList null when the observable is not of this type.
        boardFileList = mBoardSyncService?.getBoardFilesObservable(mBoardKey.toString()) as? ObservableRxList<String, JioBoardFile>
        if (mBoard != null) {
            registerDisposable(
                mBoard?.fileList?.observable?.observeOn(
                    AndroidSchedulers.mainThread()
                )?.subscribe(
                    _boardFilesObserver
                ) { }
            )
            callBoardDetailApi()
            mBoard?.coverPicUrl?.let {
                loadCoverPic(
                    it,
                    !it.contains("http") && !it.contains("https")
                )
            }
        } else {
            // If the board no longer exists, the host activity is finished with RESULT_OK.
            requireActivity().setResult(Activity.RESULT_OK, null)
            requireActivity().finish()
        }
    }

    /**
     * A failure on one object is swallowed so the remaining objects still update. Malformed
     * top-level JSON returns before the board files are repopulated.
     */
    private fun updateLastStreamDurationInDB(mLastStreamDuratiionObj: String) {
        try {
            val objects =
                JSONObject(mLastStreamDuratiionObj).optJSONArray("objects")
            if (objects != null) {
                for (i in 0 until objects.length()) {
                    val obj = objects.getJSONObject(i)
                    try {
                        val objectKey = obj.optString("objectKey")
                        val duration = obj.optString("lastStreamedDuration")
                        val boardKey = obj.optString("boardKey")
                        val lastUpdatedDate = obj.optString("lastUpdatedDate")
                        updateLastStreamDuration(
                            objects.length(),
                            boardKey,
                            objectKey,
                            duration,
                            lastUpdatedDate
                        )

                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }
        try {
            // The second argument passes the current connectivity.
            mBoardSyncService?.populateBoardFiles(mBoardKey.toString(), Util.isConnected(mContext))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun removeToolTip() {
        mTooltip?.dismiss()
    }

    // Update UI After changing the Select mode
    fun changeMultiSelectMode(b: Boolean) {
        // The compare-and-set changes state only on a real transition, so calling with the current
        // mode again clears no selection and rebuilds nothing. The toolbar, menu and title below
        // still refresh on every call.
        if (mIsMultiSelectEnabled?.compareAndSet(!b, b) == true) {
            mDetailViewAdapter?.clearSelectedFiles()
            mSelectedFileKeys.clear()
            mSelectedFiles.clear()
            mDetailViewAdapter?.changeMultiSelectMode(b)
            if (!b) {
                fragmentPullList?.setmPullListMode(PullToRequestListView.MODE_BOTH)
                binding?.expandableLayout?.setExpanded(true, true)
                setUpAdapter()
                fragmentPullList?.refreshData()
                binding?.expandableLayout?.setOnScrollChangeListener(null)
                binding?.bottomNavigation?.visibility = View.GONE
                showFabs()
            } else {
                binding?.bottomNavigation?.visibility = View.VISIBLE
                hideFabs()
            }
        }
        setToolBarMultiSelectDrawables()
        activity!!.invalidateOptionsMenu()
        // Leaving multi-select restores the board title, so mBoard and the binding views must be
        // non-null here.
        if (!mIsMultiSelectEnabled!!.get()) {
            var scrollRange = 0
            if (com.meldalia.cloud.tej.common.Util.isTablet(context)) {
                scrollRange = 77
            }
            binding!!.toolbar!!.title = mBoard!!.title
            binding!!.collapseToolbar!!.title = mBoard!!.title
            // The scroll range is 96 plus 77dp on tablets and 96 plus 0 on phones. At a density of
            // 2, a tablet gets 96 + 154 = 250.
            binding!!.expandableLayout!!.setScrollRange(
                96 + com.meldalia.cloud.tej.common.Util.dpToPx(
                    context,
                    scrollRange
                )
            )
        } else {
            // In multi-select the title shows the selection count, for example "3".
            binding!!.toolbar!!.title = "" + mSelectedFiles.size
            binding!!.collapseToolbar!!.title = "" + mSelectedFiles.size
        }
        updateOfflineIcons()
    }

    private fun updateOfflineIcons() {
        val list: MutableList<JioFile> = mutableListOf()
        for (jioBoardFile in mSelectedFiles!!) {
            list.add(
                com.meldalia.cloud.tej.common.Util.convertBoardFileToJioFile(jioBoardFile, activity)
            )
        }
        if (mActionOffline != null && activity != null) {
            if (!list.isEmpty() && FileUtil.areAllOffline(list)) {
                mActionOffline!!.setIconText(getString(StringResourceIds2.icon_offline))
            } else {
                mActionOffline!!.setIconText(getString(StringResourceIds2.icon_not_offline))
            }
        }
    }

    private fun updateProgress(max: Int, progress: Int) {
        mProgressDialog?.max = max
        mProgressDialog?.progress = progress
    }

    fun uploadBoardCoverPic(fileToUpload: Uri) {
        setProgressBarForCoverPic(true)
        mBoardOperationService?.uploadBoardCoverPic(mBoardKey.toString(), fileToUpload.toString())
            ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer<Boolean> { Util.deleteUnusedFile(fileToUpload) }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    // The error path expects a JioTejException; any other Throwable makes this
                    // cast throw. The DB cleanup runs even after the activity is gone.
                    val e = throwable as JioTejException

                    DbOperationCleaner.clean(
                        activity, mBoard?.boardKey,
                        ErrorMessageResolver.getInstance()?.resolveDetail(activity, e.code)
                    )
                    if (activity != null) {
                        setProgressBarForCoverPic(false)
                        showCoverPicErrorMessage(e)
                    }
                    // The picked file is deleted on both success and failure.
                    Util.deleteUnusedFile(fileToUpload)
                }
            })
    }

    private fun uploadFilesFromBoard(
        list: List<Uri>?,
        mimeTypes: ArrayList<String>?,
        actionType: UploadActionCategory
    ) {
        if (mBoard != null) {
            val uploadId: ArrayList<String>
            if (!Util.isConnected(App.getAppContext())) {
                uploadId = ArrayList()
                if (mimeTypes != null) {
                    // Offline, every upload id is the paused marker. The loop stops once the list
                    // is longer than mimeTypes, so 2 types give 3 markers. Online, null is passed
                    // instead.
                    while (uploadId.size <= mimeTypes.size) {
                        uploadId.add("file_upload_paused")
                    }
                }
                mBoardSyncService?.addUploadingFileToBoard(mimeTypes, mBoardKey, uploadId)
            } else {
                mBoardSyncService?.addUploadingFileToBoard(mimeTypes, mBoardKey, null)
            }
            com.vallelia.jio.jiosdk.autobackup.core.Util.logStatsInfo(
                mContext,
                "***Trigger** BoardDetailFragment uploadFilesFromBoard > requestFileUpload"
            )
            JioDriveAPI.requestFileUpload(
                activity,
                list,
                mBoard?.boardKey,
                true,
                actionType.id,
                "",
                "",
                false
            )
            // The manual-pause flag is cleared after the upload request is queued.
            com.meldalia.cloud.tej.common.Util.clearIsPauseManual()
        }
    }

    override fun cancelSingleUpload(file: JioBoardFile?) {
        // Cancelling happens only while the file's key is still in the observed list.
        file?.key?.let {
            val boardFileList = boardFileList?.getItemByKey(it)
            boardFileList?.let {
                JioDriveAPI.cancelSingleUplaod(
                    App.getAppContext(), file.fileUrl,
                    file.boardKey
                )
            }
        }
    }

    companion object {
        /**
         * getInstance always returns the same cached fragment once one has been created.
         */
        private var mInstance: BoardDetailFragment? = null
        val CODE_STORAGE_PERM = 6
        fun getInstance(): BoardDetailFragment? {
            if (mInstance == null) {
                mInstance = BoardDetailFragment()
            }
            return mInstance
        }
    }
}
