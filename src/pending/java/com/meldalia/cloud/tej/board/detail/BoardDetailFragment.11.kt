package com.meldalia.cloud.tej.board.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.jiosdk.system.JioUser
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.board.common.BoardFileFagment
import com.meldalia.cloud.tej.board.inter.BoardInterMediateActivity
import com.meldalia.cloud.tej.board.picker.BoardCoverPickerActivity
import com.meldalia.cloud.tej.client.ui.UploadOptionsMenu
import com.meldalia.cloud.tej.client.ui.snackbar.CustomSnackBar
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import jio.cloud.drive.log.JioLog
import unnamed.FileType
import unnamed.FragmentHost
import unnamed.BoardDetailBinding
import unnamed.IntentExtras
import unnamed.StringResourceIds2
import unnamed.ResourceIds
import unnamed.ColorResourceIds

class BoardDetailFragment : BoardFileFagment(),CustomSnackBar.Callback2, AppBarLayout.OnOffsetChangedListener,FragmentHost{

    private var inviteActionCallback: Util.InviteActionCallback?=null
    private var mBoardKey: String? = null
    private var mFilesCount: Int = 0
    private val mSelectedFileKeys: HashSet<String> = HashSet()
    private var mSelectedFiles: HashSet<JioBoardFile> = HashSet()
    /**
     * This holds only selected files whose owner id equals the current user's id, so it is always
     * a subset of mSelectedFiles. The delete button compares its size with the selected count.
     */
    private var mOwnFilesSelectedToDelete: HashSet<JioBoardFile> = HashSet()
    private var binding:BoardDetailBinding?=null
    private var mUserInfo: JioUser? = null
    private var isPublicBoard: Boolean = false
    private var mCurrentFilterType: FileTypeFilter? = FileTypeFilter.All
    private val REQUEST_BOARD_PICKER_FLOW: Int = 1001
    private val mCallback: SharedElementCallback = object : SharedElementCallback() {}


    private var mBoardSyncService: BoardSyncService?=null

    private var mBoard: JioBoard? = null
    private var boardFileList: ObservableRxList<String, JioBoardFile>? = null

    private var mBoardRecentFilesServiceConnection: ServiceConnection? = null


    companion object {
        /**
         * This is set from outside the fragment. onResume consumes it once, resetting it before
         * finishing the activity, so a later resume does not finish again.
         */
        @JvmField var isBoardDeleted = false
        /**
         * The instance is created lazily, and the same one is returned on every later call while
         * it is non-null.
         */
        private var mInstance: BoardDetailFragment? = null
        fun getInstance(): BoardDetailFragment? {
            if (mInstance == null) {
                mInstance = BoardDetailFragment()
            }
            return mInstance
        }
        val CODE_STORAGE_PERM: Int = 0
    }


