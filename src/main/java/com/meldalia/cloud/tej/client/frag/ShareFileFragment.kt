/*
 * Lets the user browse cloud folders, pick where shared files should go, and then upload them
 * there. A stack of visited folders (sBreadcrumbs) tracks navigation, and its top is the folder
 * currently shown. Listings come from JioDriveAPI.listFiles and from a FilesHelper hook that is
 * attached in onResume. addFilesHere fixes the destination and checks every pending shared file
 * for a same-named file there. Files with no clash go into the final map, and clashes are settled
 * by a dialog that answers through mShareFileResultReceiver. When no file is left pending,
 * shareFile runs ProcessFilesTask, whose callback requests the upload and registers sdkListener to
 * drive the host activity's progress dialog and exit.
 */
package com.meldalia.cloud.tej.client.frag

import unnamed.StringRepository
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcel
import android.os.ResultReceiver
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.galsavik.filesdk.activity.ManageShareActivity
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.Notification.JioNotification
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.bus.files.GetFilePathTillRootResponse
import com.meldalia.cloud.tej.client.app.ShareFileActivity
import com.meldalia.cloud.tej.client.frag.bean.LocalFile
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.client.ui.WaitingDialog
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.ProcessFilesTask
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import java.io.FileInputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import unnamed.ServiceLocator
import unnamed.FolderParams
import unnamed.FileSection
import unnamed.PreferencesManager
import unnamed.ErrorResult
import unnamed.UploadParams
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.FileSelectionListener
import unnamed.FolderAdapter
import unnamed.FolderViewHolder
import unnamed.ShareFileDialogFragment
import unnamed.FileFilterType
import unnamed.SortOrder
import unnamed.SdkModule
import unnamed.ErrorBus
import unnamed.FilesHolder
import unnamed.ShareFileBinding
import unnamed.FileTaskCallback

/**
 * Implements FilesHolder so the host activity can call addFilesHere when the user confirms the
 * folder now on top of sBreadcrumbs as the upload target.
 */
open class ShareFileFragment : BaseFragment(), FilesHolder {
    var binding: ShareFileBinding? = null
    /**
     * Declared without a value and assigned in the init block, so it exists before any replace
     * dialog can be shown. The dialog gets it as a Parcelable and reports the user's choice back
     * through it.
     */
    private var mShareFileResultReceiver: ResultReceiver
    /**
     * Folders of the listing shown now. initFolderList resets it to an empty list before each
     * request, and refreshAdapter hands it to a new FolderAdapter.
     */
    private var mFolderList: MutableList<IFile>? = null
    /**
     * Key of the destination folder, chosen in addFilesHere. The existence checks and
     * ProcessFilesTask both read it later.
     */
    private var newParentKey: String? = null
    /**
     * Shared files confirmed for upload, keyed by content Uri. An entry arrives either because no
     * same-named file exists in the destination or because the user chose to replace one.
     */
    private var finalSharedFileInfoList: HashMap<Uri, SharedFileInfo>? = null
    /**
     * Shared files still waiting for an existence check or a dialog answer. Entries are removed as
     * they are settled, and shareFile starts the upload only once this map is empty.
     */
    private var sharedFileInfoList: HashMap<Uri, SharedFileInfo>? = null
    private val stringRepository: Lazy<StringRepository> = ServiceLocator.inject(StringRepository::class.java)
    val stringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    /**
     * Set when initData restores a saved destination folder, so the root listing is skipped.
     * onPause clears it again.
     */
    private var isFileListingDone = false
    /**
     * Set once a folder created here has been opened. While it is true, initData does nothing, so
     * a new folder is not replaced by the saved or root listing.
     */
    private var isNewFolderCreated = false
    private var mClickListener: FolderViewHolder.ActionCallback? = null
    private var mNewFolderList: ArrayList<IFile>? = null
    private var mFileMoveAdapter: FolderAdapter? = null
    /**
     * Holds the opened folders, with the current folder on top. An empty stack means the app root
     * is shown. cleanUpResources sets it to null, so every access checks for null first.
     */
    private var sBreadcrumbs: Stack<IFile?>? = Stack()
    private var mFilterByMime: FileFilterType = FileFilterType.FILTER_BY_FOLDER_PARENT_KEY
    private var mSortListFilter: SortOrder = SortOrder.SORT_BY_DATE_MODIFIED
    private var mFileEventHook: FilesHelper.FileListHookBase? = null
    /**
     * Set back to true while sync is incomplete and cleared by the first listing callback after
     * sync completes. onInitSyncCompleted sets it again before relisting the root.
     */
    private var runOnce: Boolean = true
    /**
     * Streams for the selected shared files, supplied by the activity through onFilesSelected and
     * passed to ProcessFilesTask along with the confirmed map.
     */
    private var sharedFileInputStream: HashMap<Uri, FileInputStream> = hashMapOf()

