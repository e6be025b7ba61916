/*
 * Shows the user's private boards in a two-column grid so one can be picked as the destination for
 * files, and then adds or uploads those files there. Fragment arguments supply either file keys
 * (from a source board or the repository) or shared URIs. Tapping a board either adds the keyed
 * files at once through BoardOperationsService, or records selectedBoardKey so the host
 * AddToAlbumActivity can later call addFilesHere to queue an upload. Both bound services arrive
 * asynchronously, so their fields stay null until the connection callbacks run, and calls made
 * through them before then do nothing. A FilesHelper hook forwards upload progress and queue
 * completion to the host activity.
 */
package com.meldalia.cloud.tej.board.addboard

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.IFile
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.util.Util
import com.meldalia.cloud.tej.client.AddToAlbumActivity
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.ui.WaitingDialog
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.common.Util as CommonUtil
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper

import java.io.FileInputStream
import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.launch

import unnamed.AddToBoardAdapter
import unnamed.FragmentBoardAddToBoardBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AppDispatchers
import unnamed.BaseServiceFragment
import unnamed.BoardAdapterHost
import unnamed.ColorResourceIds
import unnamed.DialogHelper
import unnamed.FilesHolder
import unnamed.FileSelectionListener
import unnamed.IntentExtras
import io.reactivex.schedulers.Schedulers
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import androidx.lifecycle.lifecycleScope
import jio.cloud.drive.R
import unnamed.DrawableIds2
import unnamed.StringResourceIds2

class AddToBoardFragment : BaseServiceFragment(), FilesHolder {

    /**
     * Set in onCreateView and cleared in onDestroy; service and Rx callbacks can run after that,
     * which is why later code checks it for null.
     */
    var binding: FragmentBoardAddToBoardBinding? = null

    private var addToBoardAdapter: AddToBoardAdapter? = null

    /**
     * Board the files come from. When it is non-null, addFileToBoard uses addFileFromBoard instead
     * of addFilesFromRepo, setUpList leaves it out of the destinations, and its status is watched
     * for removal.
     */
    private var mSourceBoardKey: String? = null

    private var mBoardSyncService: BoardSyncService? = null
    private var mBoardOperationsService: BoardOperationsService? = null

    /**
     * File keys from the arguments. When this list is non-empty, a board tap adds the files
     * immediately, even if mFileUris is also set.
     */
    private var mFilesToAdd: List<String>? = null
    /**
     * Filled only by the FileSelectionListener callback; a non-empty list makes a board tap select
     * the board instead of adding files.
     */
    private var mFileUris: List<Uri>? = null

    private var mIsAddSuggestedBoardFileToBoardFlow = false

    private var mJioBoard: JioBoard? = null
    /**
     * Time of the last accepted board tap in milliseconds; 0 means no tap has been accepted yet.
     */
    private var mClickTime: Long = 0

    private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider = stringRepository.value.createStringProvider(SdkModule.MISC_MODULE)

    /**
     * Destination chosen either by a tap in the URI path or by selectBoardWithKey after a board is
     * created, and passed to requestFileUpload in addFilesHere.
     */
    var selectedBoardKey: String? = null
        private set
    /**
     * Add here param
     */
    private var listOfUris: ArrayList<Uri>? = null
    private var sharedFileInfoList: ArrayList<SharedFileInfo>? = null
    /**
     * Replaced only when the listener passes a non-null map, so a null map keeps the previous
     * streams.
     */
    private var sharedFileInputStream: HashMap<Uri, FileInputStream> = HashMap()
    /**
     * Becomes true on the first onFilesSelected call and is never set back to false here. Most
     * paths that enable the add button also require a selected board key.
     */
    private var isSharedFileListCreated: Boolean = false
    /**
     * Comes from the BOARD_MULTI_SELECT argument and is passed to the adapter each time setUpList
     * builds it.
     */
    private var isSelectOptionEnabled: Boolean = false

    override fun setToolbarTitle() {}

