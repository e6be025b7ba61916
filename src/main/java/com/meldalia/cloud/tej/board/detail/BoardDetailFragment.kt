/*
 * Shows one board's files in a filterable grid, with a header for the name, counts, members,
 * comments and cover picture, and a multi-select bar that can delete, download, share, mark
 * offline or copy files to another board. Binding the sync service in onViewCreated starts the
 * flow: the connection loads the board and its observable file list, subscribes the files observer
 * built in initObserver, and calls callBoardDetailApi, which on success wires the per-field
 * observables and the adapter. File list changes reach the grid through handleFileChanges, which
 * filters by the selected tab and switches between the grid and the empty state. Selection state
 * lives in three sets and an AtomicBoolean shared with the adapters, and changeMultiSelectMode
 * resets them together. Uploads, cover picture changes and returns from the viewer come back
 * through onActivityResult, matched by request code.
 */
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
import com.meldalia.cloud.tej.board.addboard.AddToBoardActivity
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
import unnamed.BoardFlowConstants
import unnamed.ColorResourceIds
import io.reactivex.functions.Consumer
import unnamed.Constants
import io.reactivex.disposables.Disposable
import unnamed.FileTaskCallback
import unnamed.FragmentHost
import unnamed.ResourceIds
import unnamed.StringResourceIds2
import com.galsavik.coresdk.service.UploadActionCategory
import android.content.Context
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.compose.runtime.internal.StabilityInferred
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.sdk.SdkWrapper
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import jio.cloud.drive.log.JioLog
import unnamed.FragmentBoardDetailBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import android.graphics.Bitmap
import androidx.annotation.ColorRes
import androidx.core.graphics.drawable.DrawableCompat
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.exception.JioTejException
import org.jetbrains.annotations.Nullable
import unnamed.BitmapUtils
import unnamed.CropCallback
import unnamed.CropFragment
import unnamed.DrawableIds2
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import android.content.ComponentName
import android.os.IBinder
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import unnamed.ErrorMessageResolver
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.meldalia.cloud.tej.board.common.WrapContentGridLayoutManager
import unnamed.DividerItemDecoration
import unnamed.FileType
import android.view.MenuItem
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.GlideException
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.comment.BoardCommentActivity
import com.meldalia.cloud.tej.board.info.BoardInfoActivity
import com.meldalia.cloud.tej.client.util.SharedFilePathUtil
import io.reactivex.subjects.PublishSubject
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.IntentExtras
import com.bumptech.glide.load.DataSource
import com.meldalia.cloud.tej.board.util.Util as BoardUtil
import android.widget.TextView
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.meldalia.cloud.tej.client.ui.UploadOptionsMenu
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.provider.MediaStore
import androidx.core.view.isVisible
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.meldalia.cloud.tej.client.app.ext.UploadFilesActivity
import com.meldalia.cloud.tej.client.picker.CameraActivity
import org.json.JSONException
import org.json.JSONObject
import unnamed.DbOperationCleaner
import unnamed.DocumentScanner
import android.os.Looper
import android.view.ViewTreeObserver
import android.content.ClipData
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.ViewGroup
import com.meldalia.cloud.tej.client.app.ActionPlaceholderActivity
import kotlin.jvm.JvmField
import unnamed.DialogHelper
import com.meldalia.cloud.tej.client.frag.bean.ProcessFileTaskListener

import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import androidx.core.app.ActivityOptionsCompat
import com.meldalia.cloud.tej.board.inter.BoardInterMediateActivity
import com.meldalia.cloud.tej.board.picker.BoardCoverPickerActivity
import androidx.appcompat.widget.Toolbar
import com.meldalia.cloud.tej.common.ProcessFilesTask
import unnamed.R

/**
 * Display the contents of a Board, including its cover photo.
 */