    /**
     * Registered with DataRepository only after ProcessFilesTask finishes, and removed in
     * onDestroy. Only the queue, progress, completion and quota callbacks act, and each one acts
     * only when the host is a ShareFileActivity.
     */
    private val sdkListener: ISdkEventInterface.SdkEventListner = object :
        ISdkEventInterface.SdkEventListner() {
        override fun onFault(e: JioTejException?) {}

        // This overload only closes the progress dialog. The overload taking a JSONObject also
        // decides how the activity exits.
        override fun onUploadComplete(
            p0: String?,
            p1: String?,
            p2: JioFile?,
            p3: String?,
            fileUploadTarget: String?
        ) {
            if (activity is ShareFileActivity) {
                (activity as? ShareFileActivity)?.dismissProgressDialog()
            }
        }

        // An upload has been queued, so the activity's progress dialog opens until a completion or
        // quota callback closes it.
        override fun onUploadQueued(
            uploads: List<ISdkEventInterface.UploadItem>?,
            files: List<JioFile>?
        ) {
            if (activity is ShareFileActivity) {
                (activity as? ShareFileActivity)?.showProgressDialog()
            }
        }

        override fun onUploadProgress(
            p0: String?,
            parentKey: String?,
            current: Long?,
            total: Long?,
            uploadFilePath: String?,
            id: String?,
            context: Context?
        ) {
            if (activity is ShareFileActivity) {
                if (current != null && total != null) {
                    // Percentage computed in floating point before truncation. For example,
                    // current 512 and total 2048 give 512 / 2048 * 100 = 25. The value is sent to
                    // the dialog with a fixed maximum of 100.
                    val progress = (current.toFloat() / total * 100).toInt()
                    (activity as? ShareFileActivity)?.updateProgress(100, progress)
                }
            }
        }

        override fun onUploadCancelled(
            p0: String?,
            p1: String?,
            p2: JioFile?,
            p3: String?,
            durationMs: String?,
            context: Context?
        ) {
        }

        override fun onUploadStarted(
            p0: String?,
            parentKey: String?,
            p2: String?,
            totalDataToDownload: String?,
            context: Context?
        ) {
        }

        // After the dialog closes, the activity always finishes. When the fragment was created for
        // sharing with JC, it first opens ManageShareActivity for the uploaded file's key.
        override fun onUploadComplete(
            p0: String?,
            p1: String?,
            p2: JioFile?,
            p3: JSONObject?,
            durationMs: String?,
            fileUploadTarget: String?,
            isThumbnail: Boolean,
            context: Context?
        ) {
            if (activity != null) {
                if (activity is ShareFileActivity) {
                    (activity as? ShareFileActivity)?.dismissProgressDialog()
                }
            }
            if (activity is ShareFileActivity) {
                // isShareWithJC lives in the companion object, so it holds the flag of the most
                // recent newInstance call, not one stored per fragment.
                if (isShareWithJC) {
                    val bundle = Bundle()
                    bundle.putString("actionName", "manageShare")
                    bundle.putString("kItemID", p2?.fileKey)
                    bundle.putBoolean("isShareWithJC", isShareWithJC)
                    val intent = Intent(activity, ManageShareActivity::class.java)
                    intent.putExtra("BUNDLE", bundle)
                    activity?.startActivity(intent)
                    activity?.finish()
                } else {
                    activity?.finish();
                }
            }
        }

        override fun onUploadPaused(
            p0: String?,
            p1: String?,
            p2: JioFile?,
            p3: String?,
            fileUploadTarget: String?,
            context: Context?
        ) {
        }

        override fun onUploadResumed(
            p0: String?,
            p1: String?,
            p2: JioFile?,
            p3: String?,
            fileUploadTarget: String?,
            context: Context?
        ) {
        }

        // A full quota ends the flow: the dialog closes and the activity finishes without any
        // further step.
        override fun onUploadQuotaFull(
            p0: String?,
            p1: String?,
            p2: JioFile?,
            p3: String?,
            fileUploadTarget: String?
        ) {
            if (activity is ShareFileActivity) {
                (activity as? ShareFileActivity)?.dismissProgressDialog()
                activity?.finish()
            }
        }

        override fun onUploadError(
            p0: String?,
            p1: String?,
            p2: JioFile?,
            error: JioTejException?,
            durationMs: String?,
            context: Context?
        ) {
        }

        override fun onFileInitSyncCompleted() {}
        override fun onNotificationUnReadCountUpdate(p0: Bundle?) {}
        override fun onNotificationAdded(notification: JioNotification?) {}
        override fun onNetworkChanged(p0: Boolean) {}
        override fun onBatteryStatusChange(batteryInfo: BatteryInfo?) {}
        override fun onContactBackupHandleEvent(p0: Bundle?) {}
        override fun onContactRestoreHandleEvent(p0: Bundle?) {}
        override fun onMessageBackupHandleEvent(p0: Bundle?) {}
        override fun onBackupTimeUpdate(backupTime: Bundle?) {}
        override fun onClearAppData() {}
        override fun onFileSyncCompleted() {}
        override fun sponSoredContentCardUpdate() {}
        override fun onNotificationUpdate(notification: JioNotification?) {}
        override fun onNotificationDelete(notification: JioNotification?) {}
        override fun onNotificationListUpdate() {}
        override fun backUpSettingChanged() {}
        override fun onStateChangeAmiko(bundle: Bundle?) {}
        override fun forceFileRefresh() {}
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    /**
     * Receives the ProcessFilesTask stages started by shareFile. Pre-execute swaps the inline
     * spinner for the activity's dialog, and post-execute starts the actual upload.
     */
    private val mProcessFileTaskListener = object : FileTaskCallback {
        override fun processFileTaskOnProgress(vararg values: Int?) {

        }

        override fun processFileTaskOnPostExecute(
            sharedFileInfoHashMap: HashMap<Uri, SharedFileInfo>?,
            destFolderId: String?
        ) {
            // Every Uri key of the processed map becomes one upload entry, all sent to
            // destFolderId in a single request.
            val uriList: ArrayList<Uri> = ArrayList<Uri>(sharedFileInfoHashMap?.keys)
            SdkWrapper.instance?.sdkEventHelper?.requestFileUpload(
                UploadParams(
                    uriList,
                    destFolderId,
                    false,
                    UploadActionType.STORAGE
                )
            )
            // From here on, upload events reach sdkListener, which updates and closes the progress
            // dialog and finishes the activity.
            DataRepository.addSDKEventListener(sdkListener)
        }

        // Hides the spinner that addFilesHere showed, so only the activity's progress dialog is
        // visible while files are processed.
        override fun processFileTaskOnPreExecute() {
            binding?.progressView?.visibility = View.GONE;
            if (activity is ShareFileActivity) {
                (activity as? ShareFileActivity)?.showProgressDialog()
            }
        }

    }

    /**
     * Called from onResume. It first syncs the spinner with the stored sync flag, then installs a
     * hook whose callbacks navigate, react to new folders and relist the root. onDestroy removes
     * the hook.
     */
    private fun attachHookToHelper() {
        checkInitSyncStatus()
        mFileEventHook = object : FilesHelper.FileListHookBase() {
            // Answers the getFileForFileID request in initData: the saved destination folder is
            // opened and pushed on the stack.
            override fun getFileForFileId(file: JioFile?) {
                super.getFileForFileId(file)
                if (file != null) {
                    navigateTo(FileUtil.convertJioFileToIFile(file))
                }
            }

            // Called for folder additions. The new folder is opened only when it was added under
            // the folder now shown, compared by parent id.
            override fun onFolderAdd(
                folder: IFile?,
                currentParentId: String?,
                opStatus: Int,
                fromServer: Boolean
            ) {
                WaitingDialog.getInstance()?.hide();

                var currentFolder = getCurrentFolder()
                if (currentFolder == null) {
                    val localFolder = LocalFile()
                    currentFolder = localFolder
                    SdkWrapper.instance?.appRootFolderKey?.let { localFolder.id = it }
                    localFolder.title = stringProvider.getString("allfiles_fixed")
                }
                // For example, with "B" on top of the stack, a folder added under "B" is opened,
                // while one added under any other parent is ignored.
                if (currentFolder.id == currentParentId && folder != null) {
                    onFolderAdded(folder)
                }
            }

            override fun onFolderAddFault(error: ErrorResult?) {
                WaitingDialog.getInstance()?.hide();
                Util.showCustomSnackBar(
                    activity,
                    stringProvider.getString("something_went_wrong"),
                    Snackbar.LENGTH_SHORT
                )
            }

            // Hook callbacks may run off the main thread, so the root listing is restarted on the
            // UI thread once the first sync finishes.
            override fun onInitSyncCompleted() {
                activity?.runOnUiThread {
                    runOnce = true
                    SdkWrapper.instance?.appRootFolderKey?.let {
                        initFolderList(it, mFilterByMime, mSortListFilter)
                    }
                }
            }

            override fun refreshFiles(files: List<FileSection>?) {
                checkInitSyncStatus()
                // Relists the root only when nothing is listed yet or sync is still incomplete, so
                // a populated folder view is not replaced.
                if (mFolderList == null || mFolderList?.size == 0 || false == getSyncStatus()) {
                    SdkWrapper.instance?.appRootFolderKey?.let {
                        initFolderList(
                            it,
                            mFilterByMime, mSortListFilter
                        )
                    }
                }
            }

            override fun onFetchUploadQueue(uploads: List<UploadFile>?, fromFileStatus: Boolean) {

            }
        }

        // Without this call, none of the hook callbacks above fire.
        SdkWrapper.instance?.fileHelper?.setHook(mFileEventHook)
    }

    /**
     * Checks asynchronously whether a file with the shared file's name already exists in
     * newParentKey. The answer either confirms the file for upload or opens the replace dialog.
     */
    private fun checkIfFileExists(sharedFileInfo: SharedFileInfo, uri: Uri?) {
        SdkWrapper.instance?.fileHelper?.apply {
            checkObjectExist(activity,
                sharedFileInfo.fileName,
                newParentKey,
                "FE",
                object : FilesHelper.ExistCheckListener {
                    override fun onFlagChanged(exist: Boolean) {
                        // Answers that arrive while the fragment is not visible are dropped, so
                        // that file stays pending.
                        if (isVisible) {
                            // A file with no clash goes into the final map as a clone and leaves
                            // the pending map, so the pending map shrinks with each answer.
                            if (!exist && finalSharedFileInfoList != null) {
                                finalSharedFileInfoList?.run {
                                    if (uri != null) {
                                        this[uri] =
                                            sharedFileInfo.clone() as SharedFileInfo
                                        sharedFileInfoList?.remove(uri)
                                    }
                                    // This tries to start the upload after every answer, but
                                    // shareFile proceeds only once the pending map is empty.
                                    shareFile()
                                }
                            } else {
                                // This branch is also taken when the file does not exist but
                                // finalSharedFileInfoList is null.
                                showReplaceFileDialog(sharedFileInfo.fileName, uri)
                            }
                        }
                    }

                });
        }

    }

    private fun clearErrorDisposable() {
        sdkErrorDisposable?.dispose()
    }

    /**
     * The spinner stays visible until the stored flag reports that the first sync has finished.
     */
    private fun checkInitSyncStatus() {
        if (getSyncStatus() == false) {
            binding?.progressView?.visibility = View.VISIBLE
        } else {
            binding?.progressView?.visibility = View.GONE
        }
    }

    /**
     * Gets the folder chain for folderId, reaching up to the app root, and hands it to
     * onGetFilePathTillRootResponse to rebuild the breadcrumbs. Faults are ignored, so the stack
     * is then left as it was.
     */
    private fun getPathTillRoot(folderId: String) {
        JioDriveAPI.getPathTillRoot(activity, folderId, SdkWrapper.instance?.appRootFolderKey,
            System.currentTimeMillis(), object : JioFile.OnFileListListener {
                override fun onFileList(
                    folderId: String?,
                    folders: ArrayList<JioFile>?,
                    fileRequestTime: Long,
                    cRequestTime: Long
                ) {
                    onGetFilePathTillRootResponse(GetFilePathTillRootResponse(folders))
                }

                override fun onFileListForSearch(
                    mime: String?,
                    files: ArrayList<JioFile>?,
                    requestTime: Long
                ) {
                }

                override fun onFault(exception: JioTejException?) {}
            })
    }

    /**
     * Html.fromHtml(...).toString() returns plain text, so tags such as <b> are removed rather
     * than shown. API 24 and later need the explicit mode flag.
     */
    private fun getStringFromHtml(source: String): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY).toString()
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(source).toString()
        }
    }

    /**
     * Reads the completion flag that the SDK keeps in its own preference file. It returns false
     * when there is no activity, when the flag is missing, or when reading throws.
     */
    private fun getSyncStatus(): Boolean {
        return try {
            val sharedPref =
                activity?.getSharedPreferences("com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC", Context.MODE_PRIVATE)
            sharedPref?.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE", false) ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Receives errors from ErrorBus on the main thread while the fragment is resumed. It shows a
     * snackbar only when the error carries display text.
     */
    private fun handleSDKError(errorResult: ErrorResult?) {
        if (errorResult?.exception?.displayError != null) {
            val displayError: String? = errorResult.exception?.displayError
            if (displayError != null) {
                // A folder name rejected by server validation gets a fixed, readable message
                // instead of the raw error text.
                if (displayError.contains("constraint validation on folderName")) {
                    Util.showCustomSnackBar(activity, "Unable to create folder with given folder name", Snackbar.LENGTH_SHORT)
                } else {
                    Util.showCustomSnackBar(activity, displayError, Snackbar.LENGTH_SHORT)
                }
            }

        }
    }

    /**
     * Called once from onViewCreated. It either restores the folder saved by a previous
     * addFilesHere or lists the root.
     */
    private fun initData() {
        updateTitle(stringProvider.getString("allfiles_fixed"))
        // After a new folder has been opened, the stored destination is not reloaded, so the view
        // stays on the new folder.
        if (!isNewFolderCreated) {
            mNewFolderList = ArrayList()
            val destFolderId =
                PreferencesManager.getOrCreate(activity)
                    ?.getString(SOURCE_FOLDER_ID_KEY, "")
            // A saved id starts two requests: the folder itself, which the hook then opens, and
            // its path to the root, which rebuilds the back stack.
            if (!TextUtils.isEmpty(destFolderId)) {
                SdkWrapper.instance?.fileHelper?.getFileForFileID(activity, destFolderId)
                getPathTillRoot(destFolderId!!)
                // Keeps the root listing from running in place of the restored folder.
                isFileListingDone = true
            } else {
                if (!isFileListingDone) {
                    SdkWrapper.instance?.appRootFolderKey?.let {
                        initFolderList(
                            it,
                            mFilterByMime,
                            mSortListFilter
                        )
                    }
                }
                updateTitle(stringProvider.getString("allfiles_fixed"))
            }
        }
    }

    /**
     * Lists one folder's children. The capture of requestTime and the list reset must come before
     * the request, because the callback compares and fills them.
     */
    private fun initFolderList(
        folderId: String,
        type: FileFilterType,
        sortBy: SortOrder
    ) {
        val requestTime: Long = System.currentTimeMillis()
        // Cleared at once, so a listing that is dropped because sync is incomplete leaves an empty
        // list behind.
        mFolderList = ArrayList()
        JioDriveAPI.listFiles(folderId, type, sortBy, false,
            System.currentTimeMillis(), object : JioFile.OnFileListListener {
                override fun onFileList(
                    folderId: String?,
                    folders: ArrayList<JioFile>?,
                    fileRequestTime: Long,
                    cRequestTime: Long
                ) {
                    // The view is gone, for example after onDestroyView, so the result is
                    // discarded.
                    if (binding?.folderList == null) {
                        return
                    }
                    // Results that arrive before the first sync completes are not shown, and the
                    // spinner stays up.
                    if (false == getSyncStatus()) {
                        runOnce = true
                    } else if (runOnce) {
                        runOnce = false
                    }

                    if (getSyncStatus()) {
                        binding?.progressView?.visibility = View.GONE

                        // When the callback's cRequestTime equals the requestTime this call
                        // passed, the folders are appended to the list reset above. Any other
                        // value replaces the list outright.
                        if (requestTime == cRequestTime) {
                            val files = FileUtil.convertJioFileToIFile(folders)
                            files?.let { mFolderList?.addAll(it) }
                        } else {
                            // If the conversion result is not a MutableList, mFolderList becomes
                            // null, and refreshAdapter turns it into an empty list.
                            mFolderList = FileUtil.convertJioFileToIFile(folders) as? MutableList<IFile>
                        }

                        refreshAdapter()
                    }
                }

                override fun onFileListForSearch(
                    mime: String?,
                    files: ArrayList<JioFile>?,
                    requestTime: Long
                ) {
                }

                override fun onFault(exception: JioTejException?) {}
            }, requestTime, -1
        )
    }

    /**
     * Pushes before listing, so the new folder is on top when folders are created or files added.
     * A null file is still pushed, but no title change or listing follows.
     */
    private fun navigateTo(file: IFile?) {
        pushToNavigationStack(file)
        file?.title?.let { updateTitle(it) }
        file?.id?.let { folderKey ->
            initFolderList(
                folderKey,
                mFilterByMime, mSortListFilter
            )
        }
    }

    /**
     * Returns null on an empty or cleared stack, which addFilesHere reads as the root and
     * handleBackNav reads as "nothing to go back to".
     */
    private fun popFromNavigationStack(): IFile? {
        return if (sBreadcrumbs != null && !sBreadcrumbs!!.empty()) {
            sBreadcrumbs!!.pop()
        } else null
    }

    private fun pushToNavigationStack(file: IFile?) {
        if (sBreadcrumbs != null) sBreadcrumbs!!.push(file)
    }

    /**
     * Builds a new adapter each time rather than updating the old one, so the latest mFolderList
     * and click listener always reach the RecyclerView.
     */
    private fun refreshAdapter() {
        if (mFolderList == null) {
            mFolderList = ArrayList()
        }

        activity?.let {
            mFileMoveAdapter = FolderAdapter(
                it,
                mFolderList,
                mClickListener
            )
            binding?.folderList?.adapter = mFileMoveAdapter
        }
    }


    /**
     * The subscription lives from onResume to onPause and is disposed by clearErrorDisposable.
     */
    private fun registerErrorDisposable() {
        val errorResultObservable =
            ErrorBus.observeErrors().observeOn(AndroidSchedulers.mainThread())
        sdkErrorDisposable = errorResultObservable.subscribe(::handleSDKError)
    }

    /**
     * childCount covers only the views now attached, so only those view holders get onDestroy.
     */
    private fun removeAdapterChildren() {
        var i = 0
        val len = binding?.folderList?.childCount ?: 0
        while (i < len) {
            val v = binding?.folderList?.getChildAt(i)
            if (v != null) {
                val viewHolder = binding?.folderList?.getChildViewHolder(v)
                (viewHolder as? FolderViewHolder)?.onDestroy()
            }
            i++
        }
    }

    /**
     * Asks whether to replace an existing file. The answer comes back to mShareFileResultReceiver
     * together with the Uri, so the receiver knows which pending file it concerns.
     */
    private fun showReplaceFileDialog(filename: String?, uri: Uri?) {
        if (!isAdded) {
            return
        }
        val ad = ShareFileDialogFragment()
        val bundle = Bundle()
        val fileAlreadyExistsMessage = stringProvider.getString("file_already_exists_message");
        // Each "#" in the localized template becomes the file name. For example, "# already
        // exists" with the name a.jpg gives "a.jpg already exists", with no bold, because
        // getStringFromHtml returns plain text.
        val message = fileAlreadyExistsMessage.replace("#", getStringFromHtml("<b>$filename</b>"))

        bundle.putString("message", message)
        bundle.putString(
            "positiveBtnText", stringProvider.getString("action_cancel")
                .uppercase(Locale.getDefault())
        )
        bundle.putString(
            "negativeBtnText",
            stringProvider.getString("action_replace").uppercase(Locale.getDefault())
        )
        // Both values travel as Parcelables, so the dialog can send its result code and Uri back
        // without a direct reference to this fragment.
        bundle.putParcelable("resultReceiver", mShareFileResultReceiver)
        bundle.putParcelable("uri", uri)
        ad.arguments = bundle
        activity?.let { ad.show(it.fragmentManager, "alert") }
    }

    /**
     * Inverts its argument: true disables the activity's add button and false enables it. The
     * launch keeps the call on the main thread.
     */
    private fun setAddButton(buttonStatus: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            if (buttonStatus) {
                (activity as? ShareFileActivity)?.enableAddButton(false);
            } else {
                (activity as? ShareFileActivity)?.enableAddButton(true);
            }
        }
    }

    private fun updateTitle(title: String?) {
        binding?.titleText?.text = title
    }

    /**
     * Takes the destination off the stack and saves its id, or an empty string at the root, so the
     * next initData reopens it. It then runs an existence check for every pending shared file.
     */
    override fun addFilesHere() {
        // This pops rather than peeks, so the chosen folder leaves the breadcrumb stack.
        val folderStack = popFromNavigationStack()
        if (folderStack != null) {
            PreferencesManager.getOrCreate(activity)?.putString(
                SOURCE_FOLDER_ID_KEY, folderStack.id
            )
        } else {
            PreferencesManager.getOrCreate(activity)?.putString(
                SOURCE_FOLDER_ID_KEY, ""
            )
        }
        // An empty stack means the root is shown, so the root key becomes the destination. A
        // folder whose id equals the localized all-files title is treated the same way.
        newParentKey =
            if (folderStack == null || stringProvider.getString("allfiles_fixed") == folderStack.id) SdkWrapper.instance?.appRootFolderKey else folderStack.id
        // Falls back to the fragment arguments when onViewCreated left the map null or
        // cleanUpResources cleared it.
        if (sharedFileInfoList == null) {
            sharedFileInfoList = arguments?.getSerializable("sharedFileInfo") as? HashMap<Uri, SharedFileInfo>
        }
        if (finalSharedFileInfoList == null) {
            finalSharedFileInfoList = HashMap<Uri, SharedFileInfo>()
        }
        // The spinner is shown only when there is something to check. An empty map starts no
        // check, so shareFile is never reached from here.
        if (sharedFileInfoList != null && sharedFileInfoList!!.size > 0) {
            binding?.progressView?.visibility = View.VISIBLE
            for ((key, value) in sharedFileInfoList!!) {
                checkIfFileExists(value, key)
            }
        }
    }

    /**
     * Creates a folder under the one shown, after a connectivity check, name validation and a
     * duplicate check. The waiting dialog is hidden by the hook's onFolderAdd or onFolderAddFault,
     * or here when the name is taken.
     */
    fun createFolder(folderTitle: String?) {
        val currentFolder = getCurrentFolder()

        if (Util.isConnected(activity?.applicationContext)) {
            // Continues only when the check reports no problem. When it finds one, it shows the
            // error itself and nothing else happens here.
            if (!Util.performCheckAndDisplayError(
                    context,
                    folderTitle,
                    currentFolder
                )
            ) {
                (activity as? ShareFileActivity)?.let {
                    WaitingDialog.getInstance()?.show(
                        it,
                        stringProvider.getString("please_wait")
                    )
                }
                var parentKey: String? = null
                // At the root, the duplicate check uses the helper's current folder key, while the
                // folder creation below uses the user's region as its parent.
                parentKey = if (currentFolder == null) {
                    SdkWrapper.instance?.fileHelper?.currentFolderKey
                } else {
                    currentFolder.id
                }
                SdkWrapper.instance?.fileHelper?.checkObjectExist(
                    activity, folderTitle,
                    parentKey, "FR",
                    object : FilesHelper.ExistCheckListener {
                        override fun onFlagChanged(exist: Boolean) {
                            // Create the folder only if no folder of that name exists yet
                            if (!exist) {
                                val folderParams = FolderParams()
                                folderParams.setFolderName(folderTitle)
                                // An empty stack means the root is shown, so the folder is created
                                // under the user's region value instead of a folder id.
                                if (currentFolder == null) {
                                    val user = JioDriveAPI.getUserInformation(App.instance)
                                    folderParams.setParentFolderKey(user?.region)
                                } else folderParams.setParentFolderKey(currentFolder.id)
                                folderParams.setTag(TAG)

                                SdkWrapper.instance?.fileHelper?.addFolder(folderParams)
                            } else {
                                WaitingDialog.getInstance()?.hide()
                                Util.showCustomSnackBar(
                                    activity,
                                    stringProvider.getString("error_folder_already_exists"),
                                    Snackbar.LENGTH_SHORT
                                )
                            }
                        }
                    })
            }
        } else {
            Util.showCustomSnackBar(
                activity,
                stringProvider.getString("no_connectivity"),
                Snackbar.LENGTH_SHORT
            )
        }
    }

    /**
     * Peeks without removing, so the current folder stays on the stack. Returns null at the root
     * or after cleanup.
     */
    fun getCurrentFolder(): IFile? {
        return if (sBreadcrumbs != null && !sBreadcrumbs!!.isEmpty()) {
            val peek = sBreadcrumbs!!.peek()
            peek
        } else null
    }

    /**
     * Example: with stack [A, B], back pops B, shows A's title and lists B's parent. A second back
     * pops A, shows the all-files title and lists A's parent. A third back finds the stack empty
     * and returns false, so the caller can close the screen.
     */
    fun handleBackNav(): Boolean {
        val previous = popFromNavigationStack()
        val folderTitle: String? = if (previous != null) {
            val currentFolder = getCurrentFolder()
            // After the pop, an empty stack means the root is shown again, which gets the fixed
            // all-files title.
            if (currentFolder == null) stringProvider.getString("allfiles_fixed") else currentFolder.title
        } else {
            return false
        }
        folderTitle?.let { updateTitle(it) }
        // The folder is reloaded through the popped folder's parentKey, so nothing is listed when
        // that key is null.
        previous.parentKey?.let { parentKey -> initFolderList(parentKey, mFilterByMime, mSortListFilter) }
        return true
    }

    /**
     * Handles back only while the fragment is marked visible to the user. Otherwise it returns
     * false and lets the caller deal with it.
     */
    override fun onBackPressed(): Boolean {
        return if (userVisibleHint) {
            handleBackNav()
        } else {
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ShareFileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun setToolbarTitle() {}
    /**
     * Unhooks the SDK callbacks and detaches the RecyclerView before clearing state, so late
     * callbacks find no hook and no adapter.
     */
    override fun onDestroy() {
        SdkWrapper.instance?.fileHelper?.removeHook(mFileEventHook);
        if (binding?.folderList != null) {
            // View holders are destroyed while the RecyclerView still holds them, before the
            // adapter and layout manager are detached.
            removeAdapterChildren()
            binding?.folderList?.layoutManager = null
            binding?.folderList?.adapter = null
        }
        // Matches the registration in processFileTaskOnPostExecute, so the activity is no longer
        // driven after the fragment is destroyed.
        DataRepository.removeSdkEventHelperListener(sdkListener)
        cleanUpResources()
        super.onDestroy()
    }

    /**
     * Opens the new folder 500 ms later on the main looper and sets isNewFolderCreated, so
     * initData no longer replaces it with the saved or root listing.
     */
    fun onFolderAdded(newFolder: IFile) {
        object : Handler() {
            override fun handleMessage(msg: Message) {
                navigateTo(newFolder)
                mNewFolderList?.add(newFolder)
                isNewFolderCreated = true
            }
        }.sendEmptyMessageDelayed(1, 500)
    }

    /**
     * Rebuilds the breadcrumbs from a path list. The list is pushed from its last element to its
     * first, so element 0 ends on top and getCurrentFolder returns it.
     */
    fun onGetFilePathTillRootResponse(response: GetFilePathTillRootResponse) {
        val pathTillRoot: LinkedList<JioFile>? = response.foldersTillRoot
        if (pathTillRoot != null) {
            // An empty or missing path keeps the current stack. Only a non-empty path replaces it.
            if (pathTillRoot.size > 0) {
                sBreadcrumbs?.clear()
            }
            var i = pathTillRoot.size - 1
            while (i >= 0) {
                val folder = pathTillRoot[i]
                pushToNavigationStack(FileUtil.convertJioFileToIFile(folder))
                i--
            }
        }
    }

    override fun onPause() {
        super.onPause()
        clearErrorDisposable()
        // Lets the next initData list the root again when no destination folder is saved.
        isFileListingDone = false
    }

    override fun onResume() {
        super.onResume()
        registerErrorDisposable()
        attachHookToHelper()
    }

    /**
     * Sets up the list, the back button and row clicks, reads the shared files and subscribes to
     * the activity's selection events before initData starts the first listing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.isFocusableInTouchMode = true
        view.requestFocus()
        binding?.folderList?.layoutManager = LinearLayoutManager(activity)

        mFilterByMime = FileFilterType.FILTER_BY_FOLDER_PARENT_KEY
        mSortListFilter = SortOrder.SORT_BY_DATE_MODIFIED

        // When handleBackNav has no folder to leave, the back button closes the whole activity.
        binding?.backButton?.setOnClickListener {
            if (!handleBackNav()) {
                activity?.finish()
            }
        }

        mClickListener = object : FolderViewHolder.ActionCallback {
            override fun onItemClicked(type: Int, file: IFile?) {
                navigateTo(file)
            }
        }

        // The "sharedFileInfo" argument starts as the pending map. addFilesHere reads it again if
        // this leaves it null.
        sharedFileInfoList = arguments?.getSerializable("sharedFileInfo") as? HashMap<Uri, SharedFileInfo>


        (activity as? ShareFileActivity)?.registerSharedFileInputStreamListener(object :
            FileSelectionListener {
            override fun onSelectionFinished(buttonStatus: Boolean) {
                setAddButton(buttonStatus)
            }

            // A null selection keeps the earlier streams rather than clearing them.
            override fun onFilesSelected(selectedFiles: HashMap<Uri, FileInputStream>?, uriList: List<Uri>?) {
                if (null != selectedFiles) {
                    sharedFileInputStream = selectedFiles
                }
            }
        })



        // Shown until a listing arrives after sync, or until processFileTaskOnPreExecute hides it.
        binding?.progressView?.visibility = View.VISIBLE
        initData()
    }

    /**
     * Drops navigation, listing and share state. The stack becomes null, so push, pop and peek all
     * fall back to their empty-stack behavior.
     */
    override fun cleanUpResources() {
        isNewFolderCreated = false
        sBreadcrumbs = null
        mFileMoveAdapter = null
        mClickListener = null
        mFolderList = null
        mNewFolderList = null
        mFileEventHook = null
        finalSharedFileInfoList = null
        sharedFileInfoList = null
        newParentKey = null
    }

    companion object {
        const val SOURCE_FOLDER_ID_KEY = "source_folder"
        val TAG: String = ShareFileFragment::class.java.canonicalName
        /**
         * A single value shared by all instances. The upload-complete callback reads whatever the
         * last newInstance call stored.
         */
        private var isShareWithJC: Boolean = false;
        /**
         * Records the share-with-JC flag in the companion object before creating the fragment.
         */
        fun newInstance(isFromShareWithJC: Boolean): ShareFileFragment {
            isShareWithJC = isFromShareWithJC
            return ShareFileFragment()
        }

    }

    init {
        // Handler() binds to the looper of the thread constructing the fragment, so results are
        // delivered there.
        mShareFileResultReceiver = object : ResultReceiver(Handler()) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // Only the low 16 bits of the code are compared. For example, 65637 becomes 101.
                val code = resultCode.toShort().toInt()
                // 101 and 104 leave the file out of the upload, 102 uploads it in place of the existing one
                if (code == 101 || code == 104) {
                    // The Uri comes from the dialog's result bundle, so exactly the file the
                    // dialog asked about is removed.
                    if (sharedFileInfoList != null && sharedFileInfoList!!
                            .size > 0
                    ) {
                        val uri = resultData?.getParcelable<Uri>("uri")
                        sharedFileInfoList!!.remove(uri)
                    }
                    // Starts the upload if the removal emptied the pending map. In this branch the
                    // activity is then dismissed and finished right away.
                    shareFile()
                    if (activity is ShareFileActivity) {
                        (activity as? ShareFileActivity)?.dismissProgressDialog()
                        activity?.finish()
                    }
                } else if (code == 102) {
                    // The replaced file is copied from the pending map to the final map before the
                    // next line removes it from the pending map.
                    if (finalSharedFileInfoList != null) {
                        if (resultData != null) {
                            val uri = resultData.getParcelable<Uri?>("uri")
                            uri?.let {
                                sharedFileInfoList?.let { pending ->
                                    finalSharedFileInfoList!![it] =
                                        pending[it] as SharedFileInfo
                                }
                            }
                        }
                    }
                    // Runs even when the copy above was skipped, so the file leaves the pending
                    // map in either case.
                    sharedFileInfoList?.remove(resultData?.getParcelable<Uri>("uri"))
                    shareFile()
                }
            }
        }
    }

    /**
     * Called after each existence answer and each dialog result. It builds ProcessFilesTask only
     * when the pending map exists and is empty, so a null map never triggers the upload.
     */
    private fun shareFile() {
        if (sharedFileInfoList != null && sharedFileInfoList!!.size == 0) {
            val processFileTask = ProcessFilesTask(
                mProcessFileTaskListener,
                newParentKey,
                finalSharedFileInfoList,
                sharedFileInputStream
            )
            processFileTask.processFile()
        }
    }
}
