/*
 * Shows the My Files grid, uploads files picked from the floating button and opens folders in the
 * files screen. Items come from MyFilesViewModel into a two-column RecyclerView through
 * FilesAdapter, which is refreshed by DiffUtil on each emission. Lifecycle callbacks attach and
 * remove two hook objects on the SDK's fileHelper: a file-list hook that moves the button, updates
 * the toolbar and tooltip, and asks for a folder's path to root, and a backup status hook that
 * rebuilds a Wi-Fi-only backup banner. Path-to-root responses come back through an event consumer
 * subscribed in onCreate and open the files screen. Picked content URIs are resolved and run
 * through ProcessFilesTask with a progress dialog before upload, while other URIs are uploaded at
 * once.
 */
package com.meldalia.cloud.tej.client.frag

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.os.ResultReceiver
import android.text.Html
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.util.JioConstant
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.board.common.WrapContentGridLayoutManager
import com.meldalia.cloud.tej.bus.files.GetFilePathTillRootResponse
import com.meldalia.cloud.tej.client.app.BaseActivity
import com.meldalia.cloud.tej.client.app.FileSearchActivity
import com.meldalia.cloud.tej.client.app.IntermediateLoadingActivity
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.app.UploadFileFromTejActivity
import com.meldalia.cloud.tej.client.frag.holder.FileBaseViewHolder
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.ui.UploadOptionsMenu
import com.meldalia.cloud.tej.client.ui.materialtaptargetprompt.MaterialTapTargetPrompt
import com.meldalia.cloud.tej.client.util.SharedFilePathUtil
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.ProcessFilesTask
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import com.privilix.StringProvider
import java.lang.ref.WeakReference
import unnamed.DimenIds
import unnamed.EmptyState
import unnamed.ErrorBus
import unnamed.ErrorResult
import unnamed.EventConsumer
import unnamed.ExtraMarker
import unnamed.FileDiffCallback
import unnamed.FileFilterType
import unnamed.FileItemCallback
import unnamed.FileItemListener
import unnamed.FilesAdapter
import unnamed.ResourceIds
import unnamed.LayoutIds3
import unnamed.MenuItemHolder
import unnamed.MyFilesBinding
import unnamed.MyFilesViewModel
import unnamed.NavigationHelper
import unnamed.NetworkUtils3
import com.meldalia.cloud.tej.client.frag.bean.ProcessFileTaskListener
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import com.galsavik.coresdk.service.UploadActionCategory
import unnamed.UploadParams

/**
 * Serves as MainActivity's tooltip remover through removeToolTip. cleanUpResources, run from
 * onDestroy, nulls most reference fields, so callbacks that arrive later must tolerate nulls.
 */
class MyFilesFragment : BaseFragment(), MainActivity.ToolTipRemover {

    companion object {
        /**
         * Used both as the request code checked in onActivityResult and as the result code that
         * mFilesActivityResultReceiver accepts.
         */
        const val REQUEST_CODE_FILES_FAB = 202
    }

    /**
     * Set in onCreateView. Every view access goes through safe calls, so a call made without a
     * view does nothing.
     */
    var binding: MyFilesBinding? = null

    /**
     * Obtained in onCreate and scoped to this fragment. fetchFilesCount, onHiddenChanged and
     * soubscribeForNetworkState read it.
     */
    var mMyFilesVm: MyFilesViewModel? = null
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Null until refreshAdapter builds an adapter. refreshMyFilesAdapter resets it when the
     * RecyclerView has no adapter, and hideProgress will not hide the loader while it is null.
     */
    private var mFilesAdapter: FilesAdapter? = null
    /**
     * Read from the IS_FROM_HOME_SCREEN argument. onBackPressed uses it to switch MainActivity
     * back to the HOME type.
     */
    private var isFromHomeScreen = false
    private val stringRepository: StringRepository by ServiceLocator.inject(StringRepository::class.java)
    /**
     * Built in a property initializer, so the injected StringRepository is resolved when the
     * fragment is constructed, not when the view is created.
     */
    private val stringProvider: StringProvider =
        stringRepository.createStringProvider(SdkModule.FILE_MODULE)
    /**
     * Used only for the no-internet text in setTextOnUi.
     */
    private val miscStringProvider: StringProvider =
        stringRepository.createStringProvider(SdkModule.MISC_MODULE)
    var mFloatingMenuTextView: TextView? = null
    var mPopupMenu: RelativeLayout? = null
    /**
     * Private, and reassigned only by cleanUpResources, which nulls it. onViewCreated, onResume,
     * onPause and onDestroy skip hook handling for FILE_TEJ_VIEW and FILE_SEARCH.
     */
    private var mUIMode: FilesHelper.FileScreenMode? = FilesHelper.FileScreenMode.FILE_DISPLAY
    /**
     * Keyed by URI, so a URI picked twice gives a single entry. processFilesToUpload clears the
     * map, processContentUri fills it, and ProcessFilesTask receives it.
     */
    var mSharedFileInfoList: HashMap<Uri, SharedFileInfo>? = HashMap<Uri, SharedFileInfo>()
    private val mRecentFilesClickListener = RecentFilesClickListener()
    /**
     * Read from the arguments in onCreate. onResume consumes it once, resetting it to false and
     * opening the upload options menu.
     */
    var isFromNewUserNotification: Boolean = false
    /**
     * Rebuilt by every attachHookToHelper call. removeHook in onPause and onDestroy receives
     * whichever instance is current at that moment.
     */
    var mFileHelperHook: FilesHelper.FileListHookBase? = null
    private var mStatusHook: FilesHelper.BackupStatusListener? = null
    /**
     * Subscribed in onCreate. It forwards each path-to-root response to
     * onGetFilePathTillRootResponse.
     */
    private val consumer = EventConsumer<GetFilePathTillRootResponse> { response -> onGetFilePathTillRootResponse(response) }
    /**
     * When true, the next onPause leaves the file-list hook attached, and onPause then resets the
     * flag.
     */
    var isFromNotificationTap: Boolean = false

    /**
     * Set by onFabClick and cleared in onStop. enableFAB re-enables the button only while it is
     * true.
     */
    private var isFabClicked: Boolean = false