    private var mBoardItemClickListener: BoardAdapterHost.OnItemClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        binding = FragmentBoardAddToBoardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unhooks from the shared file helper so upload callbacks stop reaching this fragment once
        // it is destroyed.
        SdkWrapper.instance?.fileHelper?.removeHook(mFileHelperHook)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tinted back arrow is applied only when the host is AddToBoardActivity; other hosts
        // keep their own action bar.
        val upArrow = requireActivity().resources.getDrawable(DrawableIds2.ic_activity_back)
        DrawableCompat.setTint(
            upArrow,
            requireActivity().resources.getColor(ColorResourceIds.gray_bottom)
        )
        if (activity is AddToBoardActivity) {
            val actionBar = (activity as AddToBoardActivity?)?.supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowTitleEnabled(false)
                actionBar.setHomeAsUpIndicator(upArrow)
            }
        }

        // Both reads use a safe cast, so a value of the wrong type becomes null rather than
        // throwing. The catch only covers these two lines; the requireArguments calls further down
        // would still throw when there are no arguments.
        try {
            sharedFileInfoList =
                requireArguments().getSerializable(IntentExtras.Keys.sharedFileInfoListKey) as? ArrayList<SharedFileInfo>
            listOfUris =
                requireArguments().getSerializable("sharedFileInfoList") as? ArrayList<Uri>
        } catch (e: Exception) {
            e.printStackTrace()
        }

        (activity as? AddToAlbumActivity)?.registerSharedFileInputStreamListener(object :
            FileSelectionListener {
            override fun onFilesSelected(
                inputStreams: HashMap<Uri, FileInputStream>?,
                uris: List<Uri>?
            ) {
                // Stores the URIs whose presence switches board taps to select-only mode, and
                // marks the shared list as ready so a selected board can enable the add button.
                mFileUris = uris
                if (inputStreams != null)
                    sharedFileInputStream = inputStreams
                isSharedFileListCreated = true
            }

            override fun onSelectionFinished(isLoading: Boolean) {
                // Toggles the loader and the add button while the host activity is still preparing
                // the selection.
                setLoaderAndAddButton(isLoading)

            }
        })

        // Looks up the primary key first and falls back to FILES_TO_ADD_ALT only when that key is
        // absent.
        mFilesToAdd = requireArguments().getStringArrayList(IntentExtras.Keys.filesToAddKey)
        isSelectOptionEnabled = requireArguments().getBoolean("BOARD_MULTI_SELECT", false)
        mIsAddSuggestedBoardFileToBoardFlow =
            requireArguments().getBoolean(IntentExtras.SUGGESTED_BOARD_FLOW, false)
        mSourceBoardKey = requireArguments().getString(IntentExtras.SOURCE_BOARD_KEY)
        if (mFilesToAdd == null)
            mFilesToAdd = requireArguments().getStringArrayList(IntentExtras.FILES_TO_ADD_ALT)

        if (mIsAddSuggestedBoardFileToBoardFlow && activity is AddToBoardActivity) {
            (activity as AddToBoardActivity?)?.setToolbarTitle(StringResourceIds2.select_board)
        }

        // The click listener must exist before the services are bound, because setUpList hands it
        // to the adapter from the sync connection callback.
        setUpClickListener()
        fireServiceBinding()
        attachHookToHelper()
    }

    private fun setUpClickListener() {
        mBoardItemClickListener = object : BoardAdapterHost.OnItemClickListener {
            override fun onViewClicked(position: Int, board: JioBoard?, eventType: View?) {
            }

            // Delivers the board chosen in the grid. In key mode the files are added at once; in
            // URI mode the board is only highlighted and remembered.
            override fun onItemClicked(position: Int, board: JioBoard?) {
                // ignore clicks that follow the previous one within 700 ms
                if (mClickTime == 0L || mClickTime + 700 < System.currentTimeMillis()) {
                    // Example: a tap at 10000 is accepted. A tap at 10500 is ignored because 10700
                    // is not less than 10500, while a tap at 10701 is accepted.
                    mClickTime = System.currentTimeMillis()
                    // Key mode takes priority. The URI branch runs only when no file keys were
                    // given.
                    if (mFilesToAdd != null && mFilesToAdd!!.isNotEmpty()) {
                        addFileToBoard(board?.getBoardKey())
                    } else if (mFileUris != null && mFileUris!!.isNotEmpty()) {
                        selectedBoardKey = board?.getBoardKey()
                        addToBoardAdapter?.selectItem(position)
                        // The add button waits until both a board and the shared file list are
                        // available.
                        if (isSharedFileListCreated) {
                            (activity as? AddToAlbumActivity)?.enableAddButton(true)
                        }
                    }
                }
            }

            override fun onFileItemClicked(position: Int) {}
        }
    }

    /**
     * Sets the initial state of the host's add button. With no board selected or no file list yet,
     * it starts disabled.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is AddToAlbumActivity) {
            if (TextUtils.isEmpty(selectedBoardKey) || !isSharedFileListCreated) {
                (activity as? AddToAlbumActivity)?.enableAddButton(false)
            } else {
                (activity as? AddToAlbumActivity)?.enableAddButton(true)
            }
        }
    }

    /**
     * Called through FilesHolder once a board has been selected. It uploads the argument URI list
     * to selectedBoardKey and then closes the AddToAlbumActivity task's activities with
     * finishAffinity.
     */
    override fun addFilesHere() {
        JioDriveAPI.requestFileUpload(
            activity,
            listOfUris,
            selectedBoardKey,
            true,
            UploadActionType.STORAGE.id,
            "",
            "",
            false
        )
        CommonUtil.clearIsPauseManual()
        if (activity != null && activity is AddToAlbumActivity) {
            activity?.finishAffinity()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A true result from performCheckAndDisplayError skips everything, because that call handles
     * the error display itself. If the device is offline or the host is not AddToAlbumActivity,
     * the no-internet snackbar is shown.
     */
    fun createBoard(boardName: String) {
        if (!CommonUtil.performCheckAndDisplayError(activity, boardName)) {
            if (CommonUtil.isConnected(activity) && activity is AddToAlbumActivity) {
                JioAnalyticUtil.logBoardCreateEvent(requireContext().applicationContext)


                val alertHelper = WaitingDialog.getInstance()
                alertHelper?.show(activity as AddToAlbumActivity, getString(StringResourceIds2.please_wait))


                // Trims every leading and trailing character up to a space, control characters
                // included. For example, "  Trip\n" becomes "Trip".
                val trimmedName = boardName.trim { it <= ' ' }

                // The create call runs on the io scheduler and its result is observed on the main
                // thread, so the callbacks can update views and dialogs.
                registerDisposable(
                    mBoardOperationsService?.createBoard(trimmedName, "")?.subscribeOn(
                        Schedulers.io()
                    )?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                        { board: JioBoard? ->
                            JioAnalyticUtil.logCreateBoardEvent(App.instance, "MANUAL")

                            WaitingDialog.getInstance()?.hide()

                            // When the grid was hidden because there were no boards, it is shown
                            // again before the list is rebuilt.
                            if (null != binding) {
                                if (binding!!.boardList != null
                                    && binding!!.boardList!!.visibility == View.GONE
                                ) {
                                    hideNoBoardsMessage()
                                }
                            }

                            // On success the list is rebuilt from the sync service and the new
                            // board is selected by its key; a null board or key counts as a
                            // failure.
                            if (board != null && board.getBoardKey() != null) {
                                setUpList()
                                selectBoardWithKey(board.getBoardKey())
                            } else {
                                CommonUtil.showCustomSnackBar(
                                    activity,
                                    getString(StringResourceIds2.something_went_wrong),
                                    Snackbar.LENGTH_LONG
                                )
                            }
                        },
                        {
                            WaitingDialog.getInstance()?.hide()
                            CommonUtil.showCustomSnackBar(
                                activity,
                                getString(StringResourceIds2.something_went_wrong),
                                Snackbar.LENGTH_LONG
                            )
                        }
                    )
                )
            } else {
                CommonUtil.showCustomSnackBar(
                    activity,
                    getString(StringResourceIds2.no_internet_connectivity),
                    Snackbar.LENGTH_LONG
                )
            }
        }
    }

    /**
     * Scans the private board list for k; the last match wins. A position of -1 means k was not
     * found, and nothing is selected or enabled.
     */
    fun selectBoardWithKey(k: String?) {
        val boardList = ArrayList<JioBoard>()
        mBoardSyncService?.getPrivateBoardsList()?.let { boardList.addAll(it) }


        var selectedPosition = -1
        if (boardList.isNotEmpty()) {
            var index = -1
            for (board in boardList) {
                index++
                if (board.getBoardKey().contentEquals(k)) {
                    selectedPosition = index
                }
            }
            if (selectedPosition > -1) {
                selectedBoardKey = k
                addToBoardAdapter?.selectItem(selectedPosition)
                if (isSharedFileListCreated) {
                    (activity as? AddToAlbumActivity)?.enableAddButton(true)
                }
            }
        }
    }

    /**
     * Copies the private boards and drops the source board so files cannot be added to the board
     * they came from. For example, with two boards where one is the source, only one is shown. An
     * empty result shows the empty-state message.
     */
    fun setUpList() {


        val boardList = ArrayList<JioBoard>()
        mBoardSyncService?.getPrivateBoardsList()?.let { boardList.addAll(it) }
        val jioBoard = mBoardSyncService?.getBoardByKey(mSourceBoardKey.toString())
        boardList.remove(jioBoard)

        if (boardList.size > 0 && binding != null && binding!!.boardList != null) {
            // Lays the boards out in GRID_SPAN_COUNT columns, which is two.
            binding!!.boardList!!.layoutManager = GridLayoutManager(activity, GRID_SPAN_COUNT)
            addToBoardAdapter =
                AddToBoardAdapter(activity, boardList, mBoardItemClickListener)
            addToBoardAdapter!!.setSelectOptionEnabled(isSelectOptionEnabled)

            binding?.boardList?.setAdapter(addToBoardAdapter)
        } else {
            showNoBoardsMessage()
        }
    }

    private val syncServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Hands the connection to registerServiceConnection before using the binder.
            registerServiceConnection(this)
            // The binder is cast to the sync service's LocalBinder type; the whole list setup
            // depends on this service.
            mBoardSyncService = (service as BoardSyncService.LocalBinder).service
            val privateBoards = mBoardSyncService?.getPrivateBoardsList()
            if (mBoardSyncService != null &&
                privateBoards != null &&
                privateBoards.size > 0
            ) {
                setUpList()
            } else {
                showNoBoardsMessage()
            }

            // Looks up the source board by its key so its status can be watched. When no board
            // matches, no observer is attached.
            mJioBoard = mBoardSyncService?.getBoardByKey(mSourceBoardKey.toString())
            if (mJioBoard != null) {
                addBoardStatusObservable()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }

    /**
     * Shows the not-member dialog on the main thread when the source board's status becomes
     * REMOVED; the subscription is passed to registerDisposable.
     */
    private fun addBoardStatusObservable() {
        val b = mJioBoard?.statusObservable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                if (it == JioBoard.Status.REMOVED) {
                    Util.showNotMemberDialog(
                        activity,
                        getString(R.string.source_board_error),
                        false
                    )
                }
            }
        registerDisposable(b)
    }

    private val operationServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            registerServiceConnection(this)
            // Until this runs, mBoardOperationsService is null, so create and add requests go
            // through a null chain and do nothing.
            mBoardOperationsService = (service as BoardOperationsService.ServiceBinder).getService()
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }


    /**
     * Requires a connection. With a source board, the files are copied through addFileFromBoard;
     * otherwise addFilesFromRepo adds them from the repository. On success, the result intent
     * carries the emitted value under "add_repo_to_board" and the destination key under
     * SOURCE_BOARD_KEY, and the activity finishes with RESULT_OK. On failure, the dialog is
     * dismissed and a short snackbar is shown.
     */
    fun addFileToBoard(toBoardKey: String?) {
        if (CommonUtil.isConnected(activity)) {
            if (mSourceBoardKey != null) {
                DialogHelper.showDialog(
                    2,
                    getString(StringResourceIds2.single_file_upload_message),
                    null,
                    false,
                    false,
                    false,
                    0,
                    null,
                    activity
                )
                registerDisposable(
                    mBoardOperationsService?.addFileFromBoard(
                        requireActivity(),
                        mFilesToAdd as MutableList<String>,
                        mSourceBoardKey!!,
                        toBoardKey.toString()
                    )?.subscribeOn(
                        Schedulers.io()
                    )?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                        // The fragment may be detached by the time the result arrives, so the
                        // result is delivered only while an activity is attached.
                        if (activity != null) {
                            DialogHelper.dismissDialog()
                            val i = Intent()
                            i.putExtra("add_repo_to_board", it)
                            i.putExtra(IntentExtras.SOURCE_BOARD_KEY, toBoardKey)
                            requireActivity().setResult(Activity.RESULT_OK, i)
                            requireActivity().finish()
                        }
                    }) {
                        DialogHelper.dismissDialog()
                        CommonUtil.showCustomSnackBar(
                            activity,
                            getString(R.string.local_error_message),
                            Snackbar.LENGTH_SHORT
                        )
                    }
                )
            } else {
                DialogHelper.showDialog(
                    2,
                    getString(StringResourceIds2.file_upload_message),
                    null,
                    false,
                    false,
                    false,
                    0,
                    null,
                    activity
                )
                registerDisposable(
                    mBoardOperationsService?.addFilesFromRepo(mFilesToAdd, toBoardKey)
                        ?.subscribeOn(
                            Schedulers.io()
                        )
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({
                            if (activity != null) {
                                DialogHelper.dismissDialog()
                                val i = Intent()
                                i.putExtra("add_repo_to_board", it)
                                i.putExtra(IntentExtras.SOURCE_BOARD_KEY, toBoardKey)
                                activity?.setResult(Activity.RESULT_OK, i)
                                activity?.finish()
                            }
                        }) {
                            DialogHelper.dismissDialog()
                            CommonUtil.showCustomSnackBar(
                                activity,
                                getString(R.string.local_error_message),
                                Snackbar.LENGTH_SHORT
                            )
                        }
                )
            }
        } else {
            // When offline, nothing is sent; a snackbar is shown for 1500 ms.
            CustomSnackBar.make(
                requireView(),
                getString(StringResourceIds2.no_connectivity),
                1500
            ).show()
        }
    }

    /**
     * Binds both services with BIND_AUTO_CREATE so they are started if they are not already
     * running. The connection objects receive the binders later, in no fixed order.
     */
    private fun fireServiceBinding() {
        val boardSyncServiceIntent = Intent(activity, BoardSyncService::class.java)
        requireActivity().bindService(
            boardSyncServiceIntent,
            syncServiceConnection,
            Context.BIND_AUTO_CREATE
        )

        val boardOperationServiceIntent = Intent(activity, BoardOperationsService::class.java)
        requireActivity().bindService(
            boardOperationServiceIntent,
            operationServiceConnection,
            Context.BIND_AUTO_CREATE
        )
    }


    /**
     * Shows the grid and restores the host's search menu and add-here button, undoing
     * showNoBoardsMessage.
     */
    private fun hideNoBoardsMessage() {
        binding?.emptyIcon?.visibility = View.GONE
        binding?.emptyPlaceholder?.visibility = View.GONE
        binding?.boardList?.visibility = View.VISIBLE
        showSearchMenu()
        showAddHereButton()
    }

    /**
     * Runs only when titleText and boardList exist in the binding. It fills the empty-state texts
     * from stringProvider keys and hides the host's search menu and add-here button.
     */
    private fun showNoBoardsMessage() {
        if (binding != null) {
            if (binding!!.titleText != null && binding!!.boardList != null) {
                binding?.emptyIcon?.visibility = View.VISIBLE
                binding?.emptyPlaceholder?.visibility = View.VISIBLE
                binding?.titleText?.text = stringProvider.getString("album_not_created")
                binding?.tapHereText?.text = stringProvider.getString("tap_here_to_create_album")
                binding?.boardList?.visibility = View.GONE
                hideSearchMenu()
                hideAddHereButton()
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Re-enables the add button when the page becomes visible again with a board selected and
        // the shared list ready.
        if (isVisibleToUser) {
            if (activity is AddToAlbumActivity) {
                if (!TextUtils.isEmpty(selectedBoardKey) && isSharedFileListCreated) {
                    (activity as? AddToAlbumActivity)?.enableAddButton(true)

                }
            }
        }
    }

    private fun setLoaderAndAddButton(isLoading: Boolean) {
        // Runs on AppDispatchers.main within lifecycleScope, so the update is cancelled once the
        // fragment's lifecycle is destroyed. When loading ends, only a selected board key is
        // checked before re-enabling the button.
        lifecycleScope.launch(AppDispatchers.main) {
            if (isLoading) {
                binding?.loader?.visibility = View.VISIBLE
                (activity as AddToAlbumActivity?)?.enableAddButton(false)
            } else {
                binding?.loader?.visibility = View.GONE
                if (!TextUtils.isEmpty(selectedBoardKey)) {
                    (activity as AddToAlbumActivity?)?.enableAddButton(true)
                }
            }
        }
    }

    private fun showSearchMenu() {
        if (activity is AddToBoardActivity) {
            (activity as AddToBoardActivity?)?.showSearchMenu()
        }
    }

    private fun hideSearchMenu() {
        if (activity is AddToBoardActivity) {
            (activity as AddToBoardActivity?)?.hideSearchMenu()
        }
    }


    private fun showAddHereButton() {
        if (activity is AddToAlbumActivity) {
            (activity as AddToAlbumActivity?)?.showAddHereButton()
        }
    }

    private fun hideAddHereButton() {
        if (activity is AddToAlbumActivity) {
            (activity as AddToAlbumActivity?)?.hideAddHereButton()
        }
    }


    companion object {
        /**
         * Simple class name of the fragment, exposed for use as a tag.
         */
        val TAG: String = AddToBoardFragment::class.java.simpleName
        private const val GRID_SPAN_COUNT = 2
    }


    /**
     * Installs a hook on the SDK file helper; if SdkWrapper.instance or its fileHelper is null, no
     * hook is set. Queueing and progress events drive the host's progress dialog, and when every
     * upload is queued the dialog is dismissed and the activity finishes.
     */
    private fun attachHookToHelper() {
        mFileHelperHook = object : FilesHelper.FileListHookBase() {
            override fun onFetchUploadQueue(uploadFiles: List<UploadFile>?, result: Boolean) {

            }

            override fun onUploadProgress(uploadFile: UploadFile?, progress: Int) {
                if (activity is AddToAlbumActivity) {
                    (activity as AddToAlbumActivity?)?.updateProgress(mFileUris?.size, progress)
                }
            }

            override fun onUploadQueued(uploadFile: UploadFile?, id: Int, isAdded: Boolean) {
                if (activity is AddToAlbumActivity) {
                    (activity as AddToAlbumActivity?)?.showProgressDialog()
                }
            }

            override fun onUploadQueuedAll() {
                if (activity is AddToAlbumActivity) {
                    (activity as AddToAlbumActivity?)?.dismissProgressDialog()
                    activity?.finish()
                }
            }

            override fun onUploadCompleted(
                file: UploadFile?,
                networkResponse: IFile?,
                noOfFiles: Int,
                queueSize: Int,
                isBulkUpload: Boolean,
                isClearQueue: Boolean,
                isServerDown: Boolean
            ) {
                // Only completed board uploads are reported to the user analytics profile, and
                // only while the fragment still has a context.
                if (file != null && file.getIsBoard()) {
                    context?.let {
                        UserAnalyticsProfile.postManualFileUploadEvent(
                            it,
                            file.uploadActionType,
                            file.mimeType,
                            file.getIsBoard(),
                            "Success"
                        )
                    }
                }
            }

            override fun networkChanged(hasInternet: Boolean) {

            }
        }

        val sdkWrapper = SdkWrapper.instance
        if (sdkWrapper != null) {
            val fileHelper = sdkWrapper.fileHelper
            fileHelper?.setHook(mFileHelperHook)
        }
    }

    /**
     * Assigned in attachHookToHelper and passed to removeHook in onDestroy, so it must keep the
     * same instance between those two calls.
     */
    var mFileHelperHook: FilesHelper.FileListHookBase? = null

}