@StabilityInferred(parameters = 0)
class BoardDetailFragment : BoardFileFagment(), CustomSnackBar.Callback,
        AppBarLayout.OnOffsetChangedListener, FragmentHost {
    companion object {
        /**
         * Shared instance created on first read of the getter; onDestroyView clears it, so a read
         * after that builds a new fragment that is not attached to anything.
         */
        private var mInstance: BoardDetailFragment? = null
        @JvmField
        var isBoardDeleted = false
        /**
         * Request code given to the invite action; when a permission answer or activity result
         * with this code arrives, the saved inviteActionCallback runs.
         */
        private const val CODE_STORAGE_PERM = 5756
        fun getCodeStoragePerm(): Int {
            return CODE_STORAGE_PERM
        }

        val instance: BoardDetailFragment?
            get() {
                if (mInstance == null) mInstance = BoardDetailFragment()
                return mInstance
            }
    }

    /**
     * Tab filters. The constant's name is what reaches Util.getFilteredFiles and the viewer
     * intent, and the tab listener compares names with "All" and "AUDIO" as strings, so renaming a
     * constant changes both the filtering and the recently played rule.
     */
    enum class FileTypeFilter private constructor() {
        All,
        IMAGE,
        VIDEO,
        AUDIO,
        OFFLINE,
        OTHER
    }

    private var mUserInfo: JioUser? = null

    private var mFileOwner: JioBoardAndFileOwner? = null

    /**
     * Handler on the thread that creates the fragment; onOptionsItemSelected uses it to enable the
     * invite menu item again after a delay.
     */
    private var handler: Handler = Handler()

    /**
     * Observable list of this board's files keyed by string key, taken from the sync service. It
     * stays null until the service connects, and every filter, key lookup and emptiness check
     * reads it.
     */
    private var boardFileList: ObservableRxList<String, JioBoardFile>? = null

    var binding: FragmentBoardDetailBinding? = null
        private set

    private var value = 0

    /**
     * Main grid adapter. initAdapter, setUpAdapter, onCreateDelayed and initBoardEmptyState all
     * replace it, so code that needs it must read the field each time rather than keep a
     * reference.
     */
    private var mDetailViewAdapter: BoardDetailAdapter? = null

    /**
     * Built by initObserver and then subscribed to the board's file list; the connection builds it
     * first, because subscribing earlier would pass null.
     */
    private var _boardFilesObserver: Consumer<ObservableRxList.RxList<JioBoardFile>>? = null

    private var mProgressDialog: ProgressDialog? = null

    /**
     * Returned by the invite action and run once a storage permission answer or activity result
     * with CODE_STORAGE_PERM arrives.
     */
    private var inviteActionCallback: Util.InviteActionCallback? = null

    /**
     * Preferences that hold the "upload_file_to_board_tip" flag; set in onCreate, and showToolTip
     * does nothing while this is null.
     */
    private var mToolTipPref : SharedPreferences? = null

    private var mTooltip: MaterialTapTargetPrompt? = null

    /**
     * Header click handler. changeMultiSelectMode removes it from the header views while
     * multi-select is on and puts it back afterwards, and it also returns early in that mode.
     * Public boards open board info without the album cover, private boards with it.
     */
    private var mNameDescClickListener: View.OnClickListener? = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                ResourceIds.board_header, ResourceIds.lbl_board_name -> {
                    if (isMultiSelectModeEnabled())
                        return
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

    /**
     * Set to true when the board owner's id equals the signed-in user's title; the delete dialog
     * receives it.
     */
    private var mIsOwner: Boolean = false

    /**
     * Height of the snackbar that is showing, used to lift the floating button by the same amount.
     */
    private var mSnackBarHeight: Int = 0

    /**
     * bindSyncService unbinds any previous connection before it creates and binds a new one, so a
     * second call does not leave two bindings to the same service.
     */
    private var mBoardMemberServiceConnection: ServiceConnection? = null

    private var boardMemberService: BoardMemberService? = null

    private var mBoardRecentFilesServiceConnection: ServiceConnection? = null

    private var mBoardSyncService: BoardSyncService? = null

    private var mSyncServiceConn: ServiceConnection? = null

    private var mDetailViewAdapterRecently: BoardDetailAdapterRecentlyPlayed? = null

    /**
     * Recently played files of a public board, set only when setRecentlyAdapter gets a non-empty
     * list; handleFileChanges uses it to build the list the grid shows.
     */
    private var mRecentFileList: List<JioBoardFile?>? = null

    /**
     * File count taken from the list or the board; zero selects the whole-board empty state and
     * makes initBoardEmptyState set hideTabs.
     */
    private var mFilesCount: Int = 0

    /**
     * Starts from the intent extra and is overwritten from the board once the sync service returns
     * it; it decides which recycler, adapter, menu and floating button the screen uses.
     */
    private var isPublicBoard: Boolean = false

    /**
     * Guard for loadCoverPic: set before a load starts and cleared by the image listener, so calls
     * made while a load runs are dropped.
     */
    private var mCoverPicInProgress: Boolean = false

    /**
     * Holds the first cover picture subscription so that later initCoverPicObserver calls do not
     * subscribe again.
     */
    private var mCoverPicObservable: Disposable? = null

    /**
     * Offline button of the selection bar; its icon text decides whether ActionsHandler adds or
     * removes offline access.
     */
    private var mActionOffline: ShapeFontButton? = null

    override var mFileHelperHook: FilesHelper.FileListHookBase? = null

    // shared element transition
    private var mTmpReenterState: Bundle? = null

    /**
     * True while the retry screen shows; the files observer hides that screen on the next list
     * event.
     */
    private var showRetry: Boolean = false

    /**
     * Set by initBoardEmptyState when the board has no files; it makes setUpAdapter build a new
     * adapter, and the files observer clears it after doing so.
     */
    private var hideTabs: Boolean = false

    /**
     * True while the expandable description area is open; each arrow tap flips it.
     */
    private var toogleArrow = true

    /**
     * Request codes for the three cover picture sources, each handled in its own onActivityResult
     * branch.
     */
    private val REQUEST_BOARD_PICKER_FLOW: Int = 0

    private val REQUEST_UPLOAD_COVER_PIC_FROM_GALLERY = 629

    private val REQUEST_UPLOAD_COVER_PIC_FROM_CAMERA = 631

    /**
     * Selected files; the counter shows its size, and download, share, offline and add-to-board
     * act on it.
     */
    private var mSelectedFiles: HashSet<JioBoardFile> = HashSet()

    /**
     * Passed into every adapter built here, so adapters see the mode change without being told;
     * isMultiSelectModeEnabled reads it.
     */
    var mIsMultiSelectEnabled: AtomicBoolean = AtomicBoolean(false)

    /**
     * Part of the selection owned by the current user, which the delete dialog offers as the
     * alternative to deleting all selected files.
     */
    private var mOwnFilesSelectedToDelete: HashSet<JioBoardFile> = HashSet()

    /**
     * Asks the dialog helper whether to delete, passing the selection size, the owned count, the
     * owner flag and whether any owned file is selected; the answer comes back through a
     * ResultReceiver. An empty selection shows a hint and stops.
     */
    private fun actionDeleteMultipleFiles() {
        if (mSelectedFiles.isEmpty()) {
            Util.showCustomSnackBar(activity, getString(StringResourceIds2.select_file_delete), Snackbar.LENGTH_SHORT)
            return
        }
        // Handler() binds to the calling thread's Looper, so onReceiveResult runs there, which is
        // the main thread when called from a click, and may touch views.
        val handler = Handler()
        val resultReceiver = object : ResultReceiver(handler) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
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
                            // Any other answer, including a missing bundle, hides the overlay and
                            // empties the selection without deleting.
                            binding?.progressOverlay?.visibility = View.GONE
                            mSelectedFiles.clear()
                        }
                    }
                }
            }
        }
        Util.deleteMultipleJioBoardFile(activity, mSelectedFiles.size, mOwnFilesSelectedToDelete.size, resultReceiver, mIsOwner, !mOwnFilesSelectedToDelete.isEmpty())
    }

    /**
     * Callback for the single-file option menu: a selection change leaves multi-select, and delete
     * needs a connection before it opens the delete dialog.
     */
    override var optionMenuListener: BoardFileOptionMenu.MultiSelectCallback? = object: BoardFileOptionMenu.MultiSelectCallback {
        override fun onSelectionChanged() {
            changeMultiSelectMode(false)
        }

        override fun deleteFromMultiSelect() {
            if (!Util.isConnected(activity)) {
                Util.showCustomSnackBar(activity, getString(StringResourceIds2.no_connectivity), Snackbar.LENGTH_LONG)
                return
            }
            actionDeleteMultipleFiles()
        }
    }

    /**
     * Actions offered when several files are selected; each goes to the same handler the bottom
     * bar buttons use.
     */
    private val multiselectClickListener = object : BoardFileOptionMenu.MultiSelectClickListener {
        override fun onDelete() {
            if (!Util.isConnected(activity)) {
                Util.showCustomSnackBar(activity, getString(StringResourceIds2.no_connectivity), Snackbar.LENGTH_LONG)
                return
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
     * Content URIs paired with their resolved file info, filled by processContentUri and handed to
     * ProcessFilesTask; processFilesToUpload clears it at the start of each call.
     */
    private var mSharedFileInfoList: HashMap<Uri, SharedFileInfo>? = HashMap<Uri, SharedFileInfo>()

    /**
     * Choices from the board's plus button; each returns early if the fragment is detached. Device
     * files opens the system document picker for any type with multiple selection, and its answer
     * arrives under request code 15.
     */
    private var mListener: BoardUploadOptionMenu.UploadOptionsListener? = object : BoardUploadOptionMenu.UploadOptionsListener {
        override fun onBrateRiaRequested() {

            if (activity == null) return
            // The file picker opens at the fixed all-files folder only with a connection;
            // otherwise a snackbar shows for 1500 ms.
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
            if (mTmpReenterState != null) {
                val startingPosition = mTmpReenterState?.getInt(BoardFlowConstants.startingItemPositionKey)
                val currentPosition = mTmpReenterState?.getInt(BoardFlowConstants.currentItemPositionKey)
                // Nothing is remapped when the user came back to the item first opened, when the
                // position is missing or negative, or when it lies past the end of the list; the
                // saved state is dropped afterwards in every case.
                if (startingPosition != currentPosition && currentPosition != null && boardFileList != null
                        && currentPosition >= 0) {
                    if (currentPosition < (boardFileList?.size() as Int)) {
                        val file = boardFileList?.get(currentPosition)
                        if (isPublicBoard) {
                            // Cells are found by the tag key + "_tag", while names and map entries
                            // use the bare key. Example: the user opened item 3 and swiped to 5;
                            // if item 5's cell is on screen it becomes the shared view, otherwise
                            // both collections are cleared and no shared element animates.
                            val view: View? = binding?.publicBoardFilesRecycler?.findViewWithTag<View>(file?.getKey() + "_tag")
                            if (view != null) {
                                names.clear()
                                file?.getKey()?.let { names.add(it) }
                                sharedElements.clear()
                                file?.getKey()?.let { sharedElements[it] = view }
                            } else {
                                names.clear()
                                sharedElements.clear()
                            }
                        } else {
                            val view: View? = binding?.boardFilesRecycler?.findViewWithTag<View>(file?.getKey() + "_tag")
                            if (view != null) {
                                names.clear()
                                file?.getKey()?.let { names.add(it) }
                                sharedElements.clear()
                                file?.getKey()?.let { sharedElements[it] = view }
                            } else {
                                names.clear()
                                sharedElements.clear()
                            }
                        }
                    }
                }
                mTmpReenterState = null
            }
        }
    }

    // Uploads only those picked files whose paths resolve to existing files
    private var mProcessFileTaskListener: FileTaskCallback? = object : FileTaskCallback {
        override fun processFileTaskOnPostExecute(map: HashMap<Uri, SharedFileInfo>?, message: String?) {
            dismissProgressDialog()
            val uris: List<Uri> = ArrayList(map?.keys)
            val paths = ArrayList<String>()
            val existingUris = ArrayList<Uri>()
            for (uri in uris) {
                // Only URIs that resolve to a non-empty path of an existing file are kept, and the
                // two lists stay aligned by index. Example: of three URIs, one without a path
                // leaves two entries in each list.
                val path = JioUtils.getPath(mContext, uri)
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
            // ProcessFilesTask sends the total at index 0 and the position at index 1, the order
            // updateProgress takes; progress is only updated when both are non-null.
            values[0]?.let { current ->
                values[1]?.let { total ->
                    updateProgress(current, total)
                }
            }
        }
    }

    /**
     * Filter chosen by the tabs; it becomes null if a tab carries no FileTypeFilter tag, and then
     * null is passed on as the filter name.
     */
    private var mCurrentFilterType: FileTypeFilter? = FileTypeFilter.All

    interface BooleanCallback {
        /*
        To get the Boolean Result back to the caller
         */
        fun onResult(result: Boolean)
    }

    /**
     * Tints the selected tab icon with the call-to-action colour and unselected ones grey;
     * choosing a tab refilters the grid and scrolls it to the top.
     */
    private val mTabSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            if (tab.icon != null) {
                tab.icon?.setColorFilter(resources.getColor(ColorResourceIds.paletteCall2Action), PorterDuff.Mode.SRC_IN)
            }
            // The filter must be stored before handleFileChanges runs, because that method reads
            // it.
            mCurrentFilterType = tab.tag as? FileTypeFilter
            handleFileChanges()
            if (isPublicBoard) {
                binding?.publicBoardFilesRecycler?.scrollToPosition(0)
            } else {
                binding?.boardFilesRecycler?.scrollToPosition(0)
            }
            // On public boards the recently played section only shows for the All and Audio filters
            if (isPublicBoard){
                // The recently played block comes back only if a recent list was loaded; other
                // filters hide its layout, header and divider.
                if (mCurrentFilterType?.name  == "All" || mCurrentFilterType?.name == "AUDIO"){
                    if (mRecentFileList != null) {
                        binding?.recentlyPlayedLayout?.visibility = View.VISIBLE
                    }
                }else {
                    binding?.recentlyPlayedLayout?.visibility = View.GONE
                    binding?.recentlyPlayedHeader?.visibility = View.GONE
                    binding?.recentlyPlayedDivider?.visibility = View.GONE
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            if (tab.icon != null) {
                tab.icon?.setColorFilter(resources.getColor(ColorResourceIds.gray_80), PorterDuff.Mode.SRC_IN)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    /**
     * Cleared while the progress overlay is up; the grid layout managers check it, so the list
     * cannot scroll under the overlay.
     */
    private var mIscScrollable = true

    /**
     * Given to every adapter: true hides the overlay and lets the lists scroll, false shows it and
     * stops scrolling.
     */
    private val mProgressListener: BooleanCallback = object : BooleanCallback {
        override fun onResult(result: Boolean) {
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

    /**
     * Object keys of the selected files, shared with the adapters to mark cells;
     * onSelectionActionClick and the share link payload read it.
     */
    private val mSelectedFileKeys: HashSet<String> = HashSet()

    /**
     * Installs a hook on the file helper so network, download and sponsored-board events reach
     * this screen; onDestroy removes whatever hook mFileHelperHook holds at that time.
     */
    private fun attachHookToHelper() {
        mFileHelperHook = (object : FilesHelper.FileListHookBase() {
            override fun networkChanged(isWifiConnected: Boolean) {
                super.networkChanged(isWifiConnected)
                // A refetch happens only on Wi-Fi and only when the list is loaded and empty; a
                // list that already has files is left alone.
                if (isWifiConnected && boardFileList != null) {
                    val list = boardFileList
                    if (list != null) {
                        val list_ = list.getList()
                        if (list_ != null && list_.size == 0) {
                            callBoardDetailApi()
                        }
                    }
                }
            }

            override fun onFetchUploadQueue(
                uploadFileList: List<UploadFile>?,
                isBackup: Boolean
            ) {
            }
            override fun refreshSponsoredContentBoard() {
                try {
                    // Pops the host activity's framework fragment back stack; any exception is
                    // printed and ignored.
                    val activity = activity
                    if (activity != null) {
                        val fragmentManager = activity.fragmentManager
                        fragmentManager?.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onDownloadComplete(jioFile: JioFile?, resultCode: Int) {
                // Looks for the finished file among the adapter's current items by object key,
                // ignoring case, refreshes only that cell and then refilters. With no match, or
                // with no adapter, nothing changes.
                if (jioFile == null || mDetailViewAdapter == null) {
                    return
                }
                val jioBoardFile =
                    Util.convertFileToBoardJioFile(jioFile, activity)
                val mAdapterDetail = mDetailViewAdapter
                var jioBoardFileFromColl: JioBoardFile? = null
                var position = -1
                val detailItemList =
                    mAdapterDetail?.getCurrentAdapterColl()
                if (detailItemList != null) {

                    val size = detailItemList.size
                    for (i in 0 until size) {
                        if (detailItemList[i].file != null) {
                            if (!TextUtils.isEmpty(detailItemList[i].file?.objectKey)) {
                                if (detailItemList[i].file?.objectKey.equals(
                                        jioBoardFile.objectKey,
                                        ignoreCase = true
                                    )
                                ) {
                                    position = i
                                    jioBoardFileFromColl = detailItemList[i].file
                                    break
                                }
                            }
                        }
                    }
                }
                if (position != -1) {
                    mDetailViewAdapter?.notifyItemChanged(jioBoardFileFromColl, position)
                    handleFileChanges()
                }
            }
        })
        SdkWrapper.getInstance()?.fileHelper?.setHook(mFileHelperHook)
    }

    /**
     * Pads single-digit positive counts with a leading zero.
     */
    private fun addSuffix(count: Int): String {
        // Example: 5 gives "05", 12 gives "12", and 0 stays "0" because only 1 to 9 are padded.
        val str: String = if (count > 0 && count < 10) {
            "0"
        } else {
            ""
        }
        return str + count
    }

    /**
     * Binds the member service and the sync service; the sync connection does the main loading
     * once it connects, so mBoardKey must already be set. BIND_AUTO_CREATE starts each service if
     * it is not running.
     */
    private fun bindSyncService() {
        if (mBoardMemberServiceConnection != null) {
            requireActivity().unbindService(mBoardMemberServiceConnection!!)
        }
        initBoardMemberServiceConnection()
        val boardMemberIntent = Intent(activity, BoardMemberService::class.java)
        mBoardMemberServiceConnection?.let {
            requireActivity().bindService(
                boardMemberIntent,
                it,
                Context.BIND_AUTO_CREATE
            )
        }
        if (mSyncServiceConn != null) {
            requireActivity().unbindService(mSyncServiceConn!!)
        }
        initSyncServiceConnection()
        val intent = Intent(activity, BoardSyncService::class.java)
        mSyncServiceConn?.let {
            requireActivity().bindService(intent, it, Context.BIND_AUTO_CREATE)
        }
    }

    private fun addBoardFilesCountObservable() {
        // Counts are delivered on the scheduler from AndroidSchedulers.mainThread() before any view is touched. If mBoard
        // is null, no subscription is made.
        val disposable = mBoard?.filesCountObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { count: Int ->
                val boardFileCountText: String? = binding?.boardCountLayout?.fileCountText
                    ?.resources
                    ?.getQuantityString(
                        R.plurals.files,
                        count,
                        count
                    )
                binding?.boardCountLayout?.fileCountText?.setText(boardFileCountText)
            }
        registerDisposable(disposable)
    }

    /**
     * Each member count updates the plural text. A shared album with a bound member service also
     * reloads the recent member avatars; otherwise all avatar views are hidden.
     */
    private fun addBoardMemberCountObservable() {
        val disposable = mBoard?.membersCountObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { count: Int ->
                val boardMemberCountText = binding?.boardCountLayout?.memberCountText
                    ?.resources
                    ?.getQuantityString(
                        R.plurals.members,
                        count,
                        count
                    )
                binding?.boardCountLayout?.memberCountText?.setText(boardMemberCountText)
                if (mBoard != null && mBoard?.isShareAlbum == true && boardMemberService != null) {
                    setBoardMembers(boardMemberService?.getRecentMembers(mBoardKey.toString()))
                } else {
                    binding?.memberAvatarLayout?.memberImageOne?.visibility = View.GONE
                    binding?.memberAvatarLayout?.memberImageTwo?.visibility = View.GONE
                    binding?.memberAvatarLayout?.memberImageThree?.visibility = View.GONE
                    binding?.memberAvatarLayout?.memberFrameOne?.visibility = View.GONE
                    binding?.memberAvatarLayout?.memberFrameTwo?.visibility = View.GONE
                    binding?.memberAvatarLayout?.moreMembersText?.visibility = View.GONE
                }
            }
        registerDisposable(disposable)
    }

    /**
     * Converts each selected file for the helper's send action, pairs it with the board key, then
     * empties the selection set; the caller leaves multi-select.
     */
    private fun actionSendMultipleFile(selectedFiles: HashSet<JioBoardFile>) {
        val files: ArrayList<IFile> = ArrayList()
        val map: HashMap<String, String> =
            HashMap()
        for (file: JioBoardFile in selectedFiles) {
            if (mBoard != null) {
                map[mBoard!!.getBoardKey().toString()] = file.objectKey.toString()
            }
            files.add(
                Util.convertBoardFileToIFile(
                    file,
                )
            )
        }
        SdkWrapper.getInstance()?.fileHelper?.takeActionForSendBoardFile(
            activity,
            map,
            files
        )
        mSelectedFiles.clear()
    }

    /**
     * Each emitted name shows in the header and in the collapsed title and is saved in the login
     * preferences under "boardName".
     */
    private fun addBoardNameObservable() {
        val disposable = mBoard?.boardNameObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { boardName: String? ->
                binding?.boardNameText?.setText(boardName)
                binding?.boardNameTitle?.setText(boardName)
                context?.let {
                    val prefManager =
                        LoginPrefManager.getInstance(it)
                    prefManager?.putString("boardName", boardName)
                }
                JioLog.d("##############KKKK", boardName)
            }
        registerDisposable(disposable)
    }

    /**
     * When the board is reported REMOVED while the fragment is attached, the upload menu is hidden
     * and the not-member dialog explains that the board no longer exists.
     */
    private fun addBoardStatusObservable() {
        val disposable = mBoard?.statusObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { status: JioBoard.Status? ->
                if (status === JioBoard.Status.REMOVED && isAdded) {
                    com.meldalia.cloud.tej.board.util.Util.hideUploadOptionMenu()
                    com.meldalia.cloud.tej.board.util.Util.showNotMemberDialog(
                        activity,
                        getString(StringResourceIds2.board_no_longer_exist),
                        true
                    )
                }
            }
        registerDisposable(disposable)
    }

    /**
     * Comment counts are shaped by getFormattedCommentCountText before they reach the view.
     */
    private fun addCommentCountObservable() {
        val disposable = mBoard?.commentCountObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { commentCount: Int ->
                if (binding != null && binding?.commentCountText != null) {
                    binding?.commentCountText?.setText(
                        getFormattedCommentCountText(
                            commentCount
                        )
                    )
                }
            }
        registerDisposable(disposable)
    }

    /**
     * Queues one download per selected file through the helper, then empties the selection.
     */
    private fun actionDownloadMultipleFiles(selectedFiles: HashSet<JioBoardFile>) {
        for (file: JioBoardFile in selectedFiles) {
            SdkWrapper.getInstance()?.fileHelper?.takeActionForDownloadFile(
                Util.convertBoardFileToIFile(
                    file,
                )
            )
        }
        mSelectedFiles.clear()
    }

    /**
     * Puts each selected file into the shared file cache as a converted file and collects its
     * object key, then asks the helper to add or remove offline access for those keys and leaves
     * multi-select.
     */
    private fun actionOfflineAccess(isAdd: Boolean) {
        val jioFileCache: JioFileCache? = JioFileCache.getInstance()
        val objectKeys: ArrayList<String> =
            ArrayList()
        for (file: JioBoardFile in mSelectedFiles) {
            val jioFile: JioFile = Util.convertBoardFileToJioFile(file, mContext)
            jioFileCache?.putFile(jioFile)
            objectKeys.add(file.objectKey.toString())
        }
        activity?.let {
            SdkWrapper.getInstance()?.fileHelper?.takeActionForOfflineAccess(
                it,
                objectKeys,
                isAdd,
                true
            )
        }
        changeMultiSelectMode(false)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun addTransitionName() {
        binding?.coverImage?.transitionName =
            resources.getString(StringResourceIds2.shared_transition_coverpic)
        binding?.boardNameText?.transitionName =
            resources.getString(StringResourceIds2.shared_transition_boardname)
        binding?.boardCountLayout?.fileCountText?.transitionName =
            resources.getString(StringResourceIds2.shared_transition_fileCount)
        binding?.boardCountLayout?.memberCountText?.transitionName =
            resources.getString(StringResourceIds2.shared_transition_memberCount)
    }

    interface OnToggleListener {
        fun onToggle(enabled: Boolean)
    }

    private fun calculateFABTranslation(): Int {
        // Example: a snackbar of height 120 gives -120, moving the button up; a zero or negative
        // height gives 0.
        return Math.max(0, mSnackBarHeight) * -1
    }

    /**
     * Loads the board's files through the sync service, passing whether a connection exists. On
     * success with a known board it subscribes the name, count, status and cover observables,
     * fills the header, chooses grid or empty state and reloads members; a missing board ends the
     * screen. Each successful call subscribes these observables again.
     */
    private fun callBoardDetailApi() {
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
                            binding?.boardInfo?.memberCountView?.visibility = View.GONE
                            binding?.boardInfo?.memberIconView?.visibility = View.GONE
                        }
                        addCommentCountObservable()
                        addBoardStatusObservable()
                        initCoverPicObserver()
                        initBoardContents(mBoard)
                        // The elvis operator binds tighter than the comparison, so a missing list
                        // counts as zero files.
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
                                setBoardMembers(boardMemberService?.getRecentMembers(mBoardKey.toString()))
                            }
                        }
                        // Files still uploading to this board are handed back to the sync service
                        // with their status, so they appear in the list after each load.
                        val uploadingFilesPathsForBoard = SdkWrapper.getInstance()?.fileHelper?.getUploadingFilesPathsForBoard(mBoardKey)
                        mBoardSyncService?.addUploadingFileToBoard(uploadingFilesPathsForBoard?.get("list"), mBoardKey, uploadingFilesPathsForBoard?.get("status"))
                    } else {
                        requireActivity().setResult(Activity.RESULT_OK, null)
                        requireActivity().finish()
                    }
                }
                Single.just(true)
            }
            ?.subscribeOn(Schedulers.io())
            ?.subscribe())
    }

    /**
     * Tints the back arrow with the given colour; the toolbar collapse handler switches between
     * white and grey.
     */
    private fun changeHomeAsBackButton(@ColorRes color: Int) {
        val upArrow = requireActivity().resources.getDrawable(
            DrawableIds2.ic_activity_back
        )
        DrawableCompat.setTint(
            upArrow,
            requireActivity().resources.getColor(color)
        )
        (activity as? BoardDetailActivity)?.supportActionBar?.setHomeAsUpIndicator(upArrow)
    }

    private fun checkIfTextUpdated(@Nullable oldText: String?, @Nullable updatedText: String?): Boolean {
        // Example: old "a" and new "b" give true; equal values give false, and a null old value
        // gives false whatever the new one is.
        return !(oldText == null || oldText == updatedText)
    }

    /**
     * Offline, only a snackbar shows. Online, a crop screen opens; on crop the header shows the
     * image scaled to 512, the upload task starts with UploadCallback and the crop screen is
     * popped.
     */
    private fun cropImageAndUpload(uri: Uri?, circular: Boolean) {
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
                    binding?.fab?.show()
                }

                override fun onImageCropped(bitmap: Bitmap?) {
                    binding?.coverImage?.setImageBitmap(bitmap?.let {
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
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
            // The crop screen replaces the board detail container and sits on the back stack, so
            // back returns here; the floating button stays hidden until a crop or a cancel.
            val cropFragment = CropFragment.newInstance(callback, uri, true, circular, 1)
            binding?.fab?.hide()
            if (null != cropFragment) {
                requireActivity().supportFragmentManager.beginTransaction().replace(
                    ResourceIds.board_detail_frag,
                    cropFragment
                ).addToBackStack(null).commit()
            }
        }
    }

    /**
     * Dismisses the progress dialog only while the fragment is attached and the dialog shows.
     */
    private fun dismissProgressDialog() {
        if (null != activity) {
            if (mProgressDialog != null && mProgressDialog!!.isShowing) mProgressDialog?.dismiss()
        }
    }

    /**
     * Returns true when there is no connection and false otherwise. With storage permission it
     * downloads the selection and leaves multi-select; an empty selection only shows a hint.
     */
    private fun downloadSelectedFiles(): Boolean {
        if (!Util.isConnected(activity)) {
            Util.showCustomSnackBar(
                activity,
                getString(StringResourceIds2.no_connectivity),
                Snackbar.LENGTH_LONG
            )
            return true
        } else {
            val status = PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE)
            if (status == 0) {
                if (mSelectedFiles.isEmpty()) {
                    Util.showCustomSnackBar(activity, getString(StringResourceIds2.select_file_msg_download), Snackbar.LENGTH_SHORT)
                    return false
                }
                actionDownloadMultipleFiles(mSelectedFiles)
                changeMultiSelectMode(false)
            } else {
                // Without storage permission, the request carries this action's own code and the
                // download does not start here.
                initiatePermissionCheck(2015)
            }
        }
        return false
    }

    /**
     * Builds the error handler for the recently played calls; only a JioTejException produces a
     * message, and other throwables show nothing.
     */
    private fun getOnError(numberOfItems: Int): Consumer<Throwable> {
        return Consumer { e: Throwable ->
            setProgressBarForCoverPic(false)
            if (e is JioTejException) {
                val exception: JioTejException
                exception = e
                // The message comes from the code; when it is empty the exception's own text is
                // shown, and when that is also empty a generic message.
                val DisplayMsg = com.meldalia.cloud.tej.board.util.Util.getErrorMessage(exception.code.toString(), activity, view)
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
                        Snackbar.LENGTH_SHORT
                    )
                } else {
                    Util.showCustomSnackBar(
                        activity,
                        getString(StringResourceIds2.something_went_wrong),
                        Snackbar.LENGTH_SHORT
                    )
                }
            }
        }
    }

    /**
     * Refilters the current file list for the chosen tab and chooses between the whole-board empty
     * state, the filter's empty state and the grid. Nothing happens before boardFileList exists.
     */
    private fun handleFileChanges() {
        boardFileList?.let {
            // Filtering uses the full list, while the first check uses the total count. Example:
            // 10 files and the IMAGE tab with no images give the filter's empty state, not the
            // whole-board one.
            var filteredFiles = Util.getFilteredFiles(mCurrentFilterType?.name, it.getList())
            val i = it.getList()?.size
            if (null != i) mFilesCount = i
            if (mFilesCount == 0) {
                showToolTip()
                initBoardEmptyState()
                showEmptyBoard()
            } else if (filteredFiles.size == 0) {
                initBoardEmptyState(mCurrentFilterType ?: FileTypeFilter.All)
                showEmptyBoard()
            } else {
                hideEmptyBoard()
                if (isPublicBoard && null != mDetailViewAdapter) {
                    // On a public board with an adapter, the grid shows the list built from the
                    // filtered files and the recently played ones; when that list is empty the
                    // "you might like" title is hidden.
                    if (Util.getYouMightLikeThisList(filteredFiles, mRecentFileList?.requireNoNulls())?.isEmpty()==true) {
                        binding?.youMightLikeTitle?.visibility = View.GONE
                    }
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

    /**
     * Shows the cover and hides the empty board layout; showEmptyBoard does the reverse.
     */
    private fun hideEmptyBoard() {
        binding?.coverImage?.visibility = View.VISIBLE
        binding?.emptyBoardLayout?.visibility = View.GONE
    }

    /**
     * Shows the board content again, hides the retry view and refilters the list.
     */
    private fun hideRetryScreen() {
        showRetry = false
        if (isPublicBoard) {
            binding?.publicBoardContent?.visibility = View.VISIBLE
        } else {
            binding?.boardContent?.visibility = View.VISIBLE
        }
        binding?.retryView?.container?.visibility = View.GONE
        handleFileChanges()
    }

    /**
     * Sets up the toolbar, floating button, overflow icon and grid, and shows any message passed
     * in the intent extra "add_to_board_msg".
     */
    private fun init() {
        binding?.collapsingToolbar?.title = ""
        binding?.appBar?.addOnOffsetChangedListener(this)
        Util.setUpFabButton(binding?.fab, activity)
        setHasOptionsMenu(true)
        resetOverFlowIcon(ColorResourceIds.paletteSecondary)
        initRecyclerView()
        val fromNotification = requireActivity().intent.getStringExtra("add_to_board_msg")
        if (!TextUtils.isEmpty(fromNotification)) {
            Util.showCustomSnackBar(activity, fromNotification, Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Starts the grid adapter without a list; files arrive later through setFilteredList or
     * through a replacement adapter. Public boards also get the recently played adapter.
     */
    private fun initAdapter() {
        mDetailViewAdapter = BoardDetailAdapter(
            requireActivity(),
            null,
            this,
            mProgressListener,
            mIsMultiSelectEnabled,
            isPublicBoard,
            mSelectedFileKeys
        )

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

    /**
     * Fills the header from the board as it is now, before the observables send updates; an intent
     * with the open-board-comment action opens the comment screen at once.
     */
    private fun initBoardContents(board: JioBoard?) {
        if (board == null) {
            return
        }
        binding?.boardName?.text = board.getBoardName()
        binding?.boardTitle?.text = board.getBoardName()

        val filesCountText = binding?.boardStats?.getFilesCount()?.resources?.getQuantityString(R.plurals.files, board.getFilesCount(), board.getFilesCount())
        val membersCountText = binding?.boardStats?.getMembersCount()?.resources?.getQuantityString(R.plurals.members, board.getMembersCount(), board.getMembersCount())

        binding?.boardStats?.getFilesCount()?.text = filesCountText
        binding?.boardStats?.getMembersCount()?.text = membersCountText

        binding?.commentCount?.text = getFormattedCommentCountText(board.getCommentsCount())

        if (requireActivity().intent != null && "android.intent.action.OPEN_BOARD_COMMENT" == requireActivity().intent.action) {
            openComment(false)
        }
    }

    /**
     * Empties the adapter's list, but only when both the board and the adapter exist.
     */
    private fun initBoardEmptyState(fileType: FileTypeFilter) {
        // show empty screen
        if (mBoard != null) {
            val fileList = ArrayList<JioBoardFile>()
            if (mDetailViewAdapter != null) {
                mDetailViewAdapter!!.setFileList(fileList)
            }
        }
    }

    /**
     * Stores the member service from its binder once connected; avatars are read from it on the
     * next member count or detail load.
     */
    private fun initBoardMemberServiceConnection() {
        mBoardMemberServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                registerServiceConnection(this)
                val binder = service as? BoardMemberService.LocalBinder
                boardMemberService = binder?.service
            }

            override fun onServiceDisconnected(name: ComponentName) {

            }
        }
    }

    /**
     * Subscribes once to the board's cover picture URL and loads each new value on the main
     * thread.
     */
    private fun initCoverPicObserver() {
        if (mCoverPicObservable == null) {
            mCoverPicObservable = this.mBoard?.coverPicObservable?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe({
                        // A URL without "http" is loaded as a thumbnail, without the large-size
                        // suffix; errors are ignored.
                        loadCoverPic(it.toString(), it == null || (!it.contains("http") && !it.contains("https")))
                    }, { })
        }
    }

    private fun initCustomViews() {
        changeHomeAsBackButton(ColorResourceIds.paletteSecondary)
    }

    /**
     * Builds the consumer for the board's file list events. While the count is zero or no adapter
     * exists, every non-error event sets up the adapter and refilters, then stops; otherwise the
     * event type selects what is done.
     */
    private fun initObserver() {
        super.setToolbarTitle()
        _boardFilesObserver = Consumer<ObservableRxList.RxList<JioBoardFile>> {
            // The count is read from the board, not from the list in the event.
            mFilesCount = mBoard?.getFilesCount() as Int
            // Hide retry screen if still visible
            if (showRetry)
                hideRetryScreen()
            if ((mFilesCount == 0) || mDetailViewAdapter == null) {
                if (it?.changeType?.name?.equals(ObservableRxList.ChangeType.ERROR.name, true) == true) {
                    // DO NOTHING
                } else {
                    setUpAdapter()
                    handleFileChanges()
                    hideTabs = false
                    return@Consumer
                }

            }
            val changeType = it?.changeType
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
                // A refresh on a public board reloads the recently played list and scrolls to the
                // top.
                ObservableRxList.ChangeType.REFRESH -> {
                    if (isPublicBoard) {
                        getRecentlyBoardFile(mBoardKey)
                        binding?.scrollView?.scrollTo(0, 0)
                    }
                }
                // A resolvable error code shows the retry screen only when the list is still
                // empty; a code with a message also opens the not-member dialog, in its alternate
                // form for the listed codes.
                ObservableRxList.ChangeType.ERROR -> {
                    val errorCode = changedObject?.code

                    if (ErrorMessageResolver.instance?.resolveErrorCode(this.activity, errorCode) != null) {
                        if (boardFileList?.getList() != null && boardFileList?.getList()!!.size == 0)
                            showRetryScreen()
                    }

                    val errorMessage = BoardUtil.getErrorMessage(errorCode.toString(), activity, view)

                    if (!TextUtils.isEmpty(errorMessage)) {
                        if ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(errorCode.toString())) {
                            BoardUtil.showNotMemberDialogAlt(this.activity, errorMessage, false)
                        } else {
                            BoardUtil.showNotMemberDialog(this.activity, errorMessage, false)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Once the operations service connects, its service is stored and the recently played list for
     * this board is fetched.
     */
    private fun initRecentFileServiceConnection() {
        mBoardRecentFilesServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                registerServiceConnection(this)
                val binder = service as? BoardOperationsService.ServiceBinder
                mBoardOperationService = binder?.getService()
                getRecentlyBoardFile(mBoardKey)
            }

            override fun onServiceDisconnected(name: ComponentName) {
            }
        }
    }

    /**
     * Both grids use four columns; scrolling is allowed only while mIscScrollable is true and the
     * base manager allows it.
     */
    private fun initRecyclerView() {
        val layoutManager = object : WrapContentGridLayoutManager(activity, 4) {
            override fun canScrollVertically(): Boolean {
                return mIscScrollable && super.canScrollVertically()
            }
        }
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {
                // Each item reports how many of the four columns it takes.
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
                    // Recently played items report their own column span.
                    return mDetailViewAdapterRecently?.getItemAt(position)!!.colSpan
                }
            })
            binding?.recentlyPlayedRecyclerView?.layoutManager = layoutManagerRecently
            activity?.let { DividerItemDecoration(it) }?.let { binding?.recentlyPlayedRecyclerView?.addItemDecoration(it) }
            binding?.recentlyPlayedRecyclerView?.itemAnimator = DefaultItemAnimator()
        }
    }

    /**
     * Builds the sync connection. The order of steps on connect matters: the files observer is
     * built, the board is looked up, the public flag is updated before the adapters are created,
     * and only then is the file list subscribed and the detail load started.
     */
    private fun initSyncServiceConnection() {
        mSyncServiceConn = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName,
                                            iBinder: IBinder) {
                registerServiceConnection(this)
                mBoardSyncService = (iBinder as? BoardSyncService.LocalBinder)?.service
                // The files observer must exist before the board's file list is subscribed further
                // down.
                initObserver()

                mBoard = mBoardSyncService?.getBoardByKey(mBoardKey.toString())

                if (mBoard != null){
                    if (!isPublicBoard)
                    {
                        // A board that the intent called private but turns out to be public loses
                        // the floating button and redraws its menu before the flag changes.
                        if (mBoard?.isPublicBoard() == true)
                        {
                            binding?.fab?.hide()
                            activity?.invalidateOptionsMenu()
                        }
                    }

                    isPublicBoard = mBoard?.isPublicBoard()==true
                }

                boardFileList = mBoardSyncService?.getBoardFilesObservable(mBoardKey.toString())
                mFilesCount = boardFileList?.list?.size ?: 0
                initAdapter()



                if (boardFileList != null)
                {
                    if (mBoard != null)
                    {
                        // The empty state depends on the board's own count, not on the list size
                        // read just above.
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
                        // Ownership needs the owner id to be non-null and equal to the signed-in
                        // user's title.
                        if (mBoard?.getBoardOwnerInfo()?.ownerUserId != null && mBoard?.getBoardOwnerInfo()?.ownerUserId == mUserInfo?.title) {
                            mIsOwner = true
                        }
                    }
                    registerDisposable(mBoard?.getFileList()?.observable?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(_boardFilesObserver) { throwable -> throwable.printStackTrace() })
                }
                callBoardDetailApi()
                // Offline, the detail load brings nothing new, so the stored cover URL is loaded
                // directly.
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

    /**
     * Online, fetches an invite link with the progress view up, then hands it to the invite
     * action, whose returned callback waits for the storage permission answer. Errors resolve
     * their code to a dialog message.
     */
    private fun inviteToBoard() {
        if (!com.meldalia.cloud.tej.common.Util.isConnected(activity)) {
            val string = resources.getString(StringResourceIds2.no_connectivity)
            com.meldalia.cloud.tej.common.Util.showCustomSnackBar(activity, string, Snackbar.LENGTH_SHORT)
            return
        }
        binding?.progressView?.visibility = View.VISIBLE
        registerDisposable(boardMemberService?.getBoardInviteLink(mBoardKey.toString())
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ inviteLink ->
                    if (binding?.progressView != null) {
                        binding?.progressView?.visibility = View.GONE
                    }
                    inviteActionCallback = com.meldalia.cloud.tej.common.Util.takeInviteAction(activity, null, null, inviteLink, getCodeStoragePerm(), mBoard?.getBoardName())
                }) { throwable ->
                    if (binding?.progressView != null) {
                        binding?.progressView?.visibility = View.GONE
                    }
                    val code = (throwable as? JioTejException)?.code
                    val errorMessage = com.meldalia.cloud.tej.board.util.Util.getErrorMessage(code.toString(), activity, view)
                    if (!TextUtils.isEmpty(errorMessage)) {
                        if ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(code.toString())) {
                            com.meldalia.cloud.tej.board.util.Util.showNotMemberDialogAlt(activity, errorMessage, true)
                        } else {
                            com.meldalia.cloud.tej.board.util.Util.showNotMemberDialog(activity, errorMessage, true)
                        }
                    }
                })
    }

    /**
     * True when the board has no files, no image files, an image count of zero or less, or when
     * the helper says an image is already the cover; board info and the cover menu receive it.
     */
    private val isEmptyBoard: Boolean
        get() {
            return mBoard?.getFilesCount() == 0 || !com.meldalia.cloud.tej.common.Util.boardContainsSpecificFileType(FileType.IMAGE, boardFileList?.list?.toList()?.filterNotNull()) || com.meldalia.cloud.tej.common.Util.boardContainsSpecificFileTypeCount(FileType.IMAGE, boardFileList?.list?.toList()?.filterNotNull()) <= 0 || com.meldalia.cloud.tej.common.Util.isFileAllreadyCoverPic(FileType.IMAGE, boardFileList?.list?.toList()?.filterNotNull(), mBoard)
        }

    /**
     * Loads the cover into the header unless a load is already running. A failed load shows the
     * empty album picture.
     */
    private fun loadCoverPic(url: String, isThumbnail: Boolean) {
        if (mCoverPicInProgress) {
            return
        }
        mCoverPicInProgress = true

        // Request the large size unless a thumbnail is wanted
        var newUrl = url
        if (!isThumbnail) {
            newUrl = "$url&size=l"
        }

        Util.loadImage(newUrl, binding?.ivCover,
                ImageView.ScaleType.CENTER_CROP, object : RequestListener<Any> {
                    // Returning false lets Glide carry on with its normal handling; the
                    // in-progress guard is cleared on both success and failure.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
                        binding?.ivCover?.setImageResource(DrawableIds2.album_empty)
                        mCoverPicInProgress = false
                        return false
                    }

                    override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        mCoverPicInProgress = false
                        return false
                    }
                }, binding?.ivCover?.context, isThumbnail, binding?.ivCover?.context?.let {
                    ContextCompat.getDrawable(it, DrawableIds2.transparent_drawable)
                }, false, true)
    }

    /**
     * Loads a member's picture into the given view; an empty URL leaves the view as it is.
     */
    private fun loadMemberProfilePic(profileUrl: String?, profileImageView: ImageView) {

        if (!TextUtils.isEmpty(profileUrl)) {
            Util.loadImage(profileUrl, profileImageView,
                    ImageView.ScaleType.CENTER_CROP, object : RequestListener<Any> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
                            return false
                        }

                        override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    }, profileImageView.context, false,
                    ContextCompat.getDrawable(requireContext(), DrawableIds2.transparent_drawable), true, false, true)
        }
    }

    /**
     * Asks for a selection and a connection first, then changes offline access with storage
     * permission, or starts the permission request with this action's own code.
     */
    private fun markOffline(offlineAccess: Boolean) {
        if (mSelectedFiles.isEmpty()) {
            Util.showCustomSnackBar(activity, getString(StringResourceIds2.select_file_offline),
                    Snackbar.LENGTH_SHORT)
            return
        }
        if (!Util.isConnected(activity)) {
            Util.showCustomSnackBar(activity, getString(StringResourceIds2.no_connectivity),
                    Snackbar.LENGTH_LONG)
            return
        }

        if (PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE) == 0) {
            actionOfflineAccess(offlineAccess)
        } else {
            initiatePermissionCheck(2020)
        }
    }

    /**
     * Postpones the enter transition for the matching recycler unless the app reports a Go-edition
     * device or no app instance exists.
     */
    private fun checkGoVersion() {
        if (isPublicBoard) {
            if (binding?.publicBoardRecyclerView != null) {
                val app = App.getInstance()
                if (app == null || !app.isAndroidGoVersion) {
                    ActivityCompat.postponeEnterTransition(requireActivity())
                }
            }
        } else {
            if (binding?.boardRecyclerView != null) {
                val app = App.getInstance()
                if (app == null || !app.isAndroidGoVersion) {
                    ActivityCompat.postponeEnterTransition(requireActivity())
                }
            }
        }
    }

    private fun enableItem(item: MenuItem) {
        item.isEnabled = true
    }

    private fun onRetryButtonClick(view: View) {
        retryClicked()
    }

    private fun onCommentButtonClick(view: View) {
        openCommentScreen()
    }

    private fun onWriteCommentButtonClick(view: View) {
        openWriteComment()
    }

    private fun onDownloadButtonClick(view: View) {
        downloadSelectedFiles()
    }

    private fun onShareButtonClick(view: View) {
        shareSelectedFiles()
    }

    /**
     * One selected file opens its own option menu; more files open the multi-select menu with the
     * keys looked up in the list, and keys that are not found add null entries.
     */
    private fun onSelectionActionClick(anchorView: View, view: View) {
        if (mSelectedFileKeys.size == 1) {
            for (key in mSelectedFileKeys) {
                val jbFile = boardFileList?.getItemByKey(key)
                if (jbFile != null) {
                    val listener = optionMenuListener
                    if (listener != null) {
                        onExpandActionClicked(anchorView, jbFile, listener)
                    }
                }

                break
            }
        } else {
            // multi select
            val fileList: MutableList<JioBoardFile?> = ArrayList()
            for (key in mSelectedFileKeys) {
                fileList.add(boardFileList?.getItemByKey(key))
            }
            onMultiSelect(fileList, multiselectClickListener)
        }
    }

    /**
     * Opens board info with the board key, the public flag and the isEmptyBoard result; the cover
     * URLs are added only when showAlbumCover is true. The result returns under
     * REQUEST_CODE_OPEN_BOARD_INFO.
     */
    private fun openBoardInfo(showAlbumCover: Boolean,
                              firstImageThumbnailUrl: String?, firstImageHiResUrl: String?) {
        val intent = Intent(activity, BoardInfoActivity::class.java)
        intent.putExtra(IntentExtras.BOARD_KEY, mBoardKey)
        intent.putExtra(IntentExtras.IS_PUBLIC_BOARD, isPublicBoard)
        if (showAlbumCover) {
            intent.putExtra(IntentExtras.SHOW_ALBUM_COVER, showAlbumCover)
            intent.putExtra(IntentExtras.FIRST_IMAGE_THUMBNAIL_URL, firstImageThumbnailUrl)
            intent.putExtra(IntentExtras.FIRST_IMAGE_HI_RES_URL, firstImageHiResUrl)
        }
        intent.putExtra(IntentExtras.IS_EMPTY_BOARD, isEmptyBoard)
        startActivityForResult(intent, BoardFileFagment.REQUEST_CODE_OPEN_BOARD_INFO)
        JioAnalyticUtil.logOpenBoardInfoClickEvent(requireContext().applicationContext)
    }

    /**
     * A missing board shows an error and sets the result; in multi-select mode nothing opens.
     * Otherwise the comment screen gets the key, name, owner id and write mode.
     */
    private fun openComment(isWriteMode: Boolean) {
        if (mBoard == null) {
            val snackBar = CustomSnackBar.make(
                    requireView(), getString(StringResourceIds2.something_wrong_boards), 1500)
            snackBar.show()
            requireActivity().setResult(Activity.RESULT_OK, null)
            return
        }
        if (isMultiSelectModeEnabled()) {
            return
        }
        val intent = Intent(activity, BoardCommentActivity::class.java)
        intent.putExtra(IntentExtras.BOARD_KEY, mBoardKey)
        intent.putExtra("jio.write.comment", isWriteMode)
        intent.putExtra(IntentExtras.BOARD_NAME, mBoard?.getBoardName())
        intent.putExtra("jio.board.owner.id", mBoard?.getBoardOwnerInfo()?.ownerUserId)
        startActivity(intent)

        val context = context
        if (context != null) {
            JioAnalyticUtil.logCommentEvent("TAP_VIEW_COMMENT", context)
        }
    }

    /**
     * Sends the delete through the operations service and gives it a subject from
     * registerGenericObservable that reports how many files failed. With no board key or service,
     * nothing happens.
     */
    private fun performDeleteRequest(files: HashSet<JioBoardFile>) {
        val boardKey = mBoard?.getBoardKey() ?: return
        val boardOperationService = mBoardOperationService ?: return

        val single = boardOperationService.deleteBoardFile(
                files, boardKey, registerGenericObservable(6003, files.size)) ?: return
        val scheduled = single.subscribeOn(Schedulers.io()) ?: return
        scheduled.subscribe(Consumer<Int> {
            changeMultiSelectMode(false)
        }, Consumer<Throwable> { })
    }

    /**
     * Resolves the file name and info for one content URI and records it for ProcessFilesTask; it
     * does nothing once the fragment is detached or being removed.
     */
    private fun processContentUri(contentUri: Uri, intent: Intent) {
        if (activity == null || isRemoving) return
        val shareFileInfo = SharedFilePathUtil.getFileNameFromUri(requireActivity(), contentUri, intent.type)
        mSharedFileInfoList?.put(contentUri, shareFileInfo)
    }

    /**
     * Creates a subject that a service call emits the failed count into; its subscription shows
     * the outcome against totalSize, hides the progress view and leaves multi-select, and does the
     * same after an error.
     */
    private fun registerGenericObservable(reqType: Int, totalSize: Int): PublishSubject<Int> {
        val observable = PublishSubject.create<Int>()
        registerDisposable(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Int> {
                    override fun accept(failedCount: Int) {
                        binding?.progressView?.visibility = View.GONE
                        if (failedCount > 0) {
                            // failedCount is reported against totalSize captured at registration,
                            // as is the success text. For example, 2 failures with 5 files sent
                            // shows "Failed to delete 2 out of 5 Files".
                            Util.showCustomSnackBar(activity, "Failed to delete " + failedCount + " out of " +
                                    totalSize + " Files", Snackbar.LENGTH_SHORT)
                        } else {
                            Util.showCustomSnackBar(activity, totalSize.toString() + " files deleted", Snackbar.LENGTH_SHORT)
                        }
                        changeMultiSelectMode(false)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        binding?.progressView?.visibility = View.GONE
                        val description: String?
                        val exception = throwable as JioTejException
                        description = BoardUtil.getErrorMessage(exception.code.toString(), activity, view)
                        if (!TextUtils.isEmpty(description)) {
                            if ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(exception.code.toString())) {
                                BoardUtil.showNotMemberDialog(activity, description, true)
                            } else {
                                BoardUtil.showNotMemberDialogAlt(activity, description, true)
                            }
                        }
                        changeMultiSelectMode(false)
                    }
                }))
        return observable
    }

    /**
     * Creates a subject that a share-link call emits into; the link is shared with a payload that
     * maps each selected key to this board's key, then multi-select ends.
     */
    private fun registerPublicLinkObservable(): PublishSubject<String> {
        val observable = PublishSubject.create<String>()
        registerDisposable(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<String> {
                    override fun accept(link: String?) {
                        /*
                            Once the action link has been generated, we then call the function which
                            will handle the get link action
                         */
                        val payload = HashMap<String, String>()
                        for (s in mSelectedFileKeys) {
                            mBoardKey?.let { payload[s] = it }
                        }
                        SdkWrapper.getInstance()?.fileHelper?.takeActionForShare(activity, payload, null, link)
                        changeMultiSelectMode(false)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        val description: String?
                        val exception = throwable as JioTejException
                        description = BoardUtil.getErrorMessage(exception.code.toString(), activity, view)
                        if (!TextUtils.isEmpty(description)) {
                            if ("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437".contains(exception.code.toString())) {
                                BoardUtil.showNotMemberDialog(activity, description, true)
                            } else {
                                BoardUtil.showNotMemberDialogAlt(activity, description, true)
                            }
                        }
                    }
                }))
        return observable
    }

    /**
     * Posted to the toolbar so that it runs after the toolbar is laid out; the fragment may be
     * detached by then, hence the activity check.
     */
    private fun resetOverFlowIcon(color: Int) {
        binding?.toolbar?.post(Runnable {
            if (activity == null) {
                return@Runnable
            }
            val icon = binding?.toolbar?.overflowIcon
            icon?.setColorFilter(resources.getColor(color), PorterDuff.Mode.SRC_IN)
        })
    }

    // Dims the board header views while the mode is on, restores them otherwise
    private fun setAlpha(mode: Boolean) {
        if (mode) {
            binding?.coverLayout?.alpha = 0.5f
            binding?.toolbarLayout?.alpha = 0.5f
            binding?.infoLayout?.alpha = 0.5f
            binding?.nameDescLayout?.alpha = 0.4f
            binding?.actionsLayout?.firstAction?.alpha = 0.5f
            binding?.actionsLayout?.secondAction?.alpha = 0.5f
            binding?.actionsLayout?.thirdAction?.alpha = 0.5f
            binding?.overlayLayout?.alpha = 0.6f
        } else {
            binding?.coverLayout?.alpha = 1f
            binding?.toolbarLayout?.alpha = 1f
            binding?.infoLayout?.alpha = 1f
            binding?.nameDescLayout?.alpha = 1f
            binding?.overlayLayout?.alpha = 1f
            binding?.actionsLayout?.firstAction?.alpha = 1f
            binding?.actionsLayout?.secondAction?.alpha = 1f
            binding?.actionsLayout?.thirdAction?.alpha = 1f
        }
    }

    /**
     * Shows up to three member pictures with initials: three or more members show three, two show
     * two, one shows one. A null or empty list leaves the views as they are.
     */
    private fun setBoardMembers(boardMembersList: List<JioBoardMember>?) {
        if (boardMembersList != null && boardMembersList.size > 0) {
            when {
                boardMembersList.size > 2 -> {
                    binding?.membersLayout?.firstMemberPic?.visibility = View.VISIBLE
                    binding?.membersLayout?.secondMemberPic?.visibility = View.VISIBLE
                    binding?.membersLayout?.thirdMemberPic?.visibility = View.VISIBLE
                    binding?.membersLayout?.firstMemberInitials?.visibility = View.VISIBLE
                    binding?.membersLayout?.secondMemberInitials?.visibility = View.VISIBLE
                    binding?.membersLayout?.thirdMemberInitials?.visibility = View.VISIBLE

                    binding?.membersLayout?.firstMemberPic?.apply { loadMemberProfilePic(boardMembersList[0].profilePic.toString(), this) }
                    binding?.membersLayout?.firstMemberInitials?.apply { setDefaultPicText(boardMembersList[0], this) }
                    binding?.membersLayout?.secondMemberPic?.apply { loadMemberProfilePic(boardMembersList[1].profilePic.toString(), this) }
                    binding?.membersLayout?.secondMemberInitials?.apply { setDefaultPicText(boardMembersList[1], this) }
                    binding?.membersLayout?.thirdMemberPic?.apply { loadMemberProfilePic(boardMembersList[2].profilePic.toString(), this) }
                    binding?.membersLayout?.thirdMemberInitials?.apply { setDefaultPicText(boardMembersList[2], this) }
                }
                boardMembersList.size > 1 -> {
                    binding?.membersLayout?.firstMemberPic?.visibility = View.VISIBLE
                    binding?.membersLayout?.secondMemberPic?.visibility = View.VISIBLE
                    binding?.membersLayout?.thirdMemberPic?.visibility = View.GONE
                    binding?.membersLayout?.firstMemberInitials?.visibility = View.VISIBLE
                    binding?.membersLayout?.secondMemberInitials?.visibility = View.VISIBLE
                    binding?.membersLayout?.thirdMemberInitials?.visibility = View.GONE

                    binding?.membersLayout?.firstMemberPic?.apply { loadMemberProfilePic(boardMembersList[0].profilePic.toString(), this) }
                    binding?.membersLayout?.firstMemberInitials?.apply { setDefaultPicText(boardMembersList[0], this) }
                    binding?.membersLayout?.secondMemberPic?.apply { loadMemberProfilePic(boardMembersList[1].profilePic.toString(), this) }
                    binding?.membersLayout?.secondMemberInitials?.apply { setDefaultPicText(boardMembersList[1], this) }
                }
                else -> {
                    binding?.membersLayout?.firstMemberPic?.visibility = View.VISIBLE
                    binding?.membersLayout?.secondMemberPic?.visibility = View.GONE
                    binding?.membersLayout?.thirdMemberPic?.visibility = View.GONE
                    binding?.membersLayout?.firstMemberInitials?.visibility = View.VISIBLE
                    binding?.membersLayout?.secondMemberInitials?.visibility = View.GONE
                    binding?.membersLayout?.thirdMemberInitials?.visibility = View.GONE

                    binding?.membersLayout?.firstMemberPic?.apply { loadMemberProfilePic(boardMembersList[0].profilePic.toString(), this) }
                    binding?.membersLayout?.firstMemberInitials?.apply { setDefaultPicText(boardMembersList[0], this) }
                }
            }
        }
    }

    /**
     * Reads the board key and public flag from the intent, then wires the plus button, header,
     * comment and arrow clicks.
     */
    private fun setClickListeners() {
        mBoardKey = requireActivity().intent.getStringExtra(IntentExtras.BOARD_KEY)
        isPublicBoard = requireActivity().intent.getBooleanExtra(IntentExtras.IS_PUBLIC_BOARD, false)
        binding?.addButton?.setOnClickListener {
            com.meldalia.cloud.tej.board.util.Util.showUploadOptionMenu(activity, mListener)
            JioAnalyticUtil.logTapPlusEvent(App.getAppContext(), "Board")
            JioAnalyticUtil.logTapOnPlustBtnBoardDetail(requireContext().applicationContext)
        }
        binding?.nameDescLayout?.setOnClickListener(mNameDescClickListener)
        binding?.descriptionLayout?.setOnClickListener(mNameDescClickListener)
        binding?.commentCount?.setOnClickListener { onCommentButtonClick(it) }
        binding?.root?.findViewById<View>(R.id.write_comment_ll)?.setOnClickListener { onWriteCommentButtonClick(it) }
        binding?.arrowButton?.setOnClickListener {
            if (toogleArrow) {
                toogleArrow = false
                binding?.expandableLayout?.visibility = View.GONE
                binding?.arrowButton?.apply {
                    setIconText(requireActivity().getString(StringResourceIds2.icon_dropdown_Inactive))
                }
            } else {
                toogleArrow = true
                binding?.arrowButton?.apply {
                    setIconText(requireActivity().getString(StringResourceIds2.icon_dropdown_Active))
                }
                binding?.expandableLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Tints a tab icon grey, the unselected colour, and returns the same tab.
     */
    private fun setColorFilter(tab: TabLayout.Tab): TabLayout.Tab {
        if (tab.icon != null) {
            tab.icon?.setColorFilter(resources.getColor(ColorResourceIds.gray_80), PorterDuff.Mode.SRC_IN)
        }
        return tab
    }

    /**
     * Online, opens the cover picture menu, passing isEmptyBoard so the menu can adapt; offline, a
     * snackbar shows.
     */
    private fun setCoverPicFlow() {
        if (Util.isConnected(activity)) {
            var mUploadOptionseMenu = UploadOptionsMenu.getInstance()
            mUploadOptionseMenu?.show(requireActivity(), false, true, true, isEmptyBoard, "")
        } else {
            Util.showCustomSnackBar(activity, resources.getString(StringResourceIds2.no_connectivity), 0, this)
        }
    }

    // Shows the member's initials in place of a missing profile picture
    private fun setDefaultPicText(jioBoardMember: JioBoardMember, aMTextView: TextView) {
        // Example: "Ann" and "Lee" give "AL"; "Ann" alone gives "An"; "A" alone gives "A"; an
        // empty first name gives an empty text.
        val defultChar = ("" + if (!TextUtils.isEmpty(jioBoardMember.firstName)) {
            when {
                !TextUtils.isEmpty(jioBoardMember.lastName) -> "${jioBoardMember.firstName?.substring(0, 1)}${jioBoardMember.lastName?.substring(0, 1)}"
                else -> "${jioBoardMember.firstName?.substring(0, if (jioBoardMember.firstName?.length == 1) 1 else 2)}"
            }
        } else {
            ""
        })
        aMTextView.text = defultChar
    }

    /**
     * Sets up the toolbar, hook and listeners, then binds the services. For public boards it also
     * fetches recent streams and binds the operations service; for private boards it may show the
     * upload tip.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = App.getInstance()
        if (app == null || !app.isAndroidGoVersion)
            ActivityCompat.setExitSharedElementCallback(requireActivity(), mCallback)
        (activity as? BoardDetailActivity)?.setSupportActionBar(binding?.toolbar)
        val actionBar = (activity as? BoardDetailActivity)?.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
        }
        attachHookToHelper()
        isPublicBoard = requireActivity().getIntent().getBooleanExtra(IntentExtras.IS_PUBLIC_BOARD, false);
        activity?.let { it?.let { LoginPrefManager.getInstance(it)?.putBoolean(IntentExtras.IS_PUBLIC_BOARD_PREF, isPublicBoard) } }
        init()


        initCustomViews()

        // The progress view shows only with a connection; offline, the no-connectivity snackbar
        // shows instead.
        if (binding?.progressView!=null && Util.isConnected(activity)) {
            binding?.progressView.let { it?.visibility = View.VISIBLE }
        } else {
            Util.showCustomSnackBar(
                    activity,
                    resources.getString(StringResourceIds2.no_connectivity),
                    Snackbar.LENGTH_LONG
            )
        }
        // The board key is read here, so this must run before bindSyncService, whose connection
        // looks the board up by that key.
        setClickListeners()
        bindSyncService()

        if(isPublicBoard)
        {
            binding?.fab?.hide()
            getRecentlyFiles()
            initRecentFileServiceConnection()
            if (activity != null) {
                val intent = Intent(activity, BoardOperationsService::class.java)
                if (mBoardRecentFilesServiceConnection != null) {
                    requireActivity().bindService(intent, mBoardRecentFilesServiceConnection!!, Context.BIND_AUTO_CREATE)
                }
            }

        }else
        {
            showToolTip()
        }
        binding?.optionLayout?.optionButton?.setOnClickListener{
            binding?.optionLayout?.optionButton.let { it?.visibility = View.GONE }
            showToolTip()
        }

        binding?.selectionCloseButton.let {
            it?.setOnClickListener {
                changeMultiSelectMode(false)
            }
        }
        binding?.selectionDownloadButton.let {
            it?.setOnClickListener {
                downloadSelectedFiles()
            }
        }
        binding?.selectionOfflineButton.let {
            it?.setOnClickListener {
                markOffline(true)
            }
        }
        binding?.selectionAddToBoardButton.let {
            it?.setOnClickListener {
                if (Util.isConnected(activity)) {
                    performMultipleAddToBoard(mSelectedFiles)
                } else {
                    Util.showCustomSnackBar(
                        activity,
                        getString(StringResourceIds2.no_connectivity),
                        Snackbar.LENGTH_SHORT
                    )
                }
            }
        }

        binding?.selectionDeleteButton.let {
            it?.setOnClickListener {
                // The delete dialog decides whether the user's own files are deleted too.
                actionDeleteMultipleFiles()
            }
        }


    }

    /**
     * Opens the add-to-board screen with the object keys of the selection, dropping null keys, and
     * this board as the source.
     */
    private fun performMultipleAddToBoard(selectedFiles: HashSet<JioBoardFile>) {
        val intent = Intent(activity, AddToBoardActivity::class.java)
        intent.putStringArrayListExtra(IntentExtras.Keys.filesToAddKey, ArrayList(selectedFiles.mapNotNull { it.objectKey }))
        intent.putExtra(IntentExtras.SOURCE_BOARD_KEY, mBoardKey)
        startActivityForResult(intent, BoardFileFagment.REQUEST_ADD_TO_BOARD)
    }

    private fun hideEmptyView() {
        binding?.emptyView?.root?.visibility = View.GONE
    }

    private fun showEmptyView() {
        binding?.errorLayout?.visibility = View.GONE
        binding?.emptyView?.emptyNoConFragment?.visibility = View.VISIBLE
    }

    /**
     * Hides the loading view. Without an adapter, or after the empty state set hideTabs, a new
     * adapter with the current list is attached to the list view; otherwise the list is only
     * refiltered.
     */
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
            handleFileChanges()
        }
    }

    /**
     * Tints one toolbar menu icon if that item and its icon exist.
     */
    private fun setupMenuItem(menuItemId: Int, menuItemDrawable: Int) {
        val menuItem = binding?.toolbar?.menu?.findItem(menuItemId)
        if (menuItem?.icon != null) {
            val icon: Drawable? = menuItem.icon
            icon?.let {
                DrawableCompat.setTint(
                    icon,
                    requireActivity().resources.getColor(menuItemDrawable)
                )
            }
        }
    }

    /**
     * Returns false only for an empty selection and true in every other case. With permission it
     * sends the selection and leaves multi-select; without it, it starts the permission request.
     */
    private fun shareSelectedFiles(): Boolean {
        if (!Util.isConnected(activity)) {
            Util.showCustomSnackBar(
                activity,
                getString(StringResourceIds2.no_connectivity),
                Snackbar.LENGTH_LONG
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
                    Snackbar.LENGTH_SHORT
                )
                return false
            }
            actionSendMultipleFile(mSelectedFiles)
            changeMultiSelectMode(false)
        } else {
            initiatePermissionCheck(6)
        }
        return true
    }

    /**
     * Shows the resolved message in a dialog, in its alternate form for the listed codes; if no
     * message resolves, the upload-failed snackbar shows. Nothing shows while detached.
     */
    private fun showCoverPicErrorMessage(e: JioTejException) {
        if (activity != null) {
            val errorMessage =
                com.meldalia.cloud.tej.board.util.Util.getErrorMessage(
                    e.code.toString(),
                    activity,
                    view
                )
            if (!TextUtils.isEmpty(errorMessage)) {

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
     * Creates a new non-cancellable horizontal dialog each time; updateProgress sets its range and
     * position.
     */
    private fun showProgressDialog() {
        mProgressDialog = ProgressDialog(activity)
        mProgressDialog?.setMessage(getString(StringResourceIds2.getting_file_msg))
        mProgressDialog?.isIndeterminate = false
        mProgressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        mProgressDialog?.setCancelable(false)
        mProgressDialog?.show()
    }

    /**
     * Hides the list of the current board type and shows the retry view; showRetry lets the files
     * observer undo this.
     */
    private fun showRetryScreen() {
        showRetry = true
        if (isPublicBoard) {
            binding?.publicList?.visibility = View.GONE
        } else {
            binding?.privateList?.visibility = View.GONE
        }
        binding?.retryLayout?.retryView?.visibility = View.VISIBLE
    }

    /**
     * Shows the upload tip on the floating button while the preference flag is unset or true;
     * isPromptActive is reset first.
     */
    private fun showToolTip() {
        if (mToolTipPref != null && mToolTipPref?.getBoolean(
                "upload_file_to_board_tip",
                true
            )!!
        ) {
            MaterialTapTargetPrompt.isPromptActive = false
            mTooltip = Util.showTooltip(binding?.fab, activity, "NA", {
                removeToolTip()
                null
            }, null)
        }
    }

    /**
     * Opens the file picker in gallery and board mode for this board; results return under
     * REQUEST_CODE_FILES_FAB.
     */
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

    /**
     * Opens the in-app camera for a photo; the result arrives under request code 19.
     */
    private fun startUploadFromCameraFlow() {
        val mIntent = Intent(activity, CameraActivity::class.java)
        mIntent.action = "image"
        startActivityForResult(mIntent, 19)
    }

    /**
     * Starts the document scanner with request code 17 and logs the two scanner events.
     */
    private fun startUploadFromScannerFlow() {
        JioAnalyticUtil.logScannerClickEvent(
            activity,
            "User_DocScan_Clicked",
            "File upload"
        )
        DocumentScanner.startScan(this, 17)
        JioAnalyticUtil.logUploadScanFileEvent(requireContext().applicationContext)
    }

    /**
     * Stops when no installed app can take a video; otherwise the result returns under request
     * code 14.
     */
    private fun startUploadFromVideoFlow() {
        val videoCaptureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        if (activity == null || videoCaptureIntent.resolveActivity(
                requireActivity().packageManager
            ) == null
        ) return
        startActivityForResult(
            videoCaptureIntent,
            14
        )
    }

    /**
     * Reloads the file list, subscribes the observer to the board's list, starts the detail load
     * and loads the cover. A missing board ends the screen.
     */
    private fun updateContentOnBoardChange() {
        boardFileList = mBoardSyncService?.getBoardFilesObservable(mBoardKey.toString()) as? ObservableRxList<String, JioBoardFile>
        if (mBoard != null) {
            registerDisposable(
                mBoard?.getFileList()?.observable?.observeOn(
                    AndroidSchedulers.mainThread()
                )?.subscribe(
                    _boardFilesObserver
                ) { }
            )
            callBoardDetailApi()
            mBoard?.getCoverPicUrl()?.let {
                loadCoverPic(
                    it,
                    !it.contains("http") && !it.contains("https")
                )
            }
        } else {
            requireActivity().setResult(Activity.RESULT_OK, null)
            requireActivity().finish()
        }
    }

    /**
     * Reads each entry of the "objects" array and stores its last stream duration through the
     * operations service; entries that fail are skipped. Unparsable JSON stops here; otherwise the
     * board's files are reloaded afterwards.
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
            registerDisposable(mBoardSyncService?.populateBoardFiles(mBoardKey.toString(), Util.isConnected(mContext))
                ?.subscribeOn(Schedulers.io())
                ?.subscribe({ }, { e -> e.printStackTrace() }))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Dismisses the tip and stores false in the preference, but only while the flag is still true
     * and the tip anchor is visible.
     */
    fun removeToolTip(){
        if (mToolTipPref?.getBoolean(
                "upload_file_to_board_tip",
                true
            ) == true
        ) {

            if (binding?.uploadTipAnchor?.visibility == View.VISIBLE) {
                mToolTipPref?.edit()?.putBoolean(
                    "upload_file_to_board_tip",
                    false
                )?.apply()
                mTooltip?.dismiss()
            }
        }


    }

    /**
     * Entering or leaving multi-select always empties the selection sets, refreshes the menu and
     * redraws the grid; onItemLongClick adds the first file after this call.
     */
    fun changeMultiSelectMode(multiSelectModeFlag: Boolean) {
        mIsMultiSelectEnabled.set(multiSelectModeFlag)

        mSelectedFileKeys.clear()
        mSelectedFiles.clear()
        mOwnFilesSelectedToDelete.clear()
        requireActivity().invalidateOptionsMenu()
        mDetailViewAdapter?.notifyDataSetChanged()

        if (multiSelectModeFlag) {
            binding?.fab?.hide()
            binding?.bottomNavigation?.visibility = View.VISIBLE
            updateOfflineIcons()

            // disabling listeners on header views
            binding?.nameDescLayout?.setOnClickListener(null)
            binding?.descriptionLayout?.setOnClickListener(null)
        } else {
            binding?.fab?.show()
            binding?.bottomNavigation?.visibility = View.GONE
            binding?.selectedCountText?.setText("")

            // reverting listeners on header views
            binding?.nameDescLayout?.setOnClickListener(mNameDescClickListener)
            binding?.descriptionLayout?.setOnClickListener(mNameDescClickListener)
        }
    }

    /**
     * Converts the selection and shows the offline icon only when the selection is non-empty and
     * every file is already offline; otherwise the not-offline icon shows.
     */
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

    /**
     * Sets the dialog's range and position; without a dialog nothing changes.
     */
    private fun updateProgress(max: Int, progress: Int) {
        mProgressDialog?.max = max
        mProgressDialog?.progress = progress
    }

    /**
     * Uploads the cropped cover file. Success deletes the local file. On failure, a
     * JioTejException also triggers the database cleanup, a message shows if still attached, and
     * the file is deleted.
     */
    fun uploadBoardCoverPic(fileToUpload: Uri) {
        setProgressBarForCoverPic(true)
        mBoardOperationService?.uploadBoardCoverPic(mBoardKey.toString(), fileToUpload.toString())
            ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(Consumer<Boolean> { Util.deleteUnusedFile(fileToUpload) }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    // Any other Throwable than a JioTejException, such as a network error, gets the
                    // generic upload-failed snackbar. The DB cleanup runs even after the activity
                    // is gone.
                    val e = throwable as? JioTejException

                    if (e != null) {
                        DbOperationCleaner.clean(
                            activity, mBoard?.getBoardKey(),
                            ErrorMessageResolver.instance?.resolveDetail(activity, e.code)
                        )
                    }
                    if (activity != null) {
                        setProgressBarForCoverPic(false)
                        if (e != null) showCoverPicErrorMessage(e)
                        else Util.showCustomSnackBar(activity, getString(StringResourceIds2.cover_pic_upload_failed), Snackbar.LENGTH_LONG)
                    }
                    Util.deleteUnusedFile(fileToUpload)
                }
            })
    }

    /**
     * Registers the files as uploading rows of this board, then requests the upload with the
     * action category and clears the manual pause flag. Without a board nothing is uploaded.
     */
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
                    // matches mimeTypes in length, so 2 types give 2 markers. Online, null is
                    // passed instead.
                    while (uploadId.size < mimeTypes.size) {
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
                mBoard?.getBoardKey(),
                true,
                actionType.id,
                "",
                "",
                false
            )
            com.meldalia.cloud.tej.common.Util.clearIsPauseManual()
        }
    }

    /**
     * Cancels the upload only when the file's key is still in this board's list.
     */
    override fun cancelSingleUpload(file: JioBoardFile?) {
        file?.getKey()?.let {
            val boardFileList = boardFileList?.getItemByKey(it)
            boardFileList?.let {
                JioDriveAPI.cancelSingleUplaod(
                    App.getAppContext(), file.fileUrl,
                    file.boardKey
                )
            }
        }
    }

    /**
     * Binds the offline button's click through a new ActionsHandler; nothing is bound while
     * mActionOffline is null.
     */
    fun createFloatingPopupMenu() {
        ActionsHandler().bindOfflineButton()
    }

    //to get the formatted comment count text
    fun getFormattedCommentCountText(commentCount: Int): String? {
        if (commentCount < 1000) return binding?.anchorView?.getResources()
            ?.getQuantityString(R.plurals.comment_count, commentCount, commentCount)
        val valK = getString(StringResourceIds2.comment_msg_k)
        // Examples: 1500 gives "1.5" plus the suffix; 1000 and 1050 give "1" because the first
        // decimal is 0; 12345 gives "12.3", since the part after the point is cut to one digit.
        // Below 1000 the plural resource is used, and null is returned once the binding is gone.
        val sb = StringBuilder((commentCount / 1000.0f).toString())
        var k = sb.indexOf(".")

        return if (k < 0) {
            sb.toString() + valK
        } else if (sb.substring(k + 1, k + 2)
                .equals("0", ignoreCase = true)
        ) {
            sb.substring(0, k).toString() + valK
        } else {
            sb.replace(
                k,
                sb.length,
                sb.substring(
                    k,
                    if (k + 2 > sb.length - 1) sb.length else k + 2
                )
            )
            sb.toString() + valK
        }
    }

    /**
     * Fetches the recently played list for the key and passes it to setRecentlyAdapter; errors go
     * through getOnError.
     */
    fun getRecentlyBoardFile(fileKey: String?) {
        val getRecentlyBoardFileObservable = mBoardOperationService?.getRecentlyPlayedList(fileKey)
            ?.subscribeOn(Schedulers.io())?.observeOn(
                AndroidSchedulers.mainThread()
            )
        val disposableRecentlyBoardFile = getRecentlyBoardFileObservable?.subscribe({
            setRecentlyAdapter(it)
        }, getOnError(0))
        registerDisposable(disposableRecentlyBoardFile)

    }

    /**
     * Online, asks for recent streams and stores their durations two seconds after success; the
     * refresh-token call is made for one error code only. Offline, a snackbar shows.
     */
    fun getRecentlyFiles() {
        if (Util.isConnected(context)) {
            JioDriveAPI.getRecentlyStream(
                context, object : JioUser.StringResultCallback {
                    override fun onSuccess(streamId: String?) {
                        val handler = Handler()
                        handler.postDelayed({
                            if (streamId != null) {
                                updateLastStreamDurationInDB(streamId)
                            }
                        }, 2000)

                    }

                    override fun showError(extras: Bundle?) {
                        try {
                            if (extras != null && extras.get("errorCode") == "TEJGA0401") {
                                Util.showCustomSnackBar(
                                    activity,
                                    getString(StringResourceIds2.something_went_wrong), Snackbar.LENGTH_SHORT
                                )
                                JioDriveAPI.refreshToken(activity)
                            } else {
                                Util.showCustomSnackBar(
                                    activity,
                                    getString(StringResourceIds2.something_went_wrong), Snackbar.LENGTH_SHORT
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            Util.showCustomSnackBar(
                activity,
                getString(StringResourceIds2.internet_not_connected), Snackbar.LENGTH_SHORT
            )
        }
    }

    fun isMultiSelectModeEnabled(): Boolean {
        return mIsMultiSelectEnabled.get()
    }

    /**
     * On activity reenter after a shared element transition
     **/
    fun onActivityReenter(result: Intent) {
        // Keeps the returned extras for the exit callback and scrolls to the returned item,
        // translated into the adapter's own order because the adapter shows a filtered list. A
        // failed translation still scrolls to the raw position.
        mTmpReenterState = Bundle(result.extras)
        if (result.hasExtra(BoardFlowConstants.currentItemPositionKey)) {
            var startingPosition =
                result.getIntExtra(BoardFlowConstants.currentItemPositionKey, 0)
            try {
                if (boardFileList?.size()?.let { startingPosition < it } == true) {
                    val selItem = boardFileList?.get(startingPosition)
                    mDetailViewAdapter?.let {
                        startingPosition = it.getPositionForItem(selItem)
                    }
                }
                if (isPublicBoard) binding?.publicRecyclerView?.scrollToPosition(startingPosition)
                else binding?.privateRecyclerView?.scrollToPosition(startingPosition)
            } catch (ex: Exception) {
                if (isPublicBoard) binding?.publicRecyclerView?.scrollToPosition(startingPosition)
                else binding?.privateRecyclerView?.scrollToPosition(startingPosition)
            }
        }

        // Holds the enter transition until the recycler is about to draw, then removes the
        // listener, lays out again and starts the transition.
        if (App.getInstance()?.isAndroidGoVersion != true) {
            // hold the enter transition until the list has been laid out
            ActivityCompat.postponeEnterTransition(requireActivity())

            val v =
                if (isPublicBoard) binding?.publicRecyclerView else binding?.privateRecyclerView
            v?.viewTreeObserver?.addOnPreDrawListener(

                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        if (isPublicBoard) binding?.publicRecyclerView?.viewTreeObserver?.removeOnPreDrawListener(
                            this
                        )
                        else binding?.privateRecyclerView?.viewTreeObserver?.removeOnPreDrawListener(
                            this
                        )
                        if (isPublicBoard) binding?.publicRecyclerView?.requestLayout()
                        else binding?.privateRecyclerView?.requestLayout()
                        ActivityCompat.startPostponedEnterTransition(requireActivity())
                        return true
                    }
                })
        }

    }

    /**
     * Attaches a new adapter with the files loaded so far and installs a hook that forwards
     * multi-select changes to the file helper; this hook replaces the one attachHookToHelper
     * installed if that ran first.
     */
    private fun onCreateDelayed(fragment: BoardDetailFragment) {
        mDetailViewAdapter = BoardDetailAdapter(
            fragment.requireActivity(),
            boardFileList?.list,
            fragment,
            mProgressListener,
            mIsMultiSelectEnabled,
            isPublicBoard,
            mSelectedFileKeys
        )
        // The new adapter, with the files loaded so far, is the one the board's list shows.
        (if (isPublicBoard) binding?.publicFileList else binding?.fileList)?.adapter = mDetailViewAdapter
        val sdkWrapper = SdkWrapper.getInstance()
        mFileHelperHook = object : FilesHelper.FileListHookBase() {
            override fun onFetchUploadQueue(files: List<UploadFile>?, queuedAll: Boolean) {
            }

            override fun onMultiSelectModeChanged(showMultiSelect: Boolean) {
                val wrapper = sdkWrapper
                if (wrapper != null) {
                    val fileHelper = wrapper.fileHelper
                    if (fileHelper != null) {
                        fileHelper.setMultiSelectMode(showMultiSelect)
                    }
                }
            }
        }
        sdkWrapper?.fileHelper?.let { mFileHelperHook?.let { it1 -> it.setHook(it1) } }

    }

    /**
     * Loads the tooltip preferences and runs onCreateDelayed 250 ms later on the main thread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mToolTipPref = requireActivity().getSharedPreferences("tool_tip_pref", Context.MODE_PRIVATE)

        val fragment = this
        android.os.Handler().postDelayed(Runnable { onCreateDelayed(fragment) }, 250)

    }

    /**
     * Private boards get the board detail menu; on public boards the invite and info items are
     * hidden if present.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (!isPublicBoard) {
            requireActivity().menuInflater.inflate(R.menu.menu_board_detail, menu)
        } else {
            if (menu.findItem(ResourceIds.action_invite_member_board) != null) {
                menu.findItem(ResourceIds.action_invite_member_board).isVisible = false
            }
            if (menu.findItem(ResourceIds.action_info_board) != null) {
                menu.findItem(ResourceIds.action_info_board).isVisible = false
            }
        }
    }

    /**
     * Keeps the binding so the other methods can reach the views; it stays set after the view is
     * destroyed.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBoardDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Opens the camera for a new cover picture and logs the source; the result returns under the
     * camera cover request code.
     */
    override fun onCapturePhotoAction() {
        val cameraIntent = Intent(App.getInstance(), CameraActivity::class.java)
        cameraIntent.action = "image"
        startActivityForResult(cameraIntent, REQUEST_UPLOAD_COVER_PIC_FROM_CAMERA)
        mContext?.let {
            JioAnalyticUtil.postChangeCoverPhotoFrom(it, "CAMERA")

        }
    }

    /**
     * Opens the file picker in cover picture mode for this board and logs the source.
     */
    override fun onGalleryUploadAction() {
        val intent = Intent(App.getInstance(), UploadFilesActivity::class.java)
        intent.putExtra("is_board_cover_pic_mode", true)
        intent.putExtra("boardKey", mBoardKey)
        intent.putExtra("mediaSelectionID", "photosfiles_fixed")
        startActivityForResult(intent, REQUEST_UPLOAD_COVER_PIC_FROM_GALLERY)
        mContext?.let {
            JioAnalyticUtil.postChangeCoverPhotoFrom(it, "GALLERY")


        }
    }

    /**
     * Dispatches each result by request code to an upload, a cover picture change, a resync or the
     * invite callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val pathList = ArrayList<String>()
        // Gallery results upload the picked URIs with their paths, unless the result list is
        // missing.
        if (requestCode == BoardFileFagment.REQUEST_CODE_FILES_FAB) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val result = data
                        .getParcelableArrayListExtra<Uri>("picker_result")
                if (result != null) {
                    uploadFilesFromBoard(
                            data.getParcelableArrayListExtra("picker_result"),
                            data.getStringArrayListExtra("picker_result_paths"),
                            UploadActionCategory.GALLERY
                    )
                    return
                }

            }
        } else if (requestCode == 18) {
            // Repository files picked for this board are added through the operations service
            // while a busy dialog shows; the source-board error gets the alternate dialog, and any
            // other message is shown as a snackbar.
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (Util.isConnected(activity)) {
                    val fileObjects = data.getStringArrayListExtra("com.meldalia.cloud.tej.iFileObject")
                    DialogHelper.showDialog(
                            2, getString(StringResourceIds2.file_upload_message), null, false, false, false, 0,
                            getString(StringResourceIds2.file_upload_title), activity
                    )
                    // Add the picked repository files to this board
                    registerDisposable(
                            mBoardOperationService?.addFilesFromRepo(fileObjects as MutableList<String>, mBoardKey.toString())
                                    ?.subscribeOn(Schedulers.io())
                                    ?.observeOn(AndroidSchedulers.mainThread())
                                    ?.subscribe(
                                            Consumer<String> { errorMessage ->
                                                DialogHelper.dismissDialog()
                                                if (errorMessage.equals(getString(R.string.source_board_error), ignoreCase = true)) {
                                                    com.meldalia.cloud.tej.board.util.Util.showNotMemberDialogAlt(
                                                            activity,
                                                            getString(R.string.source_board_error),
                                                            true
                                                    )
                                                    return@Consumer
                                                }
                                                Util.showCustomSnackBar(activity, errorMessage, Snackbar.LENGTH_SHORT)
                                            },
                                            Consumer<Throwable> {
                                                DialogHelper.dismissDialog()
                                                Util.showCustomSnackBar(
                                                        activity,
                                                        getString(R.string.local_error_message),
                                                        Snackbar.LENGTH_SHORT
                                                )
                                            }
                                    )
                    )
                } else {
                    CustomSnackBar.make(requireView(), getString(StringResourceIds2.no_connectivity), 1500).show()
                }
            }
        } else if (requestCode == BoardFileFagment.REQUEST_CODE_OPEN_BOARD_INFO) {
            // Board info returning a "mode" extra starts a detail sync for this board.
            if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("mode", -1) != -1) {
                if (mBoardSyncService != null) {
                    registerDisposable(
                            mBoardSyncService?.startBoardDetailSync(mBoardKey.toString())
                                    ?.subscribeOn(Schedulers.io())
                                    ?.subscribe()
                    )
                }
            }
        } else if (requestCode == REQUEST_UPLOAD_COVER_PIC_FROM_CAMERA) {
            // Any camera result other than a cancel crops the returned file as a circle.
            if (resultCode != Activity.RESULT_CANCELED) {
                var fileUri: Uri? = null
                if (data != null) {
                    fileUri = data.getParcelableExtra(
                            "fileUri"
                    )
                }
                cropImageAndUpload(fileUri, true)
                return
            }
        } else if (requestCode == REQUEST_UPLOAD_COVER_PIC_FROM_GALLERY) {
            // A confirmed gallery pick is cropped without the circle.
            if (resultCode == Activity.RESULT_OK) {

                var fileUri: Uri? = null
                if (data != null) {
                    fileUri = data.getParcelableExtra(
                            "fileUri"
                    )
                }
                cropImageAndUpload(fileUri, false)
                return
            }
        } else if (requestCode == REQUEST_BOARD_PICKER_FLOW) {
            // The picked file name replaces the cover only when it differs from the current
            // non-null cover URL; a failure that is not a JioTejException reloads the previous
            // cover and shows the failure snackbar.
            if (resultCode == Activity.RESULT_OK) {
                val mCoverPic = if (data == null) null else data
                        .getStringExtra("fileName")


                if (mBoard != null && checkIfTextUpdated(mBoard?.getCoverPicUrl(), mCoverPic)) {
                    setProgressBarForCoverPic(true)

                    val board = mBoard
                    if (board != null) {
                        registerDisposable(
                                mBoardOperationService?.updateBoardCoverPic(mCoverPic.toString(), board)
                                        ?.subscribeOn(Schedulers.io())
                                        ?.observeOn(AndroidSchedulers.mainThread())
                                        ?.subscribe(
                                                Consumer<Boolean> { boardPublicLink ->
                                                    Util.showCustomSnackBar(
                                                            activity,
                                                            resources.getString(StringResourceIds2.cover_pic_upload_successful),
                                                            Snackbar.LENGTH_SHORT
                                                    )


                                                },
                                                Consumer<Throwable> { throwable ->
                                                    if (throwable is JioTejException) {
                                                        showCoverPicErrorMessage(throwable)

                                                    } else {
                                                        // Restore the previous cover picture
                                                        if (mBoard != null && binding?.coverPicView != null) {
                                                            val coverPicUrl = mBoard?.getCoverPicUrl()
                                                            if (coverPicUrl != null) {
                                                                loadCoverPic(
                                                                        coverPicUrl,
                                                                        !coverPicUrl.contains("http")
                                                                                && !coverPicUrl.contains("https")
                                                                )
                                                            }
                                                        }
                                                        Util.showCustomSnackBar(
                                                                activity,
                                                                resources.getString(StringResourceIds2.cover_pic_upload_failed),
                                                                0,
                                                                this@BoardDetailFragment
                                                        )

                                                    }
                                                }
                                        )
                        )

                    }
                }
                return
            }
        } else if (requestCode == 14) {
            // The captured video and its resolved path, if any, are uploaded as a camera upload.
            if (resultCode == Activity.RESULT_OK) {

                var fileUri: Uri? = null
                if (data != null) {
                    fileUri = data.data
                }
                val docArrayList = ArrayList<Uri?>()
                docArrayList.add(fileUri)
                val pathsList = ArrayList<String>()
                val mPath: String? = JioUtils.getPath(mContext, fileUri)
                mPath?.let { pathsList.add(it) }
                uploadFilesFromBoard(
                        docArrayList.filterNotNull(), pathsList, UploadActionCategory.CAMERA
                )
            }
        } else if (requestCode == 19) {
            // The captured photo from the "fileUri" extra and its path are uploaded as a camera
            // upload.
            if (resultCode == Activity.RESULT_OK) {

                var fileUri: Uri? = null
                if (data != null) {
                    fileUri = data.getParcelableExtra(
                            "fileUri"
                    )
                }
                val photoArrayList = ArrayList<Uri?>()
                photoArrayList.add(fileUri)
                val pathsList = ArrayList<String>()
                val mPath: String? = JioUtils.getPath(mContext, fileUri)
                mPath?.let { pathsList.add(it) }

                uploadFilesFromBoard(
                        photoArrayList.filterNotNull(), pathsList, UploadActionCategory.CAMERA
                )
            }

        } else if (requestCode == 17) {
            // All scanned URIs are uploaded with the paths that resolve for them.
            if (resultCode == Activity.RESULT_OK) {
                var scannedResult: ArrayList<Uri?>? = null
                if (data != null) {
                    scannedResult = data.getParcelableArrayListExtra(
                            "scannedResult"
                    )
                }
                val pathsList = ArrayList<String>()
                if (scannedResult != null) {
                    for (uri in scannedResult) {
                        val mPath: String? = JioUtils.getPath(mContext, uri)
                        mPath?.let { pathsList.add(it) }
                    }

                }
                uploadFilesFromBoard(
                        scannedResult?.filterNotNull(), pathsList, UploadActionCategory.DOC_SCANNER
                )
            } else if (resultCode == 1993) {
                // Result 1993 shows the unsupported-scanner message and 1992 the no-connectivity
                // one; both move the floating button by the snackbar height while it shows and
                // back when it is dismissed.
                Util.showCustomSnackBar(
                        activity,
                        resources.getString(StringResourceIds2.doc_scanner_unsupported),
                        0,
                        object : CustomSnackBar.Callback {
                            override fun onDismiss() {
                                val translationy = calculateFABTranslation()
                                val doc: FilesHelper? = SdkWrapper.getInstance()?.fileHelper

                                doc?.adjustFABButton(
                                        translationy
                                )
                            }

                            override fun onShown(height: Int) {
                                mSnackBarHeight = height
                                val translationy = calculateFABTranslation()
                                val doc: FilesHelper? = SdkWrapper.getInstance()?.fileHelper

                                doc?.adjustFABButton(
                                        translationy
                                )
                            }
                        }
                )
            }
            if (resultCode == 1992) {
                Util.showCustomSnackBar(
                        activity,
                        resources.getString(StringResourceIds2.no_connectivity),
                        0,
                        object : CustomSnackBar.Callback {
                            override fun onDismiss() {
                                val translationy = calculateFABTranslation()
                                val doc: FilesHelper? = SdkWrapper.getInstance()?.fileHelper

                                doc?.adjustFABButton(
                                        translationy
                                )
                            }

                            override fun onShown(height: Int) {
                                mSnackBarHeight = height
                                val translationy = calculateFABTranslation()
                                val doc: FilesHelper? = SdkWrapper.getInstance()?.fileHelper

                                doc?.adjustFABButton(
                                        translationy
                                )
                            }
                        }
                )
            }
        } else if (requestCode == 15) {
            // Builds the URI list from the multi-select clip data or from the single returned URI,
            // then sends it through processFilesToUpload.
            val uriArrayList = ArrayList<Uri?>()
            if (resultCode == Activity.RESULT_OK) {

                val clipData: ClipData? = data?.clipData

                // Google Photos URIs are taken as they are, others only when their file exists locally
                if (clipData != null) {
                    val uris = arrayOfNulls<Uri>(clipData.itemCount)
                    for (i in 0 until clipData.itemCount) {

                        val uriString: String = clipData.getItemAt(i).uri.toString()
                        if (uriString.contains("com.google.android.apps"))
                            uriArrayList.add(clipData.getItemAt(i).uri)
                        else {
                            val mPath = JioUtils.getPath(
                                    requireContext().applicationContext, clipData.getItemAt(i).uri
                            )


                            if (mPath != null)
                                if (File(mPath).exists())
                                    uriArrayList.add(clipData.getItemAt(i).uri)

                        }

                    }
                } else if (data?.data != null) {
                    val uris = arrayOfNulls<Uri>(1)
                    val uriString: String = data.data.also {
                        uris[0] = it
                    }.toString()
                    if (uriString.contains("com.google.android.apps"))
                        uriArrayList.add(data.data)
                    else {
                        val mPath = JioUtils.getPath(
                                requireContext().applicationContext, uris[0]
                        )


                        if (mPath != null)
                            if (File(mPath).exists())
                                uriArrayList.add(data.data)

                    }

                }
                val videoIntent = Intent()
                videoIntent.putExtra(
                        "picker_result",
                        uriArrayList.toTypedArray()
                )
                processFilesToUpload(videoIntent)


            }
        } else if (requestCode == CODE_STORAGE_PERM) {
            // Runs the invite action that waited on the storage permission.
            if (inviteActionCallback != null) {
                inviteActionCallback!!.perform()
            }
        }
    }

    /**
     * Returns false when the back press only ended multi-select, and true when the caller should
     * go back as usual.
     */
    fun onBackPressed(): Boolean {
        if (isMultiSelectModeEnabled()) {
            changeMultiSelectMode(false)
            return false
        } else {
            return true
        }
    }

    /**
     * Removes the file helper hook and drops the listeners and adapter; the deleted flag is reset.
     */
    override fun onDestroy() {
        super.onDestroy()

        val doc: FilesHelper? = SdkWrapper.getInstance()?.fileHelper
        doc?.removeHook(mFileHelperHook)
        mFileHelperHook = null

        mListener = null
        mDetailViewAdapter = null
        mProcessFileTaskListener = null
        mNameDescClickListener = null
        isBoardDeleted = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mInstance = null
    }

    /**
     * Opens the file info screen from the host activity, so its result goes to the activity, then
     * logs the view.
     */
    override fun onInfoClick(position: Int, jioBoardFile: JioBoardFile?) {
        val intent = Intent(activity, ActionPlaceholderActivity::class.java)
        intent.putExtra("fragmentType", "com.meldalia.cloud.tej.client.frag.fileInfoSponseredContentFragment")
        intent.putExtra("isBoardFile", true)
        intent.putExtra("JIOSYSTEM_FILE_OBJ", jioBoardFile)
        requireActivity().startActivityForResult(intent, 188)
        val fileCategory = jioBoardFile?.mimeType
        val fileName = jioBoardFile?.objectName
        val boardName = binding?.boardNameText?.text
        JioAnalyticUtil.logPublicFileInfoView(fileCategory, fileName, boardName.toString(), activity)

    }

    /**
     * Media files open in the viewer with a shared element named by the file key, and the current
     * filter and public flag go with them. Other files open with another app when storage
     * permission is granted; otherwise the file waits in pendingFile while permission is
     * requested.
     */
    override fun onItemClick(position: Int, view: View?, file: JioBoardFile?) {
        // Media files open in the in-app viewer; documents and generic files are opened with another app
        if (Util.getFileType(file?.mimeType, file?.mimeSubType) != FileType.GENERIC && Util.getFileType(file?.mimeType, file?.mimeSubType) != FileType.TEXT
            && Util.getFileType(file?.mimeType, file?.mimeSubType) != FileType.XLSX && Util.getFileType(file?.mimeType, file?.mimeSubType) != FileType.APPLICATION
            && Util.getFileType(file?.mimeType, file?.mimeSubType) != FileType.PPT && Util.getFileType(file?.mimeType, file?.mimeSubType) != FileType.DOCX) {
            val imageFragmentIntent = Intent(context, BoardInterMediateActivity::class.java)
            imageFragmentIntent.putExtra("JIOSYSTEM_FILE_OBJ", file)
            // The last stream position, made an integer, is saved under "Last_stream" for the
            // viewer.
            file?.getmLastStreamDuration()?.let { duration ->
                val lastStream = duration.toInt().toLong()
                context?.let { LoginPrefManager.getInstance(it)?.putLong("Last_stream", lastStream) }
            }
            imageFragmentIntent.putExtra("startViewPager", true)
            imageFragmentIntent.putExtra(IntentExtras.IS_PUBLIC_BOARD, isPublicBoard)
            imageFragmentIntent.putExtra("JIOSYSTEM_BOARD_FILTER_TYPE", mCurrentFilterType?.name)
            imageFragmentIntent.putExtra("fragmentType", "com.meldalia.cloud.tej.client.frag.imageDetailsFragment")
            ActivityCompat.startActivityForResult(requireActivity(), imageFragmentIntent, 104, if (view != null) ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), view, file?.getKey().toString()).toBundle() else null)
            if (isPublicBoard) {
                JioLog.d("##############KKKK", file?.objectName + mBoard?.getBoardName())
                JioAnalyticUtil.logPublicFileView(file?.mimeType, file?.objectName, mBoard?.getBoardName(), activity)
            }

        } else if (PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionCategory.STORAGE) == 0) {
            val iFile = Util.convertBoardFileToIFile(file)
            mContext?.let {
                SdkWrapper.getInstance()?.fileHelper?.takeActionForOpenWith(it, iFile, ResourceIds.action_open_with)
            }
        } else {
            pendingFile = file
            initiatePermissionCheck(2025)
        }
    }

    /**
     * Public boards do nothing. In multi-select a long press toggles the file; otherwise it starts
     * multi-select with this file. Files owned by the user also go into the delete subset.
     */
    override fun onItemLongClick(position: Int, file: JioBoardFile?) {
        if(isPublicBoard)
        {
            return
        }
        if (isMultiSelectModeEnabled()) {
            if (mSelectedFileKeys.contains(file?.objectKey)) {
                mSelectedFileKeys.remove(file?.objectKey)
                mSelectedFiles.remove(file)
                mOwnFilesSelectedToDelete.remove(file)
            } else {
                file?.let { mSelectedFiles.add(it) }
                mSelectedFileKeys.add(file?.objectKey.toString())
                if (file?.fileOwnerInfo?.ownerUserId == mUserInfo?.title && file != null) {
                    mOwnFilesSelectedToDelete.add(file)
                }
            }
        } else {
            changeMultiSelectMode(true)
            file?.let { mSelectedFiles.add(it) }
            mSelectedFileKeys.add(file?.objectKey.toString())
            if (file?.fileOwnerInfo?.ownerUserId == mUserInfo?.title && file != null) {
                mOwnFilesSelectedToDelete.add(file)
            }
        }
        // Example: three selected files show "03 " followed by the selected label.
        binding?.selectedCountText?.text = addSuffix(mSelectedFiles.size) + " " + getString(R.string.selected)
        updateOfflineIcons()
    }

    /**
     * Switches to the board in the new intent only once the sync service is connected; otherwise
     * only the key and flag change.
     */
    fun onNewIntent(intent: Intent) {

        mBoardKey = intent.getStringExtra(IntentExtras.BOARD_KEY)
        isPublicBoard = intent.getBooleanExtra(IntentExtras.IS_PUBLIC_BOARD, false)

        if (mBoardSyncService != null) {
            mBoard = mBoardSyncService?.getBoardByKey(mBoardKey.toString())
            boardFileList = mBoardSyncService?.getBoardFilesObservable(mBoardKey.toString()) as? ObservableRxList<String, JioBoardFile>
            boardFileList?.getList()?.size?.let { mFilesCount = it }
            updateContentOnBoardChange()
            var t =  requireActivity().intent.getStringExtra("add_to_board_msg")
            if(!TextUtils.isEmpty(t)){
                Util.showCustomSnackBar(activity,t,Snackbar.LENGTH_SHORT)
            }

    }



    }

    /**
     * Example: a toolbar 600 high with a scrim trigger of 200 and an offset of -450 gives 150,
     * below 200, so the collapsed style with a white bar and grey text applies; an offset of -100
     * gives 500 and the transparent style.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val verticalCutoff = binding?.collapsingToolbar?.getHeight()
        val triggerVerticalOffset = binding?.collapsingToolbar?.scrimVisibleHeightTrigger
        if (verticalCutoff != null && triggerVerticalOffset != null && verticalCutoff + verticalOffset < triggerVerticalOffset) {

                binding?.toolbarTitle.let { it?.visibility = View.VISIBLE }
            resetOverFlowIcon(ColorResourceIds.white)
            binding?.toolbar?.setBackground(ContextCompat.getDrawable(requireContext(), ColorResourceIds.white))
            binding?.toolbarTitle?.setTextColor(resources.getColor(ColorResourceIds.gray_bottom))
            if (isMultiSelectModeEnabled()) {
                setupMenuItem(ResourceIds.action_invite_member_board, ColorResourceIds.whiteOff)
            } else {
                setupMenuItem(ResourceIds.action_invite_member_board, ColorResourceIds.white)
            }
            changeHomeAsBackButton(ColorResourceIds.gray_bottom);

        } else {
                binding?.toolbarTitle.let { it?.visibility = View.GONE }
            resetOverFlowIcon(ColorResourceIds.white)
            binding?.toolbar?.setTitleTextColor(resources.getColor(ColorResourceIds.white))
            binding?.toolbar?.setBackground(ContextCompat.getDrawable(requireContext(), ColorResourceIds.transparent))
            if (isMultiSelectModeEnabled()) {
                setupMenuItem(ResourceIds.action_invite_member_board, ColorResourceIds.whiteOff)
            } else {
                setupMenuItem(ResourceIds.action_invite_member_board, ColorResourceIds.white)
            }
            changeHomeAsBackButton(ColorResourceIds.white);
        }
    }

    /**
     * Info opens board info unless in multi-select. Invite is disabled and enabled again one
     * second later, which blocks repeated taps. Home leaves multi-select or closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId();
        if (id == ResourceIds.action_info_board) {
            if (!isMultiSelectModeEnabled()) {
                    openBoardInfo(false,null,null)
            }
            return true;
        } else if (id == ResourceIds.action_invite_member_board) {
            item.setEnabled(false)
            if (!isMultiSelectModeEnabled()) {
                inviteToBoard()
                JioAnalyticUtil.logInviteContributorEvent("BOARD_DETAIL",requireContext().applicationContext)

            }

            handler.postDelayed(Runnable {
                item.setEnabled(true)
                }, 1000)
            return true;
        } else if (id == android.R.id.home) {
            if (isMultiSelectModeEnabled()) {
                changeMultiSelectMode(false);
            } else {
                requireActivity().setResult(Activity.RESULT_OK, null)
                requireActivity().finish()
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On private boards the info item is hidden while multi-select is on; changeMultiSelectMode
     * triggers this through invalidateOptionsMenu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if(!isPublicBoard) {
            if (isMultiSelectModeEnabled()) {
                if (menu.findItem(ResourceIds.action_info_board) != null) {
                    menu.findItem(ResourceIds.action_info_board).setVisible(false)
                }
            } else {
                if (menu.findItem(ResourceIds.action_info_board) != null) {
                    menu.findItem(ResourceIds.action_info_board).setVisible(true)
                }
            }
        }
    }

    /**
     * Runs the saved invite action when the storage permission answer arrives, whatever the answer
     * was.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == CODE_STORAGE_PERM) {
            inviteActionCallback?.perform()
        }
    }

    /**
     * Closes the screen if a deletion was flagged. With the sync service connected, a board that
     * is no longer known shows the not-member dialog.
     */
    override fun onResume() {
        super.onResume()
        if (isBoardDeleted) {
            isBoardDeleted = false
            if (activity != null) {
                requireActivity().finish()
            }
        }


        if(mBoardSyncService != null)
        {

            val mBoard = mBoardSyncService?.getBoardByKey(mBoardKey.toString())
            if(mBoard == null)
            {
              val msg =   com.meldalia.cloud.tej.board.util.Util.getErrorMessage("BRSOM0404,BRSOM0110,BINVS0003,TEJUF0437",activity,view)
                if(!TextUtils.isEmpty(msg)) {
                        com.meldalia.cloud.tej.board.util.Util.showNotMemberDialogAlt(activity,msg,false)
                }
            }

        }
    }

    /**
     * Registers with the cover upload menu only while started, so its choices reach this fragment
     * only then.
     */
    override fun onStart() {
        super.onStart()
        val uploadOptionsMenu = UploadOptionsMenu.getInstance()
        uploadOptionsMenu?.register(this)
    }

    override fun onStop() {
        super.onStop()
        val uploadOptionsMenu = UploadOptionsMenu.getInstance()
        uploadOptionsMenu?.unregister(this)
    }

    /**
     * Opens the picker for this board's own files; the chosen name returns under
     * REQUEST_BOARD_PICKER_FLOW.
     */
    override fun onThisBoardAction() {
        val mIntent = Intent(activity, BoardCoverPickerActivity::class.java);
        mIntent.putExtra(IntentExtras.BOARD_KEY, mBoardKey);
        startActivityForResult(mIntent, REQUEST_BOARD_PICKER_FLOW);
        mContext?.let {
            JioAnalyticUtil.postChangeCoverPhotoFrom(it, "THIS_BOARD")
        }
    }

    fun openCommentScreen(){
        openComment(false)
    }

    fun openWriteComment(){
        openComment(true)
    }

    /**
     * Content URIs are resolved and passed to ProcessFilesTask, which reports to
     * mProcessFileTaskListener; the target folder is the helper's current folder or the app root.
     * Each URI with another scheme sends the whole array to uploadFilesFromBoard.
     */
    fun processFilesToUpload(data: Intent) {
        val uris = data.getParcelableArrayExtra("picker_result") as Array<Uri>?
        mSharedFileInfoList?.clear()
        if (uris != null && uris.isNotEmpty()) {
            for (uri in uris) {
                if (uri.getScheme() != null && uri.getScheme().compareTo("content") == 0) {
                    processContentUri(uri, data)
                } else {
                    uploadFilesFromBoard(
                        ArrayList(listOf(*uris)), data
                            .getStringArrayListExtra("picker_result_paths"),
                        UploadActionCategory.STORAGE
                    )
                }
            }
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

    /**
     * Online, hides the retry screen and loads the board again; offline nothing changes.
     */
    fun retryClicked(){
        if (Util.isConnected(activity)) {
            hideRetryScreen();

            callBoardDetailApi()
        }

    }

    /**
     * A non-empty list becomes the recently played list with a new adapter and visible title, then
     * the grid is refiltered; a null or empty list changes nothing.
     */
    fun setRecentlyAdapter(recentFileList: List<JioBoardFile>?){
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

    /**
     * Passes its four strings to the operations service in order; on success it reloads the
     * recently played list for the key passed second, and length is only logged.
     */
    fun updateLastStreamDuration(
        length: Int,
        filekey: String?,
        isPublic: String?,
        landingUri: String?,
        playUrl: String?,
    ){
        registerDisposable(mBoardOperationService?.updateLastStreamDuration(filekey.toString(),isPublic.toString(),landingUri.toString(),playUrl.toString())?.subscribeOn(
            Schedulers.io()
        )
            ?.observeOn(
                AndroidSchedulers.mainThread()
            )?.subscribe(
                { o: Boolean ->
                    JioLog.d("##########",value.toString()+"  :  "+length)
                    getRecentlyBoardFile(filekey)
                },
                getOnError(length)
            ))


    }

    /**
     * With no files, sets hideTabs and attaches an empty adapter to the list of the current board
     * type; the placeholder is hidden either way.
     */
    private fun initBoardEmptyState() {

        if (mFilesCount == 0) {
            hideTabs = true
        }
        if (binding?.placeholderView != null) {
            binding?.placeholderView?.visibility = View.GONE
        }
        if (hideTabs) {
            // default adapter
            val list = ArrayList<JioBoardFile>()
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

    fun OnUploadSheetOpened() {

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

    /**
     * Menu and offline handlers that act on the enclosing fragment's selection.
     */
    inner class ActionsHandler {
        var menuItemListener: Toolbar.OnMenuItemClickListener =
            Toolbar.OnMenuItemClickListener { item -> handleMenuItem(this@BoardDetailFragment, item) }

        private fun onOfflineClicked(fragment: BoardDetailFragment, view: View) {
            if (fragment.mSelectedFiles.isEmpty()) {
                Util.showCustomSnackBar(
                    fragment.activity, fragment.getString(R.string.select_file_offline),
                    Snackbar.LENGTH_SHORT
                )
                return
            }
            if (!Util.isConnected(fragment.activity)) {
                Util.showCustomSnackBar(
                    fragment.activity, fragment.getString(R.string.no_connectivity),
                    Snackbar.LENGTH_LONG
                )
                return
            }
            if (PermissionManager.getPermissionStatus(
                    fragment.mContext,
                    PermissionManager.PermissionCategory.STORAGE
                ) == 0
            ) {
                // The icon text decides the direction: any icon other than the offline one adds
                // offline access, the offline icon removes it.
                fragment.actionOfflineAccess(fragment.mActionOffline!!.getIconText() != fragment.getString(R.string.icon_offline))
            } else
                fragment.initiatePermissionCheck(2020)
        }

        /**
         * Clear, send, download and delete act on the selection; delete needs a connection first.
         * Only the failed connection check returns true.
         */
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
                        Snackbar.LENGTH_LONG
                    )
                    return true
                }
                fragment.actionDeleteMultipleFiles()
            }
            return false
        }

        fun bindOfflineButton() {
            if (mActionOffline != null) {
                mActionOffline!!.setOnClickListener { view -> onOfflineClicked(this@BoardDetailFragment, view) }
            }
        }
    }
}