    /**
     * Builds a new anonymous hook each time it runs. Only updateToolbarTitle, onAdjustFABButton
     * and onFolderAdd have bodies. The hook is passed to setHook only outside the FILE_TEJ_VIEW
     * and FILE_SEARCH modes.
     */
    private fun attachHookToHelper() {
        mFileHelperHook = object : FilesHelper.FileListHookBase() {
            override fun filesLoadingStart() {
            }

            override fun setRecentFiles(updatedList: List<IFile>?) {
            }

            override fun setFixedItems(fixedItems: List<IFile>?) {
            }

            // A null title leads to the tooltip being offered, unless multi-select mode is on. Any
            // non-null title hides it. Example: title null and multiSelectMode false give
            // shouldHide false, so showToolTip(true) runs.
            override fun updateToolbarTitle(title: String?) {
                if (activity == null) {
                    return
                }
                if (activity is MainActivity) {
                    (activity as? MainActivity)?.updateToolbarOnFolderNavigation(title, false)
                }
                var shouldHide: Boolean
                if (title == null) {
                    // A missing SDK instance or fileHelper counts as multi-select off, so the
                    // tooltip is offered.
                    shouldHide = SdkWrapper.instance?.fileHelper?.multiSelectMode ?: false
                } else {
                    shouldHide = true
                }

                showToolTip(!shouldHide)
            }

            // Applies the given offset as the floating button's translationY. Nothing happens once
            // the fragment is detached.
            override fun onAdjustFABButton(mTranslationY: Int) {
                if (activity != null) {
                    binding?.fabUpload?.setTranslationY(mTranslationY.toFloat())
                }
            }

            override fun hideRecentFileView() {
            }

            override fun onFetchUploadQueue(uploadQueue: List<UploadFile>?, autoBackupEnabled: Boolean) {

            }

            override fun networkChanged(isConnected: Boolean) {

            }

            override fun onUploadCompletedForAutoBackup(file: IFile?) {

            }

            override fun onInitSyncCompleted() {
            }

            override fun onFileBulkMove(contentList: List<IFile>?, originalCount: Long) {
            }

            // Waits 1000 ms on a Handler bound to the calling thread's looper before checking the
            // navigation stack. The path request's response returns through the consumer and opens
            // the files screen.
            override fun onFolderAdd(newFolder: IFile?, newParentId: String?, currentLoadFolderSize: Int, isAutoRefresh: Boolean) {
                Handler().postDelayed({
                    val currentFileInNavStack =
                            if (SdkWrapper.instance?.fileHelper?.isNavStackEmpty == true)
                                null
                            else
                                SdkWrapper.instance?.fileHelper?.peekIntoNavigationStack()

                    // Requests a path only when the stack is empty or its top is a different
                    // folder. If the new folder is already on top, nothing is done.
                    if (currentFileInNavStack == null || currentFileInNavStack.id != newFolder?.id) {
                        // Clears the app-wide isUploadUIRefresh flag before requesting the path,
                        // as the search-result branch in onActivityResult also does.
                        App.getAppInstance()?.isUploadUIRefresh = false
                        val appRootId = SdkWrapper.instance?.appRootFolderKey
                        SdkWrapper.instance?.fileHelper?.getFilePathTillRoot(newFolder?.id, appRootId, System.currentTimeMillis())
                    }
                }, 1000)

            }
        }
        // setHook is skipped for FILE_TEJ_VIEW and FILE_SEARCH, matching the removeHook guards in
        // onPause and onDestroy.
        if (mUIMode != FilesHelper.FileScreenMode.FILE_TEJ_VIEW && mUIMode != FilesHelper.FileScreenMode.FILE_SEARCH) {
            SdkWrapper.instance?.fileHelper?.setHook(mFileHelperHook)
        }
    }

    /**
     * Each backup update rebuilds the Wi-Fi banner through runOnUiThread, so an update that
     * arrives on another thread still touches views on the main thread.
     */
    private fun attachBackUpStatusHookToHelper() {
        mStatusHook = object : FilesHelper.BackupStatusListener {
            override fun onBackupUpdate(backupStatus: BackupStatus?) {
                if (activity != null) {
                    activity?.runOnUiThread(Runnable {
                        createWifiBackUpMessage()
                    })
                }

            }

            override fun onbackupStopUpdate(backupStatus: EmptyState?) {
            }

        }
        SdkWrapper.instance?.fileHelper?.setStatusHook(mStatusHook, true)
    }

    /**
     * Only delegates to hideProgress, so the loader is hidden at view creation only if
     * hideProgress's conditions already hold.
     */
    private fun createProgress() {
        hideProgress()
    }

    /**
     * Reads the first-call-done flag from the sync preferences file.
     */
    fun hideProgress() {
        if (activity == null) return
        val pref = activity?.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
        val isFirstCallDone = pref?.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_FIRST_CALL_DONE", false)
        // The loader stays visible until the first sync flag is true and an adapter exists.
        // fetchFilesCount calls this after every emission, so the first emission after sync
        // completes hides it and enables the button.
        if (binding?.progressLayout != null && isFirstCallDone == true && mFilesAdapter != null) {
            if (binding?.fabUpload != null)
                binding?.fabUpload?.isEnabled = true
            if(binding?.tvSyncLoading != null)
                binding?.tvSyncLoading?.visibility = View.GONE
            binding?.progressLayout?.visibility = View.GONE
            binding?.fabUpload?.isEnabled = true
        }
    }

    /**
     * onResume calls this when the first sync is not done.
     */
    fun showProgress() {
        if (binding?.progressLayout != null) {
            binding?.progressLayout?.visibility = View.VISIBLE
        }
    }

    private fun setTextOnUi() {
        binding?.tvWaitingMessage?.text = stringProvider.getString("waiting_message_files")
        binding?.tvSyncLoading?.text = stringProvider.getString("sync_loading_text")
        binding?.tvNoInternet?.text = miscStringProvider.getString("no_internet_connection_snackbar")
    }

    /**
     * The diff is computed against the adapter's list before updateItems replaces it. Dispatching
     * only sends change notifications, so callers run updateItems right after. A null list, a
     * missing adapter or a missing current list skips the work.
     */
    private fun dispatchAdapterRes(updatedList: List<IFile>?) {
        updatedList?.let {
            val currentList = mFilesAdapter?.getCurrentList()
            // calculateDiff runs on the calling thread, and its cost grows with both list sizes.
            val diffResult = if (mFilesAdapter != null && currentList != null)
                DiffUtil.calculateDiff(FileDiffCallback(currentList, updatedList))
            else
                null

            binding?.rvMyFiles?.let {
                val rvAdapter = it.adapter
                if (rvAdapter != null && diffResult != null)
                    diffResult.dispatchUpdatesTo(rvAdapter)
            }
        }
    }

    /**
     * Called from onDestroy after the hooks are removed, because removeHook and removeStatusHook
     * need the instances nulled here. Afterwards mUIMode is null, so every check that requires
     * FILE_DISPLAY or FILE_TEJ_VIEW fails.
     */
    fun cleanUpResources() {
        mFileHelperHook = null
        mStatusHook = null
        mProcessFileTaskListener = null
        if (mPopupMenu != null) {
            mPopupMenu?.setOnTouchListener(null)
            mPopupMenu = null
        }
        if (binding?.fabUpload != null) {
            binding?.fabUpload?.setOnClickListener(null)
        }

        if (binding?.rvMyFiles != null) {
            // Detaching the adapter and the layout manager drops the RecyclerView's references to
            // them. initMyFilesRecyclerView and refreshMyFilesAdapter rebuild both if a later
            // emission arrives.
            setAdapter(null)
            binding?.rvMyFiles?.layoutManager = null
            binding?.rvMyFiles?.setOnClickListener(null)
        }

        mFloatingMenuTextView = null
        mPopupMenu = null
        mFilesActivityResultReceiver = null
        mFilesActivityResultReceiverWeakReference = null
        mSharedFileInfoList = null
        mToolTipPref = null
        mUIMode = null
        mTooltip = null
    }