    /**
     * Media types open in the in-app viewer. Generic, text and office files are opened with
     * another app, but only when the storage permission status is 0. Otherwise a permission
     * request with code 2025 is started.
     */
    override fun onItemClick(position: Int, view: View?, file: JioBoardFile?) {
        // Media files open in the in-app viewer; documents and generic files are opened with another app
        if (Util.getFileType(file?.getMimeType(), file?.getMimeSubType()) != FileType.GENERIC && Util.getFileType(file?.getMimeType(), file?.getMimeSubType()) != FileType.TEXT
            && Util.getFileType(file?.getMimeType(), file?.getMimeSubType()) != FileType.XLSX && Util.getFileType(file?.getMimeType(), file?.getMimeSubType()) != FileType.APPLICATION
            && Util.getFileType(file?.getMimeType(), file?.getMimeSubType()) != FileType.PPT && Util.getFileType(file?.getMimeType(), file?.getMimeSubType()) != FileType.DOCX) {
            val imageFragmentIntent = Intent(context, BoardInterMediateActivity::class.java)
            imageFragmentIntent.putExtra("JIOSYSTEM_FILE_OBJ", file)
            file?.getmLastStreamDuration()?.let { duration ->
                val lastStream = duration.toInt().toLong()
                context?.let { LoginPrefManager.getInstance(it)?.putLong("Last_stream", lastStream) }
            }
            imageFragmentIntent.putExtra("startViewPager", true)
            imageFragmentIntent.putExtra(IntentExtras.IS_PUBLIC_BOARD, isPublicBoard)
            // The filter is passed by its enum name, so renaming a FileTypeFilter constant changes
            // the value the viewer receives.
            imageFragmentIntent.putExtra("JIOSYSTEM_BOARD_FILTER_TYPE", mCurrentFilterType?.name)
            imageFragmentIntent.putExtra("fragmentType", "com.meldalia.cloud.tej.client.frag.imageDetailsFragment")
            // The file key is the shared element transition name, and without a view the activity
            // starts with no animation.
            ActivityCompat.startActivityForResult(requireActivity(), imageFragmentIntent, 104, if (view != null) ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), view, file?.getKey().toString()).toBundle() else null)
            if (isPublicBoard) {
                JioLog.d("##############KKKK", file?.getObjectName() + mBoard?.getBoardName())
                JioAnalyticUtil.logPublicFileView(file?.getMimeType(), file?.getObjectName(), mBoard?.getBoardName(), activity)
            }

        } else if (PermissionManager.getPermissionStatus(mContext, PermissionManager.PermissionType.STORAGE) == 0) {
            val iFile = Util.convertBoardFileToIFile(file)
            mContext?.let {
                SdkWrapper.getInstance()?.getFileHelper()?.takeActionForOpenWith(it, iFile, ResourceIds.action_open_with)
            }
        } else {
            initiatePermissionCheck(2025)
        }
    }

    /**
     * Public boards ignore long presses, so multi-select never starts there. The first long press
     * turns the mode on and selects that file.
     */
    override fun onItemLongClick(position: Int, file: JioBoardFile?) {
        if(isPublicBoard)
        {
            return
        }
        if (isMultiSelectModeEnabled()) {
            // A second long press on a selected file toggles it off, and it must leave all three
            // sets together so their sizes stay comparable.
            if (mSelectedFileKeys.contains(file?.getObjectKey())) {
                mSelectedFileKeys.remove(file?.getObjectKey())
                mSelectedFiles.remove(file)
                mOwnFilesSelectedToDelete.remove(file)
            } else {
                file?.let { mSelectedFiles.add(it) }
                mSelectedFileKeys.add(file?.getObjectKey().toString())
                if (file?.getFileOwnerInfo()?.getOwnerUserId() == mUserInfo?.userId && file != null) {
                    mOwnFilesSelectedToDelete.add(file)
                }
            }
        } else {
            changeMultiSelectMode(true)
            file?.let { mSelectedFiles.add(it) }
            mSelectedFileKeys.add(file?.getObjectKey().toString())
            if (file?.getFileOwnerInfo()?.getOwnerUserId() == mUserInfo?.userId && file != null) {
                mOwnFilesSelectedToDelete.add(file)
            }
        }
        // The count label is rebuilt from mSelectedFiles after every toggle.
        binding?.selectedCountText?.text = addSuffix(mSelectedFiles.size) + " " + getString(R.string.selected)
        updateOfflineIcons()
    }





    /**
     * The board and file list are reloaded only when the sync service is already bound. The
     * add-to-board message is read from the activity's intent, not the new one.
     */
    fun onNewIntent(intent: Intent) {

        mBoardKey = intent.getStringExtra(IntentExtras.BOARD_KEY)
        isPublicBoard = intent.getBooleanExtra(IntentExtras.IS_PUBLIC_BOARD, false)

        if (mBoardSyncService != null) {
            mBoard = mBoardSyncService?.getBoardByKey(mBoardKey.toString())
            boardFileList = mBoardSyncService?.getBoardFilesObservable(mBoardKey.toString()) as? ObservableRxList<String, JioBoardFile>
            // When the list is null, mFilesCount keeps its previous value.
            boardFileList?.getList()?.size?.let { mFilesCount = it }
            updateContentOnBoardChange()
            var t =  requireActivity().intent.getStringExtra("add_to_board_msg")
            if(!TextUtils.isEmpty(t)){
                Util.showCustomSnackBar(activity,t,Snackbar.LENGTH_SHORT)
            }

    }



    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment.
     */
    private var handler: Handler = Handler()

    /**
     * verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
     * collapses. Once the visible height (height plus offset) falls below the scrim trigger, the
     * toolbar switches to its collapsed style. Example: height 600, trigger 200, offset -450 gives
     * 150, which is below 200, so the title is shown and the toolbar turns white.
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

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.getItemId();
        if (id == ResourceIds.action_info_board) {
            if (!isMultiSelectModeEnabled()) {
                    openBoardInfo(false,null,null)
            }
            return true;
        } else if (id == ResourceIds.action_invite_member_board) {
            // The invite item is disabled for one second to swallow repeated taps. It is
            // re-enabled even when multi-select blocked the invite.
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
            // While selecting, Up only exits multi-select instead of leaving the screen.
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
     * The info item is hidden during multi-select. Public boards leave the menu untouched.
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


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == CODE_STORAGE_PERM) {
            inviteActionCallback?.onInviteAction()
        }
    }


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

            // This local lookup shadows the mBoard field, which is left unchanged. A null result
            // means the board is no longer reachable, so the not-member dialog is shown when an
            // error message is found.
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
     * The fragment registers in onStart and unregisters in onStop, so upload menu callbacks such
     * as onThisBoardAction arrive only while the fragment is started.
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
     * The cover picker's result comes back under REQUEST_BOARD_PICKER_FLOW.
     */
    override fun onThisBoardAction() {
        val mIntent = Intent(activity, BoardCoverPickerActivity::class.java);
        mIntent.putExtra(IntentExtras.BOARD_KEY, mBoardKey);
        startActivityForResult(mIntent, REQUEST_BOARD_PICKER_FLOW);
        mContext?.let {
            JioAnalyticUtil.postChangeCoverPhotoFrom(it, "THIS_BOARD")
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = App.getInstance()
        // The shared element callback is registered unless the app reports an Android Go version.
        // It is also registered when no App instance exists.
        if (app == null || !app.isAndroidGoVersion())
            ActivityCompat.j(requireActivity(), mCallback);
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

        // The progress view is shown only when it exists and the device is connected. In every
        // other case the no-connectivity snackbar is shown.
        if (binding?.progressView!=null && Util.isConnected(activity)) {
            binding?.progressView.let { it?.visibility = View.VISIBLE }
        } else {
            Util.showCustomSnackBar(
                    activity,
                    resources.getString(StringResourceIds2.no_connectivity),
                    Snackbar.LENGTH_LONG
            )
        }
        setClickListeners()
        bindSyncService()

        // Public boards also fetch recent files and bind BoardOperationsService through the
        // recent-files connection. Other boards show the tooltip instead.
        if(isPublicBoard)
        {
            binding?.fab?.k()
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
                downloadOrDeleteFilesBasedOnFlag(false)
            }
        }
        binding?.selectionOfflineButton.let {
            it?.setOnClickListener {
                downloadOrDeleteFilesBasedOnFlag(true)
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
                // Multi-select mode is left before the delete or remove call, and that call is
                // given the selection sets as they are then.
                if (mSelectedFiles.size > 0) {
                    changeMultiSelectMode(false)
                    // Every selected file is the user's own, so all of them are deleted outright.
                    // When none are owned, they are only removed from the board. A mixed selection
                    // lets the dialog decide whether the owned ones are deleted too.
                    if (mOwnFilesSelectedToDelete.size == mSelectedFileKeys.size)
                        deleteMultipleFiles(mOwnFilesSelectedToDelete)
                    else {
                        if (mOwnFilesSelectedToDelete.size == 0) {

                            removeMultipleFiles(mSelectedFiles)
                        } else {

                            // Mixed selection: let the user choose whether their own files are deleted too
                            val removeBoardDialog = RemoveBoardDialog()
                            removeBoardDialog.setOnDeleteFilesCallback { dialog, deleteFiles ->
                                removeMultipleFiles(mSelectedFiles, deleteFiles)
                            }
                            removeBoardDialog.show(activity)
                        }
                    }
                }
            }
        }


    }

    interface BooleanCallback {
        fun onResult(result: Boolean)
    }

    enum class FileTypeFilter {
        All,
        IMAGE,
        VIDEO,
        AUDIO,
        OFFLINE,
        OTHER
    }
}
