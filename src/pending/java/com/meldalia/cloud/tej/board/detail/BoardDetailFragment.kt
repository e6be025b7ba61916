package com.meldalia.cloud.tej.board.detail

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.View
import androidx.core.app.SharedElementCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.vallelia.jio.jioboardsdk.expose.BoardMemberService
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardAndFileOwner
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.board.common.BoardFileFagment
import com.meldalia.cloud.tej.board.ui.BoardFileOptionMenu
import com.meldalia.cloud.tej.board.ui.BoardUploadOptionMenu
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.ui.materialtaptargetprompt.MaterialTapTargetPrompt
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.BoardDetailBinding
import unnamed.BoardFlowConstants
import unnamed.ColorResourceIds
import io.reactivex.functions.Consumer
import unnamed.Constants
import io.reactivex.disposables.Disposable
import unnamed.FileTaskListener
import unnamed.FragmentHost
import unnamed.ResourceIds
import unnamed.StringResourceIds2
import com.galsavik.coresdk.service.UploadActionCategory

class BoardDetailFragment : BoardFileFagment(), CustomSnackBar.Callback2,
        AppBarLayout.f, FragmentHost {
    companion object {
        private var mInstance: BoardDetailFragment? = null
        @JvmField
        var isBoardDeleted = false
        private const val CODE_STORAGE_PERM = 5756
        fun getCodeStoragePerm(): Int {
            return CODE_STORAGE_PERM
        }

        val instance: BoardDetailFragment?
            get() {
                // Created on first access and reused afterwards, so every caller of instance gets
                // the same fragment until mInstance is reset.
                if (mInstance == null) mInstance = BoardDetailFragment()
                return mInstance
            }
    }

    enum class FileTypeFilter {
        All, IMAGE, VIDEO, AUDIO, OFFLINE, OTHER
    }

    private var mUserInfo: JioUser? = null
    private var mFileOwner: JioBoardAndFileOwner? = null
    private var handler = Handler()
    private var boardFileList: ObservableRxList<String, JioBoardFile>? = null
    var binding: BoardDetailBinding? = null
    private var value = 0
    private var mDetailViewAdapter: BoardDetailAdapter? = null
    private var _boardFilesObserver: Consumer<ObservableRxList.ListChange<JioBoardFile>>? = null
    private var mProgressDialog: ProgressDialog? = null
    private var inviteActionCallback: Util.InviteActionCallback? = null
    private var mToolTipPref : SharedPreferences? = null
    private var mTooltip: MaterialTapTargetPrompt? = null
    private var mNameDescClickListener: View.OnClickListener? = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                ResourceIds.board_header, ResourceIds.lbl_board_name -> {
                    // Header and name taps are ignored while multi-select is on, so a selection
                    // gesture never opens board info.
                    if (isMultiSelectModeEnabled)
                        return
                    // Public and private boards open the same info screen and differ only in the
                    // first flag.
                    if (isPublicBoard) {
                        openBoardInfo(false, Constants.BOARD_INFO_SOURCE, binding?.lblBoardName?.text.toString())
                    } else {
                        openBoardInfo(true, Constants.BOARD_INFO_SOURCE, binding?.lblBoardName?.text.toString())
                    }
                }
            }
        }
    }

    private var mBoard: JioBoard? = null
    private var mBoardKey: String? = null
    private var mIsOwner = false
    private var mSnackBarHeight = 0
    private var mBoardMemberServiceConnection: ServiceConnection? = null
    private var boardMemberService: BoardMemberService? = null
    private var mBoardRecentFilesServiceConnection: ServiceConnection? = null
    private var mBoardSyncService: BoardSyncService? = null
    private var mSyncServiceConn: ServiceConnection? = null
    private var mDetailViewAdapterRecently: BoardDetailAdapterRecentlyPlayed? = null
    var mRecentFileList: List<JioBoardFile>? = null
    private var mFilesCount = 0
    private var isPublicBoard = false
    private var mCoverPicInProgress = false
    private var mCoverPicObservable: Disposable? = null
    private var mActionOffline: ShapeFontButton? = null
    private var mFileHelperHook: FilesHelper.Hook? = null
    private var mTmpReenterState: Bundle? = null

    private var showRetry: Boolean = false

    private var hideTabs: Boolean = false

    private var toogleArrow = true

    private val REQUEST_BOARD_PICKER_FLOW = 632
    private val REQUEST_UPLOAD_COVER_PIC_FROM_GALLERY = 629
    private val REQUEST_UPLOAD_COVER_PIC_FROM_CAMERA = 631
    var mSelectedFiles = HashSet<JioBoardFile>()
    private var mIsMultiSelectEnabled = AtomicBoolean(false)

    var mOwnFilesSelectedToDelete: HashSet<JioBoardFile> = HashSet()

    private fun actionDeleteMultipleFiles() {
        // An empty selection only shows a message; no confirmation dialog is opened.
        if (mSelectedFiles.isEmpty()) {
            Util.showCustomSnackBar(activity, getString(StringResourceIds2.select_file_delete), Snackbar.LENGTH_SHORT)
            return
        }
        val handler = Handler()
        // The Handler is bound to the looper of the thread running this method, so onReceiveResult
        // runs there and can touch views.
        val resultReceiver = object : ResultReceiver(handler) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // Any result other than RESULT_OK leaves the selection and the overlay as they
                // were.
                if (resultCode == Activity.RESULT_OK) {
                    // 1 deletes all selected files, 0 only the user's own ones
                    when (resultData?.getInt("DELETE_PREV")) {
                        1 -> {
                            binding?.progressOverlay?.visibility = View.VISIBLE
                            performDeleteRequest(mSelectedFiles)
                        }
                        0 -> {
                            binding?.progressOverlay?.visibility = View.VISIBLE
                            performDeleteRequest(mOwnFilesSelectedToDelete)
                        }
                        else -> {
                            binding?.progressOverlay?.visibility = View.GONE
                            mSelectedFiles.clear()
                        }
                    }
                }
            }
        }
        // The last flag is true when at least one selected file belongs to the user.
        Util.deleteMultipleJioBoardFile(activity, mSelectedFiles.size, mOwnFilesSelectedToDelete.size, resultReceiver, mIsOwner, !mOwnFilesSelectedToDelete.isEmpty())
    }

    private var optionMenuListener: BoardFileOptionMenu.MultiSelectCallback? = object: BoardFileOptionMenu.MultiSelectCallback {
        override fun onSelectionChanged() {
            changeMultiSelectMode(false)
        }

        override fun deleteFromMultiSelect() {
            if (!Util.isConnected(activity)) {
                Util.showCustomSnackBar(activity, getString(StringResourceIds2.no_connectivity), Snackbar.LENGTH_LONG)
            }
            actionDeleteMultipleFiles()
        }
    }

    private val multiselectClickListener = object : BoardFileOptionMenu.MultiSelectClickListener {
        override fun onDelete() {
            if (!Util.isConnected(activity)) {
                Util.showCustomSnackBar(activity, getString(StringResourceIds2.no_connectivity), Snackbar.LENGTH_LONG)
            }
            actionDeleteMultipleFiles()
        }

        override fun onDownloadClicked() {
            downloadSelectedFiles()
        }

        override fun onSendClicked() {
            shareSelectedFiles()
        }

        override fun onOfflineToggled(offline: Boolean) {
            markOffline(offline)
        }
    }

    /**
     * Keyed by Uri, so picking the same Uri twice keeps only one entry.
     */
    private var mSharedFileInfoList: HashMap<Uri, SharedFileInfo>? = HashMap<Uri, SharedFileInfo>()

    private var mListener: BoardUploadOptionMenu.UploadOptionsListener? = object : BoardUploadOptionMenu.UploadOptionsListener {
        override fun onBrateRiaRequested() {

            // A null activity means the fragment is detached, so no picker or message is started.
            if (activity == null) return
            if (Util.isConnected(activity)) {
                Utils.openJCFilePicker(FileUtil.convertJioFileToIFile(FileUtil.getFixedAllFilesFolder(context)), this@BoardDetailFragment, false)
            } else {
                CustomSnackBar.make(requireView(), getString(StringResourceIds2.no_connectivity), 1500).show()
            }
        }

        override fun onDeviceFilesRequested() {

            if (activity == null) return
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            // The picked Uris come back through onActivityResult under request code 15.
            startActivityForResult(intent, 15)
        }

        override fun onGalleryRequested() {

            if (activity == null) return
            startUploadFileFromGalleryFlow()

        }

        override fun onDocScannerRequested() {

            if (activity == null) return
            startUploadFromScannerFlow()
        }

        override fun onPhotoCaptureRequested() {

            if (activity == null) return
            startUploadFromCameraFlow()
        }

        override fun onVideoCaptureRequested() {

            if (activity == null) return
            startUploadFromVideoFlow()
        }
    }

    // Points the shared element transition at the file the user returned to
    private val mCallback: SharedElementCallback = object : SharedElementCallback() {
        override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
            // The reenter state is used once per return and then cleared at the end of this block.
            if (mTmpReenterState != null) {
                val startingPosition = mTmpReenterState?.getInt(BoardFlowConstants.EXTRA_STARTING_POSITION)
                val currentPosition = mTmpReenterState?.getInt(BoardFlowConstants.EXTRA_CURRENT_POSITION)
                // When the user comes back to the file they opened, the default mapping is kept;
                // only a changed, non-negative position is remapped.
                if (startingPosition != currentPosition && currentPosition != null && boardFileList != null
                        && currentPosition >= 0) {
                    // Positions past the end of the list leave the default mapping in place.
                    if (currentPosition < (boardFileList?.size as Int)) {
                        val file = boardFileList?.get(currentPosition)
                        if (isPublicBoard) {
                            // Item views carry the tag key + "_tag"; a null view means the item is
                            // off-screen.
                            val view: View? = binding?.publicBoardFilesRecycler?.findViewWithTag<View>(file?.key + "_tag")
                            if (view != null) {
                                names.clear()
                                file?.key?.let { names.add(it) }
                                sharedElements.clear()
                                file?.key?.let { sharedElements[it] = view }
                            } else {
                                // With no view to animate into, both collections are emptied so no
                                // transition targets the wrong item.
                                names.clear()
                                sharedElements.clear()
                            }
                        } else {
                            val view: View? = binding?.boardFilesRecycler?.findViewWithTag<View>(file?.key + "_tag")
                            if (view != null) {
                                names.clear()
                                file?.key?.let { names.add(it) }
                                sharedElements.clear()
                                file?.key?.let { sharedElements[it] = view }
                            } else {
                                names.clear()
                                sharedElements.clear()
                            }
                        }
                    }
                }
                // Cleared so later mapping calls, such as the next exit transition, don't reuse a
                // stale position.
                mTmpReenterState = null
            }
        }
    }

    // Uploads only those picked files whose paths resolve to existing files
    private var mProcessFileTaskListener: FileTaskListener? = object : FileTaskListener {
        override fun processFileTaskOnPostExecute(map: HashMap<Uri, SharedFileInfo>?, message: String?) {
            dismissProgressDialog()
            // Copied into a list so the keys can be walked while paths are resolved.
            val uris: List<Uri> = ArrayList(map?.keys)
            val paths = ArrayList<String>()
            val existingUris = ArrayList<Uri>()
            for (uri in uris) {
                val path = JioUtils.getPath(mContext, uri)
                // Uris with no resolvable path or no file on disk are dropped; paths and
                // existingUris stay index-aligned. With 3 picked Uris and 1 unresolvable, 2 are
                // uploaded.
                if (!path.isNullOrEmpty() && File(path).exists()) {
                    paths.add(path)
                    existingUris.add(uri)
                }
            }
            uploadFilesFromBoard(existingUris, paths, UploadActionCategory.STORAGE)
        }

        override fun processFileTaskOnPreExecute() {
            showProgressDialog()
        }

        override fun processFileTaskOnProgress(vararg values: Int?) {
            // Index 0 is the current count and index 1 the total; progress is only updated when
            // both are non-null.
            values[0]?.let { current ->
                values[1]?.let { total ->
                    updateProgress(current, total)
                }
            }
        }
    }

    private var mCurrentFilterType: FileTypeFilter? = FileTypeFilter.All
    interface BooleanCallback {
        fun onResult(result: Boolean)
    }

    private val mTabSelectedListener: TabLayout.d = object : TabLayout.d {
        override fun onTabSelected(tab: TabLayout.Tab) {
            if (tab.f() != null) {
                tab.f()?.setColorFilter(resources.getColor(ColorResourceIds.paletteCall2Action), PorterDuff.Mode.SRC_IN)
            }
            // as? yields a null filter when the value isn't a FileTypeFilter, rather than
            // throwing.
            mCurrentFilterType = tab.i() as? FileTypeFilter
            handleFileChanges()
            if (isPublicBoard) {
                // Changing the filter replaces the list contents, so the list returns to the top.
                binding?.publicBoardFilesRecycler?.scrollToPosition(0)
            } else {
                binding?.boardFilesRecycler?.scrollToPosition(0)
            }
            // On public boards the recently played section only shows for the All and Audio filters
            if (isPublicBoard){
                if (mCurrentFilterType?.name  == "All" || mCurrentFilterType?.name == "AUDIO"){
                    // With a null mRecentFileList the section's visibility is left unchanged.
                    if (mRecentFileList != null) {
                        binding?.recentlyPlayedLayout?.visibility = View.VISIBLE
                    }
                }else {
                    // Other filters hide the header and divider along with the section.
                    binding?.recentlyPlayedLayout?.visibility = View.GONE
                    binding?.recentlyPlayedHeader?.visibility = View.GONE
                    binding?.recentlyPlayedDivider?.visibility = View.GONE
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            if (tab.f() != null) {
                tab.f()?.setColorFilter(resources.getColor(ColorResourceIds.gray_80), PorterDuff.Mode.SRC_IN)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }
    private var mIscScrollable = true
    private val mProgressListener: BooleanCallback = object : BooleanCallback {
        override fun onResult(result: Boolean) {
            // True hides the overlay and allows scrolling; false shows the overlay and blocks
            // scrolling.
            mIscScrollable = result
            binding?.progressOverlay.apply {
                if (result) {
                    this?.visibility = View.GONE
                } else {
                    this?.visibility = View.VISIBLE
                }
            }
        }
    }

    private val mSelectedFileKeys = HashSet<String>()
}