    /**
     * Handles the search menu item only while MainActivity reports MY_FILES as current. Request
     * code 203 sends the chosen folder back to onActivityResult.
     */
    private fun onMyFilesMenuEvent(fj: MenuItemHolder) {
        if (activity == null) {
            return
        }
        if ((activity as? MainActivity)?.getCurrentFragmentType() === MainActivity.FragmentType.MY_FILES
                && fj.menuItem.itemId == ResourceIds.action_search_item) {
            val sharedPreferences = activity?.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
            val isFirstSyncDone = sharedPreferences?.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_FIRST_CALL_DONE", false)
            // Search opens only after the first sync has completed. Before that, the tap does
            // nothing.
            if (isFirstSyncDone == true) {
                startActivityForResult(Intent(activity, FileSearchActivity::class.java), 203)
            }
        }
    }

    /**
     * Values without a matching entry keep the default rationale. The same value is passed to
     * requestPermission and to the snackbar, so the result comes back under that code. Example:
     * 2025 selects the open-with message, and OK requests STORAGE with code 2025.
     */
    private fun showRationale(value: Int) {
        var rationaleMessage = stringProvider.getString("default_rationale")

        when (value) {
            6 -> rationaleMessage = stringProvider.getString("rationale_message_send_file")
            2015 -> rationaleMessage = stringProvider.getString("rationale_message_download_file")
            2020 -> rationaleMessage = stringProvider.getString("get_permission_offline")
            2025 -> rationaleMessage = stringProvider.getString("rationale_message_open_with")
        }

        val inflater = LayoutInflater.from(activity)
        // Inflated without a parent, and then set on the dialog with zero spacing on all sides.
        val view = inflater.inflate(LayoutIds3.dialog_fragment, null)
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setView(view, 0, 0, 0, 0)
        dialog.setCanceledOnTouchOutside(false)
        val rationaleText = view.findViewById<View>(ResourceIds.dialog_details) as? TextView
        rationaleText?.visibility = View.VISIBLE
        val btnCancel = view.findViewById<View>(ResourceIds.cancel_btn) as? Button
        val btnOk = view.findViewById<View>(ResourceIds.ok_btn) as? Button
        btnOk?.text = stringProvider.getString("dialog_ok")

        // The message string is parsed as HTML markup before it is shown.
        rationaleText?.text = Html.fromHtml(rationaleMessage)
        btnOk?.setOnClickListener {
            dialog.dismiss()
            val permAsked = arrayOf(PermissionManager.PermissionCategory.STORAGE)
            activity?.let {
                PermissionManager.requestPermission(it, permAsked, value)
            }
        }
        btnCancel?.setOnClickListener {
            dialog.dismiss()
            Util.showPermissionSnackbar(activity, value)
        }

        dialog.show()
    }

