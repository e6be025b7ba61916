package com.meldalia.cloud.tej.board.detail

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jioboardsdk.system.JioBoardAndFileOwner
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.meldalia.cloud.tej.board.common.BoardFileFagment
import com.meldalia.cloud.tej.board.ui.BoardFileOptionMenu
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.ui.materialtaptargetprompt.MaterialTapTargetPrompt
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.ProcessFilesTask
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import java.util.concurrent.atomic.AtomicBoolean
import jio.cloud.drive.log.JioLog
import unnamed.BoardDetailBinding
import unnamed.FragmentHost
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ProcessFilesListener
import unnamed.R
import com.meldalia.cloud.tej.client.picker.common.UploadActionType

class BoardDetailFragment : BoardFileFagment(), CustomSnackBar.Callback,
    AppBarLayout.OnOffsetChangedListener, FragmentHost {

    var mFileOwner: JioBoardAndFileOwner? = null
    private var hideTabs = false
    private var isPublicBoard = false
    private var mActionOffline: ShapeFontButton? = null
     var toogleArrow: Boolean=true
    /**
     * The same AtomicBoolean instance is handed to both adapters, so a mode change here is seen by
     * them without rebinding.
     */
    var mIsMultiSelectEnabled: AtomicBoolean = AtomicBoolean(false)

    var mSelectedFiles: HashSet<JioBoardFile> = HashSet()
    var mOwnFilesSelectedToDelete: HashSet<JioBoardFile> = HashSet()
    /**
     * One set is shared by both adapters, so selection keys stay consistent between the recent
     * list and the main list.
     */
    private val mSelectedFileKeys: HashSet<String> = HashSet()
    var mSharedFileInfoList: HashMap<Uri, SharedFileInfo>? = HashMap()
    var binding: BoardDetailBinding? = null
    private var mDetailViewAdapter: BoardDetailAdapter? = null
    private val mProgressListener: BooleanCallback = object : BooleanCallback {
        override fun onResult(pause: Boolean) {
        }
    }
    var mRecentFileList: List<JioBoardFile>? = null
    var handler: Handler = Handler(Looper.getMainLooper())
    var value = 0
    private var mDetailViewAdapterRecently: BoardDetailAdapterRecentlyPlayed? = null
    override var mFileHelperHook: FilesHelper.FilesHelperHook? = null
    override var optionMenuListener: BoardFileOptionMenu.OptionMenuListener? = null


    fun openCommentScreen(){
        openComment(false)
    }
    fun openWriteComment(){
        openComment(true)
    }
    fun processFilesToUpload(data: Intent) {
        val uris = data.getParcelableArrayExtra("picker_result") as Array<Uri>?
        mSharedFileInfoList?.clear()
        if (uris != null && uris.isNotEmpty()) {
            for (uri in uris) {
                // compareTo == 0 is an exact, case-sensitive match on "content".
                if (uri.getScheme() != null && uri.getScheme().compareTo("content") == 0) {
                    processContentUri(uri, data)
                } else {
                    // This branch hands over the whole picker array and its paths, not only the
                    // current uri.
                    uploadFilesFromBoard(
                        ArrayList(listOf(*uris)), data
                            .getStringArrayListExtra("picker_result_paths"),
                        UploadActionType.STORAGE
                    )
                }
            }
            // The batch task only runs when at least one entry was collected. An empty or absent
            // picker result does nothing.
            if (mSharedFileInfoList != null && mSharedFileInfoList!!.size > 0) {
                ProcessFilesTask(
                    mProcessFileTaskListener,
                    if (SdkWrapper.getInstance()?.fileHelper?.currentFolderKey == null) SdkWrapper.getInstance()?.appRootFolderKey else SdkWrapper.getInstance()?.fileHelper?.currentFolderKey,
                    mSharedFileInfoList, null
                )
                    .processFile()
            }
        }


    }
    fun removeToolTip(){
        // The preference defaults to true, so the tip counts as pending until it is dismissed.
        if (mToolTipPref?.getBoolean(
                "upload_file_to_board_tip",
                true
            ) == true
        ) {

            // The dismissal is only stored while the anchor is visible. Otherwise the tip stays
            // pending.
            if (binding?.uploadTipAnchor?.visibility == View.VISIBLE) {
                mToolTipPref?.edit()?.putBoolean(
                    "upload_file_to_board_tip",
                    false
                )?.apply()
                mTooltip?.dismiss()
            }
        }


    }
    fun retryClicked(){
        // When offline, nothing happens and the retry screen stays up.
        if (Util.isConnected(activity)) {
            hideRetryScreen();

            callBoardDetailApi()
        }

    }
    fun setRecentlyAdapter(recentFileList: List<JioBoardFile>?){
        // A null or empty list leaves the recent section and the stored list unchanged.
        if (recentFileList != null && recentFileList.size > 0) {
            this.mRecentFileList = recentFileList
            binding?.recentFilesTitle?.visibility = View.VISIBLE
            binding?.recentFilesDivider?.visibility = View.VISIBLE
            binding?.recentFilesList?.context?.let {
                mDetailViewAdapterRecently = BoardDetailAdapterRecentlyPlayed(
                    it,
                    recentFileList, this, mProgressListener, mIsMultiSelectEnabled,
                    isPublicBoard, mSelectedFileKeys
                )
            }
            binding?.recentFilesList?.adapter = mDetailViewAdapterRecently
            handleFileChanges()

        }
    }
    fun updateLastStreamDuration(
        length: Int,
        filekey: String?,
        isPublic: String?,
        landingUri: String?,
        playUrl: String?,
    ){
        // A null argument becomes the text "null" through toString(). The call runs on the IO
        // scheduler and its result is handled on the main thread.
        registerDisposable(mBoardOperationService?.updateLastStreamDuration(filekey.toString(),isPublic.toString(),landingUri.toString(),playUrl.toString())?.subscribeOn(
            Schedulers.io()
        )
            ?.observeOn(
                AndroidSchedulers.mainThread()
            )?.subscribe(
                { o: Boolean ->
                    JioLog.d("##########",value.toString()+"  :  "+length)
                    // On success, the recent entry for this file key is reloaded. Failures go to
                    // getOnError with the same length.
                    getRecentlyBoardFile(filekey)
                },
                getOnError(length)
            ))


    }


    private fun initBoardEmptyState() {

        // hideTabs is only ever set to true here, never reset, so once the count is zero it stays
        // set.
        if (mFilesCount == 0) {
            hideTabs = true
        }
        if (binding?.placeholderView != null) {
            binding?.placeholderView?.visibility = View.GONE
        }
        if (hideTabs) {
            // default adapter
            val list = ArrayList<JioBoardFile>()
            // Public boards show their files in a separate list view. Either way the adapter
            // starts with an empty list.
            if(isPublicBoard) {
                mDetailViewAdapter = BoardDetailAdapter(
                    requireActivity(),
                    list, this, mProgressListener, mIsMultiSelectEnabled,
                    isPublicBoard, mSelectedFileKeys
                )
                binding?.publicBoardFilesList?.adapter = mDetailViewAdapter
            } else{
                mDetailViewAdapter = BoardDetailAdapter(
                requireActivity(),
                list, this, mProgressListener, mIsMultiSelectEnabled,
                isPublicBoard, mSelectedFileKeys
            )
                binding?.boardFilesList?.adapter = mDetailViewAdapter
            }


        }
    }


    override fun setToolbarTitle() {

    }

    private fun setProgressBarForCoverPic(show: Boolean) {

    }
    override fun onUploadSheetClosed() {

    }

    override fun OnUploadSheetOpened() {

    }


    override fun onShown(toastId: Int) {
    }

    override fun onDismiss() {
    }


    override fun onDocScannerAction() {

    }

    override fun onPreKitkatUploadDeviceFilesAction() {

    }

    override fun onCreateFolderAction() {

    }

    override fun onCaptureVideoAction() {

    }

    override fun onDeviceFilesAction() {

    }
    override fun onBrateRiaUploadAction() {

    }



    interface BooleanCallback {
        fun onResult(pause: Boolean)
    }


    enum class FileTypeFilter {
        All, IMAGE, VIDEO, AUDIO, OFFLINE, OTHER
    }

    companion object {

        @JvmStatic
        private var mInstance: BoardDetailFragment? = null
         val CODE_STORAGE_PERM = 0
        val instance: BoardDetailFragment?
            get() {
                // Created on first read and reused afterwards. The getter never yields null after
                // this check.
                if (mInstance == null) {
                    mInstance = BoardDetailFragment()
                }
                return mInstance
            }

    }

    private var mTooltip: MaterialTapTargetPrompt? = null
    private var mFilesCount: Int = 0
    private var mToolTipPref: SharedPreferences? = null
    private var mProcessFileTaskListener: ProcessFilesListener? = null

    inner class ActionsHandler {
        var menuItemListener: Toolbar.OnMenuItemClickListener =
            Toolbar.OnMenuItemClickListener { item -> handleMenuItem(this@BoardDetailFragment, item) }

        private fun onOfflineClicked(fragment: BoardDetailFragment, view: View) {
            // Checks run in order: selection, then connectivity, then storage permission. Each
            // failure stops the action.
            if (fragment.mSelectedFiles.isEmpty()) {
                Util.showCustomSnackBar(
                    fragment.activity, fragment.getString(R.string.select_file_offline),
                    -1
                )
                return
            }
            if (!Util.isConnected(fragment.activity)) {
                Util.showCustomSnackBar(
                    fragment.activity, fragment.getString(R.string.no_connectivity),
                    0
                )
                return
            }
            if (PermissionManager.getPermissionStatus(
                    fragment.mContext,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 0
            ) {
                // Passes true when the button's icon text is not the offline icon. The !! relies
                // on mActionOffline still being set, as bindOfflineButton only attaches this
                // listener when it is.
                fragment.actionOfflineAccess(fragment.mActionOffline!!.iconText != fragment.getString(R.string.icon_offline))
            } else
                fragment.initiatePermissionCheck(2020)
        }

        internal fun handleMenuItem(fragment: BoardDetailFragment, item: MenuItem): Boolean {
            val id = item.itemId

            if (id == R.id.action_clear_selection) {
                fragment.changeMultiSelectMode(false)
            } else if (id == R.id.action_send_file) {
                fragment.shareSelectedFiles()
            } else if (id == R.id.action_download_file) {
                fragment.downloadSelectedFiles()
            } else if (id == R.id.action_delete) {
                if (!Util.isConnected(fragment.activity)) {
                    Util.showCustomSnackBar(
                        fragment.activity, fragment.getString(R.string.no_connectivity),
                        0
                    )
                    return true
                }
                fragment.actionDeleteMultipleFiles()
            }
            // Returns true only when delete is blocked for lack of connectivity. Handled items
            // still return false.
            return false
        }

        fun bindOfflineButton() {
            if (mActionOffline != null) {
                mActionOffline!!.setOnClickListener { view -> onOfflineClicked(this@BoardDetailFragment, view) }
            }
        }
    }


}