    /**
     * Only STORAGE is examined. The result is a rationale dialog for status 1, a permission
     * request for status 2, and takeActionForClick for any other status. Example: status 2 makes
     * finalPermArray [STORAGE] and calls reqFragPermissions with the same action.
     */
    fun initiatePermissionCheck(action: Int) {
        val activity = activity
        // The buffer is sized for every category, and arraycopy trims it to the permCount entries
        // that were actually filled, which is 0 or 1.
        val permLength = PermissionManager.PermissionCategory.values().size
        val reqPermissions = arrayOfNulls<PermissionManager.PermissionCategory>(permLength)
        var permCount = 0
        var nextPermsRequired = false
        var showRationale = false
        // Status 2 or 1 means storage still has to be requested; 1 also asks for the rationale first
        if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 2 || PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 1) {
            reqPermissions[permCount++] = PermissionManager.PermissionCategory.STORAGE
            showRationale = PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) == 1
            nextPermsRequired = true
        }
        val finalPermArray = arrayOfNulls<PermissionManager.PermissionCategory>(permCount)
        System.arraycopy(reqPermissions, 0, finalPermArray, 0, permCount)
        when {
            showRationale -> {
                showRationale(action)
            }
            nextPermsRequired -> {
                reqFragPermissions(finalPermArray, action)
            }
            else -> {
                takeActionForClick(action)
            }
        }

    }

    /**
     * For the listed actions, re-enters initiatePermissionCheck whenever the storage status is not
     * 0. Action 2015 re-enters with 2020. Status 0, or an action that is not listed, does nothing.
     */
    private fun takeActionForClick(action: Int) {
        when (action) {
            6 -> if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) != 0) {
                initiatePermissionCheck(6)
            }
            2015 -> if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) != 0) {
                initiatePermissionCheck(2020)
            }
            2020 -> if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) != 0) {
                initiatePermissionCheck(2020)
            }
            2025 -> if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) != 0) {
                initiatePermissionCheck(2025)
            }
            2026 -> if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) != 0) {
                initiatePermissionCheck(2026)
            }
            2027 -> if (PermissionManager.getPermissionStatus(activity, PermissionManager.PermissionCategory.STORAGE) != 0) {
                initiatePermissionCheck(2027)
            }
        }
    }

    /**
     * Clears the navigation stack so the screen is back at its root, then triggers a delta sync
     * with the application context.
     */
    private fun updateFilesOnRoot() {
        SdkWrapper.instance?.fileHelper?.clearNavigationStack()
        JioDriveAPI.triggerDeltaSync(App.getAppContext())
    }

    /**
     * Shared by onResume and onHiddenChanged. It refreshes the backup status first, then handles
     * any pending deep link.
     */
    private fun performOnResume() {
        BackupUtil.fetchStatus()
        takeActionForDeepLinks()
    }

    /**
     * Each listed deeplinkFLow value opens one fixed folder, for example 13 opens the photos
     * folder. Setting the flow to 1 afterwards makes each link run once. A value of 1, or any
     * unlisted value, does nothing.
     */
    private fun takeActionForDeepLinks() {
        when (App.deeplinkFLow) {
            3 -> {
                openFilesFragment(FileUtil.convertJioFileToIFile(FileUtil.getFixedAllFilesFolder(activity)))
                App.deeplinkFLow = 1
            }
            13 -> {
                openFilesFragment(FileUtil.convertJioFileToIFile(FileUtil.getFixedPhotosFolder(activity)))
                App.deeplinkFLow = 1
            }
            15 -> {
                openFilesFragment(FileUtil.convertJioFileToIFile(FileUtil.getFixedAudioFolder(activity)))
                App.deeplinkFLow = 1
            }
            14 -> {
                openFilesFragment(FileUtil.convertJioFileToIFile(FileUtil.getFixedVideoFolder(activity)))
                App.deeplinkFLow = 1
            }
            16 -> {
                openFilesFragment(FileUtil.convertJioFileToIFile(FileUtil.getFixedOtherFolder(activity)))
                App.deeplinkFLow = 1
            }
            21 -> {
                openFilesFragment(FileUtil.convertJioFileToIFile(FileUtil.getFixedOfflineFolder(activity)))
                App.deeplinkFLow = 1
            }
        }
    }


    fun reqFragPermissions(reqPermissions: Array<PermissionManager.PermissionCategory?>, clickCase: Int) {
        val permList = arrayOfNulls<String>(reqPermissions.size)
        // Null categories become null entries, and the permission strings keep the order of the
        // categories.
        for (index in reqPermissions.indices) permList[index] = reqPermissions[index]?.manifestPermission
        // The request goes through the fragment, so its result comes to this fragment with
        // clickCase as the request code.
        requestPermissions(permList, clickCase)
    }

    /**
     * Observes with viewLifecycleOwner, so updates stop when the view is destroyed. Each emission
     * makes sure the layout manager exists, refreshes the adapter and then tries to hide the
     * loader.
     */
    fun fetchFilesCount() {
        activity?.let { mutableActivity ->
            mMyFilesVm?.loadMyFiles(mutableActivity)?.observe(viewLifecycleOwner) { fileItems ->
                initMyFilesRecyclerView()

                // When an adapter exists after this refresh, the diff and updateItems run again on
                // it. When no adapter exists, for example because the fragment is detached, the
                // refresh is tried once more.
                refreshMyFilesAdapter(fileItems)
                mFilesAdapter?.let {
                    dispatchAdapterRes(fileItems)
                    it.updateItems(fileItems)
                }?: run {
                    refreshMyFilesAdapter(fileItems = fileItems)
                }

                hideProgress()
            }
        }

    }

    /**
     * The two-column grid manager is set only once and is kept across emissions.
     */
    private fun initMyFilesRecyclerView() {
        if (binding?.rvMyFiles?.layoutManager == null) {
            binding?.rvMyFiles?.layoutManager = WrapContentGridLayoutManager(activity, 2)
        }
    }

    /**
     * A RecyclerView without an adapter gets a fresh one built from the items. Otherwise the
     * existing adapter gets a diff followed by updateItems.
     */
    private fun refreshMyFilesAdapter(fileItems: List<IFile>?) {
        if (binding?.rvMyFiles?.adapter == null) {
            mFilesAdapter = null
            refreshAdapter(fileItems)
        } else {
            dispatchAdapterRes(fileItems)
            mFilesAdapter?.updateItems(fileItems)
        }
    }

    private fun processContentUri(uri: Uri, intent: Intent) {
        val activity = activity
        // When the fragment is detached or being removed, the URI is neither recorded nor
        // uploaded.
        if (activity != null && !isRemoving) {
            // Resolves the file information from the URI and the intent's MIME type.
            val fileInfo = SharedFilePathUtil.getFileNameFromUri(activity, uri, intent.type)
            mSharedFileInfoList?.put(uri, fileInfo)
        }
    }

    /**
     * Logs the tap, navigates to the files destination with the folder under folder_item, and
     * marks FILE as the current type. Navigation needs the fragment's view, so nothing opens
     * without it.
     */
    fun openFilesFragment(file: IFile?) {
        logAnalyticsEvent(file)
        val bundle = Bundle()
        bundle.putParcelable("folder_item", file)
        view?.let { NavigationHelper.findNavController(it) }?.navigate(ResourceIds.go_to_files, bundle)
        (activity as? MainActivity)?.setCurrFragType(MainActivity.FragmentType.FILE)

        // Runs only while no deep link is pending. A file-id argument, when present, is consumed
        // by setting it to null, so a later call does not relaunch the loading screen.
        if (App.deeplinkFLow != 1) {
            if (arguments?.getString("JIOSYSTEM_FILE_ID") != null) {
                val fileId = arguments?.getString("JIOSYSTEM_FILE_ID")
                arguments?.putString("JIOSYSTEM_FILE_ID", null)
                val intent = Intent(activity, IntermediateLoadingActivity::class.java)
                intent.putExtra("JIOSYSTEM_FILE_ID", fileId)
                // CLEAR_TOP closes any activities above an existing instance of the loading
                // activity before it is delivered.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
        }
    }

    /**
     * Only the six fixed folder ids produce tap and screen-view events. Any other id, or a null
     * file or id, logs nothing.
     */
    private fun logAnalyticsEvent(file: IFile?) {
        file?.id?.let {
            when (it) {
                "photosfiles_fixed"
                -> {
                    JioAnalyticUtil.logTapEvent(activity?.applicationContext, "Photos")
                    JioAnalyticUtil.logScreenViewed(activity?.applicationContext,
                            "Photos", "User_click")
                }

                "offlinefiles_fixed"
                -> {
                    JioAnalyticUtil.logTapEvent(activity?.applicationContext, "Offlinefiles")
                    JioAnalyticUtil.logScreenViewed(activity?.applicationContext,
                            "Offlinefiles", "User_click")
                }

                "allfiles_fixed"
                -> {
                    JioAnalyticUtil.logTapEvent(activity?.applicationContext, "Allfiles")
                    JioAnalyticUtil.logScreenViewed(activity?.applicationContext,
                            "Allfiles", "User_click")
                }

                "othersfiles_fixed"
                -> {
                    JioAnalyticUtil.logTapEvent(activity?.applicationContext, "Documents")
                    JioAnalyticUtil.logScreenViewed(activity?.applicationContext,
                            "Documents", "User_click")
                }

                "videosfiles_fixed"
                -> {
                    JioAnalyticUtil.logTapEvent(activity?.applicationContext, "Videos")
                    JioAnalyticUtil.logScreenViewed(activity?.applicationContext,
                            "Videos", "User_click")
                }

                "audiofiles_fixed"
                -> {
                    JioAnalyticUtil.logTapEvent(activity?.applicationContext, "Audio")
                    JioAnalyticUtil.logScreenViewed(activity?.applicationContext,
                            "Audio", "User_click")
                }

                else -> {
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Registers the menu listener once per fragment instance. onDestroy removes it.
        SdkWrapper.instance?.addMyFilesFragmentListener(myFilesFragmentListener)

        // The subscription is handed to registerDisposable, so its lifetime follows BaseFragment's
        // handling rather than the view's.
        registerDisposable(FilesHelper.subscribeFilePathTillRoot(consumer))

        // Marks the first onResume after creation. onResume clears it, so the isRefresh block runs
        // only on later resumes.
        isOnCreate = true
        // Needed before showToolTip runs in onViewCreated, because showToolTip does nothing while
        // this is null.
        mToolTipPref = activity?.getSharedPreferences("tool_tip_pref", Context.MODE_PRIVATE)

        // A missing key reads as false, so the upload menu opens only when the flag is passed
        // explicitly.
        isFromNewUserNotification = arguments?.getBoolean("isFromNewUserNotification") == true

        // The containsKey check keeps the default false when the argument is absent.
        if (arguments?.containsKey("IS_FROM_HOME_SCREEN") == true) {
            isFromHomeScreen = arguments?.getBoolean("IS_FROM_HOME_SCREEN") ?: false
        }
        mMyFilesVm = ViewModelProvider(this).get(MyFilesViewModel::class.java)
    }

    private var mToolTipPref: SharedPreferences? = null
    private var mTooltip: MaterialTapTargetPrompt? = null

    /**
     * Forwards MainActivity's menu events into onMyFilesMenuEvent.
     */
    private val myFilesFragmentListener = object : ExtraMarker() {
        override fun onMenuEvent(fj: MenuItemHolder) {
            onMyFilesMenuEvent(fj)
        }
    }

    override fun onBackPressed(): Boolean {
       // Returns true with no other work while userVisibleHint is false. Otherwise it restores the
       // HOME type when opened from home, removes the tooltip and returns false.
       if(!userVisibleHint) return true
        if (isFromHomeScreen) {
            (activity as? MainActivity)?.setCurrFragType(MainActivity.FragmentType.HOME)
            (activity as? MainActivity)?.updateToolbarFromFragment(MainActivity.FragmentType.HOME.toString())
        }
        removeToolTip()
        return false
    }

    /**
     * The banner shows only when auto backup is on, the network setting is Wi-Fi only, Wi-Fi is
     * missing or there is no app context, and the count is above 0. Example: backup on, Wi-Fi
     * only, mobile data and a count of 3 put "3" into the text and show the layout. Any other
     * combination hides it.
     */
    fun createWifiBackUpMessage() {
        var backupCount: Int? = null
        backupCount = SdkWrapper.instance?.fileHelper?.backUpFileCount
        val ref = BackupUtil.getCurrentSetting(App.getAppContext())
        // A missing setting, or a value that is not Boolean, counts as auto backup off.
        val autoBackupFlag = ref?.get(JioConstant.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS) as? Boolean
        if (autoBackupFlag == true) {
            val nwPreference = ref?.get(JioConstant.SettingKey.BACKUP_NETWORK_SETTING) as? Int
            val networkPreferenceWifiOnly: Int = JioConstant.NetworkPreference.WIFI_ONLY.networkPreference
            if (nwPreference != null && nwPreference == networkPreferenceWifiOnly) {
                val appContext = App.getAppContext()
                if (appContext == null || !NetworkUtils3.isWifiConnected(appContext)) {
                    if (backupCount != null && backupCount > 0) {
                        binding?.tvWifiSettings?.setOnClickListener { onCreateWifiSettingsClick() }
                        binding?.tvBackupCount?.let {
                            // The count is turned into a string by concatenation before it is
                            // formatted into the localized text.
                            val string = String.format(stringProvider.getString("no_of_files_to_backup_files"), "" + backupCount)
                            it.text = string
                        }
                        // Underlines the link's current text across its whole length. This is
                        // repeated on every call.
                        val content = SpannableString(binding?.tvWifiSettings?.text)
                        content.setSpan(UnderlineSpan(), 0, content.length, 0)
                        binding?.tvWifiSettings?.text = content
                        binding?.wifiBackupLayout?.visibility = View.VISIBLE

                        return
                    }

                }
            }

        }
        binding?.wifiBackupLayout?.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Not attached to the container here. The fragment manager adds the returned root view.
        binding = MyFilesBinding.inflate(inflater, container, false)
        setTextOnUi()
        return binding?.root
    }

    /**
     * Re-enables the button only after onFabClick has disabled it in this start cycle.
     */
    fun enableFAB() {
        if (binding?.fabUpload != null && isFabClicked) {
            binding?.fabUpload?.isEnabled = true
        }
    }

    fun getOperationItem(): Any? {
        return null
    }

    private fun onCreateWifiSettingsClick() {
        if (activity != null) {
            val settingsIntent = Intent(activity, AppSettingActivity::class.java)
            // Passes the settings-screen extra that AppSettingActivity reads to choose which
            // screen to open.
            settingsIntent.putExtra("open_settings_screen", 4313)
            startActivity(settingsIntent)
        }
    }

    /**
     * Removes the file-list hook (except in FILE_TEJ_VIEW and FILE_SEARCH), hides a visible upload
     * menu, removes the status hook and menu listener, and only then nulls the fields.
     */
    override fun onDestroy() {

            if (mUIMode != FilesHelper.FileScreenMode.FILE_TEJ_VIEW &&
                    mUIMode != FilesHelper.FileScreenMode.FILE_SEARCH) {
                SdkWrapper.instance?.fileHelper?.removeHook(mFileHelperHook)
            }

        // UploadOptionsMenu is a shared instance, so it is hidden here to keep it from outliving
        // this screen.
        val menuInstance = UploadOptionsMenu.getInstance()
        if (menuInstance != null && menuInstance.isShowing) {
            UploadOptionsMenu.getInstance()?.hideUploadOptionMenu()
        }

        SdkWrapper.instance?.fileHelper?.removeStatusHook(mStatusHook)

        SdkWrapper.instance?.removeMyFilesFragmentListener()

            cleanUpResources()

        super.onDestroy()

    }


    /**
     * Clears MainActivity's removeToolTipCallBack when a MainActivity hosts the fragment.
     */
    override fun onDetach() {
        super.onDetach()
        if (activity is MainActivity)
            (activity as? MainActivity)?.removeToolTipCallBack = null
    }

    private var isOnCreate: Boolean = false

    /**
     * Acts only while MainActivity reports MY_FILES as current. It opens the files screen with the
     * response and no folder item.
     */
    fun onGetFilePathTillRootResponse(response: GetFilePathTillRootResponse?) {
        if (activity == null) {
            return
        }
        if ((activity as? MainActivity)?.getCurrentFragmentType() === MainActivity.FragmentType.MY_FILES) {
            openFilesFragment(null, response)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // When the fragment is shown and the current type is not FILE, the view model is
        // refreshed.
        if (!hidden) {
            if ((activity as? MainActivity)?.getCurrentFragmentType() !== MainActivity.FragmentType.FILE)
                mMyFilesVm?.refresh()
        }
        // When the fragment is visible, it reloads the list, runs the resume work and sets itself
        // as the current MainActivity fragment with its menu and title.
        if (isVisible()) {

            fetchFilesCount()
            performOnResume()
            Log.e("ALEX", "onHiddenChanged MyFilesFragment")
            if (activity is MainActivity) {
                (activity as? MainActivity)?.run {
                    setCurrFragType(MainActivity.FragmentType.MY_FILES)
                    inflateMenuByCurrentFragmentType()
                }
                setToolbarTitle()
            }
        }
    }

    /**
     * removeToolTip also stores the tip as seen when the button is visible. isFabClicked resets so
     * that enableFAB does nothing until the next tap.
     */
    override fun onStop() {
        super.onStop()

        removeToolTip()
        isFabClicked = false
    }




    override fun onPause() {
        super.onPause()

        // Ends the error subscription that onResume registered.
        clearErrorDisposable()
        // The file-list hook stays attached through one pause caused by a notification tap. The
        // status hook is removed on every pause.
        if (!isFromNotificationTap) {
            if (mUIMode != FilesHelper.FileScreenMode.FILE_TEJ_VIEW &&
                    mUIMode != FilesHelper.FileScreenMode.FILE_SEARCH) {
                SdkWrapper.instance?.fileHelper?.removeHook(mFileHelperHook)
            }
        }
        isFromNotificationTap = false
        SdkWrapper.instance?.fileHelper?.removeStatusHook(mStatusHook)
    }

    /**
     * Reads through the weak reference, and is null after cleanUpResources.
     */
    val filesActivityResultReceiver: ResultReceiver?
        get() = mFilesActivityResultReceiverWeakReference?.get()

    override fun onResume() {
        super.onResume()

        Log.e("MORGAN", "on resume MyFilesFragment" + isFromNewUserNotification)
        // Consumed once, so later resumes do not reopen the image upload menu.
        if (isFromNewUserNotification) {
            isFromNewUserNotification = false
            val activity = activity
            if (activity != null) {
                val menu = UploadOptionsMenu.getInstance()
                menu?.show(activity, false, true, false, false,
                        FileFilterType.MIME_TYPE_IMAGE.name)
            }
        }
        if (parentFragment != null && parentFragment?.parentFragment != null) {
            if (parentFragment?.parentFragment?.isVisible() != true) {
                // resume is not processed while the enclosing dashboard is hidden
                return
            }
        }

        // FragmentType.FILE turns into a string that matches "File" ignoring case, so resume work
        // stops while the files screen is current. A host that is not MainActivity yields "null"
        // and continues.
        val type = (activity as? MainActivity)?.getCurrentFragmentType()
        if (type.toString().equals("File", ignoreCase = true)) {
            return
        }
        Log.e("ALEX", "on resume MyFilesFragment" + isVisible() + isResumed())

        // Registered on each full resume and disposed in onPause, so errors are shown only while
        // this screen is resumed.
        registerErrorDisposable()
        BaseActivity.mScreenLocation = JioConstant.ScreenLocation.MyFiles
        // Builds a fresh hook. For FILE_DISPLAY it is passed to setHook again below.
        if(mUIMode == FilesHelper.FileScreenMode.FILE_DISPLAY || mUIMode == FilesHelper.FileScreenMode.FILE_TEJ_VIEW){
            attachHookToHelper()
        }
        var nwPreference: Int? = null
        val ref = BackupUtil.getCurrentSetting(App.getAppContext())
        nwPreference = ref?.get(JioConstant.SettingKey.BACKUP_NETWORK_SETTING) as? Int
        val networkPreferenceWifiOnly: Int = JioConstant.NetworkPreference.WIFI_ONLY.networkPreference
        // The status hook and a status fetch are set up only when the setting is Wi-Fi only and
        // Wi-Fi is missing. Otherwise the banner is hidden right away. The auto-backup switch is
        // checked later, inside createWifiBackUpMessage.
        if (nwPreference != null && nwPreference == networkPreferenceWifiOnly
                && App.getAppContext().let { it == null || !NetworkUtils3.isWifiConnected(it) }) {
            attachBackUpStatusHookToHelper()
            BackupUtil.fetchStatus()
        } else {
            binding?.wifiBackupLayout?.visibility = View.GONE
        }


        if (activity is MainActivity) {
            (activity as? MainActivity)?.let {
                it.setCurrFragType(MainActivity.FragmentType.MY_FILES)
                it.inflateMenuByCurrentFragmentType()
            }
            setToolbarTitle()
        }

        if (mUIMode == FilesHelper.FileScreenMode.FILE_DISPLAY || mUIMode == FilesHelper.FileScreenMode.FILE_TEJ_VIEW) {

            if(mUIMode != FilesHelper.FileScreenMode.FILE_TEJ_VIEW) {
                SdkWrapper.instance?.fileHelper?.setHook(mFileHelperHook)
            }
            // Skipped on the first resume after onCreate. On later resumes, a pending app refresh
            // clears isUploadUIRefresh.
            if (!isOnCreate) {
                if (App.getAppInstance()?.isRefresh() == true) {
                    App.getAppInstance()?.isUploadUIRefresh = false
                }

            }

        }

        isOnCreate = false

        // Returns to the root. If the first sync is done, a delta sync runs; if not, the loader is
        // shown until hideProgress finds the sync flag set.
        if (mUIMode == FilesHelper.FileScreenMode.FILE_DISPLAY || mUIMode == FilesHelper.FileScreenMode.FILE_TEJ_VIEW) {
            SdkWrapper.instance?.fileHelper?.clearNavigationStack()
            val pref = activity?.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
            val isFirstCallDone = pref?.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_FIRST_CALL_DONE", false)
            if (isFirstCallDone == true)
                updateFilesOnRoot()
            else
                showProgress()
        }

        // When an UploadFileFromTejActivity hosts the fragment and the upload tip is still
        // pending, that activity shows its own tooltip.
        if (!(activity is MainActivity && mToolTipPref?.getBoolean("upload_files_tip", true) == true)
                && activity is UploadFileFromTejActivity) {
            if (mToolTipPref?.getBoolean("upload_files_tip", true) == true) {
                (activity as? UploadFileFromTejActivity)?.showToolTip()
            }
        }

        performOnResume()
    }

    override fun onStart() {
        super.onStart()

        val grandParentFragment = parentFragment?.parentFragment
        // Refreshes the network state view only when the grandparent fragment is visible.
        if (grandParentFragment != null && grandParentFragment.isVisible()) {
            Util.networkChangeUI(binding?.networkStateView)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val pref = activity?.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
        val isSharedFileSyncCompleted = pref?.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE", false)
        // Re-enables the button once the shared-file sync is marked complete, whatever the request
        // code.
        if (isSharedFileSyncCompleted == true) {
            binding?.fabUpload?.isEnabled = true
        }
        when {
            requestCode == REQUEST_CODE_FILES_FAB -> {
                // RESULT_OK with a picker_result array starts the upload, while result code 6578
                // opens the all-files folder.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getParcelableArrayExtra("picker_result") != null) {
                        processFilesToUpload(data)
                    }
                } else if (resultCode == 6578) {
                    openFilesFragment(FileUtil.convertJioFileToIFile(FileUtil.getFixedAllFilesFolder(activity)))
                }
            }
            // Request 203 comes from FileSearchActivity. A folder that is already on top of the
            // navigation stack triggers no path request.
            requestCode == 203 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Expects the folder_to_open extra to be an IFile. Missing data or a missing
                    // extra gives null.
                    val folderToOpen = if (data != null) data.getParcelableExtra<Parcelable>("folder_to_open") as IFile? else null
                    if (folderToOpen != null) {
                        val currentFileInNavStack =
                                if (SdkWrapper.instance?.fileHelper?.isNavStackEmpty == true)
                                    null
                                else
                                    SdkWrapper.instance?.fileHelper?.peekIntoNavigationStack()

                        if (currentFileInNavStack == null || currentFileInNavStack.id != folderToOpen.id) {
                            App.getAppInstance()?.isUploadUIRefresh = false
                            SdkWrapper.instance?.fileHelper?.getFilePathTillRoot(folderToOpen.id, SdkWrapper.instance?.appRootFolderKey, System.currentTimeMillis())
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the exception's displayError in a short snackbar. A null event, exception or
     * displayError, or a detached fragment, shows nothing.
     */
    public fun handleSDKError(resultEvent: ErrorResult?){
        if(activity == null){
            return
        }
        if(resultEvent != null){
            val exception: JioTejException? = resultEvent.exception
            if(exception != null){
                if(exception.displayError != null){
                    val displayError: String = exception.displayError
                    Util.showCustomSnackBar(activity, displayError, Snackbar.LENGTH_SHORT)
                }

            }

        }

    }
    private fun soubscribeForNetworkState() {
        mMyFilesVm?.observeNetworkState(App.getAppContext())?.observe(viewLifecycleOwner) {
            // Only a false emission refreshes the network view. True values are ignored.
            if (!it) {
                Util.networkChangeUI(binding?.networkStateView)
            }
        }
    }

    /**
     * Used by every FilesAdapter built in refreshAdapter. Only onFolderClicked, getUIMode and
     * onFolderSelected do work, and getSelectionCount always returns 0.
     */
    inner class FileItemClickListener : FileItemCallback {

        override fun onFolderClicked(file: IFile?) {
            openFilesFragment(file)
        }

        override fun onFileClicked(file: IFile?) {
        }

        override fun onActionPerformed() {
        }

        /**
         * Lets the adapter read the fragment's current mode, which is null after cleanUpResources.
         */
        override fun getUIMode(): FilesHelper.FileScreenMode? {
            return mUIMode
        }

        override fun onSelectionModeChanged(selectionMode: Int, fileBaseViewHolder: FileBaseViewHolder?) {

        }

        override fun onActionCancelled() {

        }

        override fun getSelectionCount(): Int {
            return 0
        }

        override fun onItemViewClicked(view: View?, file: IFile?) {

        }

        /**
         * Returns the selected folder to the calling activity under folder_to_open with RESULT_OK
         * and finishes it. This is the same key that the request 203 branch reads.
         */
        override fun onFolderSelected(file: IFile?) {
            val resultIntent = Intent()
            resultIntent.putExtra("folder_to_open", file)
            activity?.setResult(Activity.RESULT_OK, resultIntent)
            activity?.finish()
        }

        override fun onItemClicked(viewType: Int, fileBaseViewHolder: FileBaseViewHolder?, isChecked: Boolean) {
        }

        override fun onDocFileClicked(i: Int, doc: IFile?) {
        }

    }


    /**
     * A null title is the root case. Through the hook, the same null value lets the tooltip show.
     */
    override fun setToolbarTitle() {
        if (activity is MainActivity) {
            (activity as? MainActivity)?.updateToolbarOnFolderNavigation(null, false)
        }
    }

    inner class RecentFilesClickListener : FileItemListener {

    }



    /**
     * Looks up the floating menu views, attaches the hook, starts the list observation and network
     * observation, then sets up the button and the tooltip.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val myView = view.findViewById<View?>(ResourceIds.tv_floating_multiselect_menu)
        mFloatingMenuTextView = if (myView is TextView) myView else null
        val myUview = view.findViewById<View?>(ResourceIds.floating_toolbar)
        mPopupMenu = if (myUview is RelativeLayout) myUview else null
        if(mUIMode == FilesHelper.FileScreenMode.FILE_DISPLAY || mUIMode == FilesHelper.FileScreenMode.FILE_TEJ_VIEW){
            attachHookToHelper()
        }
        // Runs before fetchFilesCount, so the loader can be hidden only if an adapter already
        // exists.
        createProgress()

        fetchFilesCount()
        soubscribeForNetworkState()
        if(activity != null && activity is MainActivity) {
            (activity as? MainActivity)?.adjustFABButtonLocation()
        }


        binding?.fabUpload?.visibility = View.VISIBLE
        Util.setUpFabButton(binding?.fabUpload, activity)
         // The button stays disabled until hideProgress or onActivityResult enables it.
         binding?.fabUpload?.isEnabled = false


            // Offers the upload tooltip, which appears only while the preference still marks it as
            // pending.
            showToolTip(true)

            binding?.fabUpload?.setOnClickListener { onFabClick() }


        // Search mode hides the button after it has been set up.
        if (mUIMode === FilesHelper.FileScreenMode.FILE_SEARCH) {
            binding?.fabUpload?.visibility = View.GONE
        }

        // Taking focus in touch mode lets the root view receive key events.
        if (this.view != null) {
            this.view?.isFocusableInTouchMode = true
            this.view?.requestFocus()
            // The posted task reads the button's height, which is 0 until layout.
            binding?.rvMyFiles?.postDelayed({ onViewCreatedDelayed() }, 100)
        }
    }

    private fun onFabClick() {
        isFabClicked = true
         // Disabled on tap so repeated taps cannot open the menu twice. enableFAB, hideProgress or
         // onActivityResult turn it back on.
         binding?.fabUpload?.isEnabled = false
        activity?.let {
            UploadOptionsMenu.getInstance()?.show(it, false, true, false, false, FileFilterType.MIME_TYPE_IMAGE.name)
        }
        JioAnalyticUtil.logTapPlusEvent(App.getAppContext(), "Myfiles")
    }

    // Pads the list bottom so its last items stay clear of the floating button
    private fun onViewCreatedDelayed() {
        // A local copy allows smart casts. The padding still writes through the field.
        val binding = binding
        if (binding == null || binding.rvMyFiles == null) {
            return
        }
        if (binding.fabUpload != null) {
            val params = binding.fabUpload.layoutParams as? CoordinatorLayout.LayoutParams
            val dimension = App.getAppContext()?.resources?.getDimension(DimenIds.icon_dimension_72)
            // Example: a bottom margin of 16 px and an icon dimension of 144 px give 160, and a
            // button height of 112 px makes the bottom padding 272. A missing context or
            // non-coordinator layout params skip the padding.
            val bottomPadding = if (dimension != null && params != null) (params.bottomMargin + dimension).toInt() else null
            if (bottomPadding != null) {
                this.binding?.rvMyFiles?.setPadding(0, 0, 0, bottomPadding + (this.binding?.fabUpload?.height ?: 0))
            }
        }
    }

    fun processFilesToUpload(data: Intent) {

        val parcelableArray = data.getParcelableArrayExtra("picker_result")
        // Cleared before the empty check, so an empty pick still drops any entries left from
        // earlier.
        mSharedFileInfoList?.clear()
        if (parcelableArray == null || parcelableArray.isEmpty()) return
        for (parcelable in parcelableArray) {
            val uri = parcelable as? Uri
            if (uri != null) {
                // Only the exact scheme "content" goes through resolution. A null scheme turns
                // into "null" and is uploaded directly.
                if (uri.getScheme().toString().compareTo("content") == 0) {
                    processContentUri(uri, data)
                } else {
                    startUploadFile(uri)
                }
            }
        }

        // Content URIs are processed in one task into the current folder, or into the app root
        // when no current folder key is set.
        if (mSharedFileInfoList != null && mSharedFileInfoList!!.size > 0) {
            ProcessFilesTask(
                    mProcessFileTaskListener,
                    if (SdkWrapper.instance?.fileHelper?.currentFolderKey == null)
                        SdkWrapper.instance?.appRootFolderKey
                    else
                        SdkWrapper.instance?.fileHelper?.currentFolderKey,
                    mSharedFileInfoList,
                    null
            ).start()
        }

    }

    private fun startUploadFile(uri: Uri) {
        val ref = SdkWrapper.instance?.fileHelper
        // Example: a null fileHelper gives true. An empty stack gives false. A top entry whose
        // objectType is "FR" gives false.
        val isInsideFolder = (ref == null || !ref.isNavStackEmpty) &&
                ref?.peekIntoNavigationStack()?.objectType != "FR"
        val pathsToUpload = ArrayList<Uri>()
        pathsToUpload.add(uri)
        // Falls back to the app root key when fileHelper has no current folder.
        val currentFolderKey = if (SdkWrapper.instance?.fileHelper?.currentFolderKey == null)
            SdkWrapper.instance?.appRootFolderKey
        else
            SdkWrapper.instance?.fileHelper?.currentFolderKey
        // Each non-content URI is sent as its own single-item upload request.
        SdkWrapper.instance?.sdkEventHelper?.requestFileUpload((UploadParams(pathsToUpload, currentFolderKey, isInsideFolder, UploadActionCategory.STORAGE)))
    }


    /**
     * Drives the progress dialog while ProcessFilesTask runs, then uploads the processed URIs.
     * cleanUpResources sets it to null.
     */
    private var mProcessFileTaskListener: ProcessFileTaskListener? = object : ProcessFileTaskListener {
        override fun processFileTaskOnPreExecute() {
            showProgressDialog()
        }

        // values[0] is the maximum and values[1] the current count. If either is null, the update
        // is skipped.
        override fun processFileTaskOnProgress(vararg values: Int?) {
            values[0]?.let { max ->
                values[1]?.let { progress ->
                    updateProgress(max, progress)
                }
            }
        }

        // Uploads every URI key of the result map to the folderKey the task was given. The
        // inside-folder flag is computed as in startUploadFile.
        override fun processFileTaskOnPostExecute(result: HashMap<Uri, SharedFileInfo>?, folderKey: String?) {
            dismissProgressDialog()
            val fileHelper = SdkWrapper.instance?.fileHelper
            val isInsideFolder = (fileHelper == null || !fileHelper.isNavStackEmpty) &&
                    fileHelper?.peekIntoNavigationStack()?.objectType != "FR"
            val pathsToUpload = ArrayList<Uri>(result?.keys)
            val uploadParams = UploadParams(pathsToUpload, folderKey,
                    isInsideFolder, UploadActionCategory.STORAGE)
            SdkWrapper.instance?.sdkEventHelper?.requestFileUpload(uploadParams)
        }
    }

    /**
     * Accepts only a result code equal to REQUEST_CODE_FILES_FAB that carries a picker_result
     * array. It repackages the array as an Intent extra, uploads it and opens the all-files
     * folder.
     */
    var mFilesActivityResultReceiver: ResultReceiver? = object : ResultReceiver(MessageHandler()) {
        protected override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)

            if (activity != null && resultCode == REQUEST_CODE_FILES_FAB && resultData != null
                    && resultData.getParcelableArray("picker_result") != null) {
                val intent = Intent()
                intent.putExtra("picker_result", resultData.getParcelableArray("picker_result"))

                processFilesToUpload(intent)
                openFilesFragment(FileUtil.convertJioFileToIFile(FileUtil.getFixedAllFilesFolder(activity)))
            }

        }
    }
    /**
     * Supplies a Handler to the ResultReceiver, so onReceiveResult is posted to that handler's
     * looper.
     */
    class MessageHandler : Handler() {
        override fun handleMessage(msg: Message) {

            super.handleMessage(msg)
        }
    }
    /**
     * Declared after the receiver, so the initializer wraps an object that already exists.
     * filesActivityResultReceiver reads this reference.
     */
    var mFilesActivityResultReceiverWeakReference: WeakReference<ResultReceiver>? = WeakReference(mFilesActivityResultReceiver)



    /**
     * Creates a new dialog on each call, with horizontal progress that the user cannot cancel.
     */
    private fun showProgressDialog() {
        mProgressDialog = ProgressDialog(activity)
        mProgressDialog?.setMessage(stringProvider.getString("getting_file_msg"))
        mProgressDialog?.setIndeterminate(false)
        mProgressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        mProgressDialog?.setCancelable(false)
        mProgressDialog?.show()
    }

    /**
     * Skipped when the fragment is detached, which leaves the dialog showing.
     */
    private fun dismissProgressDialog() {
        if (activity == null) {
            return
        }
        if (mProgressDialog != null && mProgressDialog?.isShowing() == true) {
            mProgressDialog?.dismiss()
        }
    }

    /**
     * Sets the maximum before the progress value, as ProcessFilesTask reports them.
     */
    private fun updateProgress(max: Int, value: Int) {
        mProgressDialog?.max = max
        mProgressDialog?.progress = value
    }

    /**
     * Reloads the preferences, then records the tip as seen and dismisses the tooltip only when
     * the tip is pending and the button is visible. With a hidden button, the tip stays pending.
     */
    override fun removeToolTip() {
        mToolTipPref = activity?.getSharedPreferences("tool_tip_pref", Context.MODE_PRIVATE)

        if (mToolTipPref != null && mToolTipPref?.getBoolean("upload_files_tip", true) == true
                && binding?.fabUpload?.getVisibility() == View.VISIBLE) {
            val editTool: SharedPreferences.Editor? = mToolTipPref?.edit()
            editTool?.putBoolean("upload_files_tip", false)?.apply()

            mTooltip?.dismiss()
        }
    }

    /**
     * Anchors the tooltip to the upload button. Its dismiss callback calls removeToolTip, so the
     * tip is stored as seen, and the lambda returns null.
     */
    private fun showToolTip(shouldDisplay: Boolean) {
        if (mToolTipPref != null && mToolTipPref?.getBoolean("upload_files_tip", true) == true && shouldDisplay) {
            mTooltip = Util.showTooltip(binding?.fabUpload, activity, "NA", {
                removeToolTip()
                null
            }, null)
        }
    }


    /**
     * Navigates with both the item and the path response, and skips the analytics and file-id
     * handling of the public overload.
     */
    private fun openFilesFragment(item: IFile?, resp: GetFilePathTillRootResponse?) {
        val bundle = Bundle()
        bundle.putParcelable("folder_item", item)
        bundle.putParcelable("STR_FOLDER_RESPONSE", resp)
        view?.let {
            NavigationHelper.findNavController(it)?.navigate(ResourceIds.go_to_files, bundle)
        }

        if (activity is MainActivity) {
            (activity as? MainActivity)?.setCurrFragType(MainActivity.FragmentType.FILE)
        }

    }


    /**
     * Created once and shared by every adapter built in refreshAdapter.
     */
    private val mFileItemClickListener = FileItemClickListener()
    /**
     * A detached fragment gets a null adapter, which also clears the RecyclerView's adapter.
     */
    fun refreshAdapter(modifiedItems: List<IFile>?) {
        val activity = activity
        mFilesAdapter = if (activity == null) null else FilesAdapter(activity, modifiedItems, mFileItemClickListener)
        setAdapter(mFilesAdapter)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        if (binding?.rvMyFiles != null) {
            binding?.rvMyFiles?.setAdapter(adapter)
        }
    }

    /**
     * Disposes the current error subscription. onResume registers a new one.
     */
    fun clearErrorDisposable() {
        sdkErrorDisposable?.dispose()

    }

    /**
     * Delivers each SDK error to handleSDKError on the main thread and stores the subscription so
     * onPause can dispose it.
     */
    fun registerErrorDisposable(){
        val disposableBus = ErrorBus.observeErrors()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { resultEvent ->
                    handleSDKError(resultEvent)
                }
        sdkErrorDisposable = disposableBus
    }

}
