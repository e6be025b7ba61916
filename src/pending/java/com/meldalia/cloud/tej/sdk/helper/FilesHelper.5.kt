package com.meldalia.cloud.tej.sdk.helper

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.LongSparseArray
import android.webkit.MimeTypeMap
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.FileProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.ui.bottomsheet.ShareSheetHelper
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import jio.cloud.drive.log.JioLog

import kotlin.jvm.JvmField

import unnamed.EmptyState
import unnamed.FileChangeListener
import unnamed.FileFilterType
import unnamed.FileSection
import unnamed.FileType
import unnamed.PreferencesManager
import unnamed.SdkModule
import unnamed.SortOrder
import unnamed.UploadListener
import unnamed.UploadQueue

@StabilityInferred(parameters = 0)
class FilesHelper : HelperBase(), FileChangeListener {
    private var currentFolderKey: String? = null
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)
    private var currentFilterType = FileFilterType.MIME_TYPE_ALL
    private var mIsMultiSelectModeActive = false

    /**
     * Iterating a copy-on-write list walks a snapshot, so a listener that calls `setHook` or
     * `removeHook` from inside a callback does not disturb the loop in progress.
     */
    internal val mHook = CopyOnWriteArrayList<FileEventListener?>()
    private val mFileStatusHook: ArrayList<BackupStatusListener?>? = arrayListOf()
    private val mSettingChangeHook = arrayListOf<BackUpSettingChangeListener>()
    internal val mThirdPartyChangeHook = arrayListOf<ThirdPartyChangeListener>()
    internal val mBreadcrumbs: Stack<Any>? = Stack()
    internal val mFolderPosition = Stack<Int>()
    internal var mMimeSortTypeToPass = SortOrder.SORT_BY_DATE_CREATED
    private val selectedIdsMap = LongSparseArray<HashMap<String, String>>()
    private val privateQueueHelper = PrivateQueueHelper()
    internal val mContext: Context? = App.context
    internal val mFilesSectionHelper: FilesSectionHelper? = FilesSectionHelper.getInstance()

    internal var timelineData: MutableList<FileSection?>? = CopyOnWriteArrayList()


    @JvmField
    var uploadQueue: ArrayList<UploadFile>? = null
    private val mRecentFilesMap = ConcurrentHashMap<String, List<IFile>>()


    /**
     * Rebuilds the upload section of the timeline from a fresh queue response. Any existing upload
     * section is removed first, and listeners are told how many entries it held, so exactly one
     * upload section is kept and it always goes back in at the top.
     */
    fun onUploadQueueGetResponse(response: UploadQueue) {

        // `uploadQueue` starts as null, so this clear and the `addAll` below do nothing until it
        // is assigned; while it is null no upload section is re-added.
        uploadQueue?.clear()
        val index = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData) ?: -1
        if (index != -1) {
            val uploadCount = timelineData?.get(index)?.files?.size
            timelineData?.removeAt(index)
            for (mCallBack in mHook) {
                // The count is -1 when the removed section had no file list.
                mCallBack?.onUploadCancelled(null,uploadCount?:-1,true)

            }
        }

        uploadQueue?.addAll(addToUploadQueue(response.uploadFiles))

        if (uploadQueue != null && uploadQueue?.isNotEmpty()!!) {
            val uploadFiles = mFilesSectionHelper?.getUploadingFilesUnderParentKey(currentFolderKey)
            // Throws if the section helper returns no uploading files for the current folder.
            timelineData?.add(0, mFilesSectionHelper?.createTimeLineModel(FilesSectionHelper.UPLOAD, ArrayList(uploadFiles!!)))

            for (callBack in mHook.indices) {
                if (mHook[callBack] != null) {
                    mHook[callBack]?.onFetchUploadQueue(uploadFiles, true)
                }
            }
        }
    }


    fun onbackupStopUpdate(status: EmptyState?) {
        if (mFileStatusHook != null) {
            for (callBack in mFileStatusHook.indices) {
                if (mFileStatusHook[callBack] != null) {
                    mFileStatusHook[callBack]?.onbackupStopUpdate(status)
                }
            }
        }
    }

    fun pauseUploads(shouldPause: Boolean) {
        JioDriveAPI.pauseUploadQueue(App.context, shouldPause)
    }

    fun peekIntoNavigationStack(): IFile? {
        // Breadcrumbs are stored as `Any`, so anything pushed that is not an `IFile` fails this
        // cast.
        return if (!mBreadcrumbs.isNullOrEmpty()) mBreadcrumbs.peek() as IFile else null
    }

    fun popFolderPosition(): Int {
        // An empty stack yields position 0 instead of throwing.
        return if (mFolderPosition.size == 0) 0 else mFolderPosition.pop()
    }

    /**
     * Popping the last breadcrumb whose folder has no parent key returns to the root: the current
     * folder key is cleared and the toolbar title is reset to null. Otherwise the popped folder's
     * parent is opened, and listeners get the popped folder's title.
     */
    fun popFromNavigationStack(currRequestCode: Long): IFile? {
        if (!mBreadcrumbs.isNullOrEmpty()) {
            val file = mBreadcrumbs.pop() as IFile
            if (TextUtils.isEmpty(file.parentKey) && mBreadcrumbs.isEmpty()) {
                currentFolderKey = null
                for (fileEventListener in mHook) {
                    fileEventListener?.updateToolbarTitle(null)
                }

            } else {
                setAndOpenCurrentFolder(file.parentKey, currRequestCode, FileFilterType.MIME_TYPE_ALL)
                for (fileEventListener in mHook) {
                    fileEventListener?.updateToolbarTitle(file.title)
                }
            }
            return file
        }
        return null
    }

    fun pushFolderPosition(position: Int) {
        mFolderPosition.push(position)
    }

    fun pushToNavigationStack(file: IFile, requestCode: Long) {
        pushToNavigationCommonMethod(file, requestCode)
        setAndOpenCurrentFolder(file.id, requestCode, FileFilterType.MIME_TYPE_ALL)
    }

    fun putRecentFillesInMap(mimeType: String, fileList: List<IFile>) {
        if (mRecentFilesMap.contains(mimeType)) {
            mRecentFilesMap.remove(mimeType)
        }
        // Assigning replaces any list already stored for this mime type.
        mRecentFilesMap[mimeType] = fileList
    }

    fun refreshSpossoredContentBoard() {
        for (fileEventListener in mHook) {
            fileEventListener?.refreshSponsoredContentBoard()
        }
    }

    /**
     * Reloads the recent files on the main thread. Nothing is posted when there is no context.
     */
    fun refreshViewsAffectedByDelta() {
        val mainLooper: Looper? = mContext?.mainLooper
        val handler = if (mainLooper != null) Handler(mainLooper) else null
        handler?.post { getRecentFileList() }
    }


    fun removeHook(hook: UploadListener?): Boolean {
        // Returns false when the hook was never registered.
        return mHook.indexOf(hook) >= 0 && mHook.remove(hook)
    }

    /**
     * Removes the selected ids stored for the given request code.
     *
     * @param requestCode unique code
     */
    fun removeItemFormSelectedIdMap(requestCode: Long) {
        // Selected ids are kept per request code, so each screen's selection is cleared on its
        // own.
        selectedIdsMap.remove(requestCode)
    }

    fun removeSettingChangeHook(hook: BackUpSettingChangeListener) {
        mSettingChangeHook.remove(hook)
    }

    fun removeStatusHook(listener: BackupStatusListener?) {
        mFileStatusHook?.remove(listener)
    }

    fun removeThirdPartyHook(hook: ThirdPartyChangeListener) {
        mThirdPartyChangeHook.remove(hook)
    }

    fun resumeFromWhereItWas(folderKey: String?, requestCode: Long) {
        setAndOpenCurrentFolder(folderKey, currentFilterType, mMimeSortTypeToPass, requestCode)

    }

    /**
     * Fetches the upload queue and resumes the pending uploads.
     */
    fun resumeUploads() {
        // The queue is requested first; its result is delivered through `privateQueueHelper`. The
        // resume call is then made without pausing.
        JioDriveAPI.getUploadQueue(App.context, privateQueueHelper)
        JioDriveAPI.resumeUploadQueue(App.context, false)
    }

    /**
     * For several files this builds one ACTION_SEND_MULTIPLE intent, and for one file an
     * ACTION_SEND intent. Both grant read access on the content URIs so the receiving app can open
     * them.
     */
    fun sendFiles(
            activity: Activity?,
            fileList: List<IFile>,
            selectedIdsHashMap: HashMap<String, String>) {
        val itemsIdMap = HashMap<String, String>(fileList.size)
        var commonMimeType: String?
        var commonMimeSubType: String?
        var shareSubject: String
        var fileUri: Uri?
        val shareSheetDialog: BottomSheetDialog?

        if (fileList.size > 1) {
            shareSubject = stringProvider.getString("sharing_link_message") + " " + stringProvider.getString("app_name")
            var shareIntent: Intent?
            var allMedia = true
            var allSize: Long = 0
            var share: IFile
            commonMimeType = fileList[0].mimeType
            commonMimeSubType = fileList[0].mimeSubType
            for (i in fileList.indices) {
                share = fileList[i]
                val mimeType = share.mimeType
                val mimeSubType = share.mimeSubType
                itemsIdMap.put(share.id, share.parentKey)
                // A file with no mime type does not clear `allMedia`. Only a known non-audio,
                // non-video, non-image type does.
                if (allMedia) {
                    if (mimeType != null && !((mimeType.contains("audio")
                                    || mimeType.contains("video")
                                    || mimeType.contains("image")))) {
                        allMedia = false
                    }
                }
                // Holds the largest single file size, not the total. A file with no size counts as
                // 0.
                if (allSize < share.fileSize?:0L) {
                    allSize = share.fileSize?:0L
                }
                if (commonMimeType == mimeType) {
                    commonMimeType = mimeType
                } else {
                    commonMimeType = "*"
                }
                if (commonMimeSubType == mimeSubType) {
                    commonMimeSubType = mimeSubType
                } else {
                    commonMimeSubType = "*"
                }
            }

            shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND_MULTIPLE
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
            val fileUris = ArrayList<Uri?>()

            for (j in fileList.indices) {
                // The extension comes from the URL. When none is found it falls back to the common
                // subtype, which may be "*".
                var extension = MimeTypeMap.getFileExtensionFromUrl(fileList[j].url)
                if (TextUtils.isEmpty(extension)) {
                    extension = commonMimeSubType
                }
                // TODO: get image url for current item here insted of copy-pasting similar code
                if (TextUtils.isEmpty(extension) && (fileList[j].brateRiaFileType != 2)) {
                    if (fileList[j].isBoard) {
                        fileUri = Uri.Builder()
                                .scheme(ContentResolver.SCHEME_CONTENT)
                                .authority(DriveConstants.boardProviderName)
                                .path(JioFile.rawFileType + fileList[j].id + JioFile.rawFileType + fileList[j].parentKey)
                                .build()
                    } else
                        fileUri = Uri.Builder()
                                .scheme(ContentResolver.SCHEME_CONTENT)
                                .authority(DriveConstants.driveProviderName)
                                .path(JioFile.rawFileType + fileList[j].id)
                                .build()
                } else {
                    if (fileList[j].isBoard) {
                        fileUri = Uri.Builder()
                                .scheme(ContentResolver.SCHEME_CONTENT)
                                .authority(DriveConstants.boardProviderName)
                                .path(JioFile.rawFileType + fileList[j].id + JioFile.rawFileType + fileList[j].parentKey + "." + extension)
                                .build()
                    } else {
                        fileUri = Uri.Builder()
                                .scheme(ContentResolver.SCHEME_CONTENT)
                                .authority(DriveConstants.driveProviderName)
                                .path(JioFile.rawFileType + fileList[j].id + "." + extension)
                                .build()
                    }
                }
                // For type 2 files the content URI is replaced by a FileProvider URI. If the
                // provider rejects the path, the URI built above is kept. Without an activity the
                // file gets no URI and is left out of the stream list.
                if (fileList[j].brateRiaFileType == 2) { // physical upload files are shared through the file provider
                    val outputFile = File(fileList[j].path)
                    if (activity != null) {
                        try {
                            fileUri = FileProvider.getUriForFile(activity, "com.meldalia.cloud.tej.fileprovider", outputFile)
                        } catch (e: IllegalArgumentException) {
                            JioLog.e("File Selector", "The selected file can't be shared: $outputFile")
                        }
                    } else {
                        fileUri = null
                    }
                }
                if (fileUri != null) {
                    fileUris.add(fileUri)
                }
            }

            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris)
            shareIntent.type = "$commonMimeType/$commonMimeSubType"
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The share sheet is only built when there is an activity; otherwise nothing is shown.
            if (activity != null) {
                shareSheetDialog=ShareSheetHelper.createShareBottomSheet(activity,shareIntent,ShareTargetSelectListener(allMedia, allSize, this,
                        activity, itemsIdMap, shareIntent, fileList),stringProvider.getString("share_via"),false,null)
            } else
                shareSheetDialog=null

            shareSheetDialog?.setTitle(stringProvider.getString("share_via"))
            shareSheetDialog?.show()
        } else if (fileList.size == 1) {

            commonMimeType = fileList[0].mimeType
            var allMediaSingleFile = true
            if (commonMimeType != null) {
                if (!((commonMimeType!!.contains("audio")
                                || commonMimeType!!.contains("video")
                                || commonMimeType!!.contains("image")))) {
                    allMediaSingleFile = false
                }
            }

            shareSubject = stringProvider.getString("sharing_link_message") + " " + stringProvider.getString("app_name")
            val currentItem = fileList[0]
            val sendIntent = Intent(Intent.ACTION_SEND)
            // The type is the item's own mime type and subtype joined with "/", not a merged type.
            sendIntent.type = currentItem.mimeType + "/" + currentItem.mimeSubType
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
            // Here the extension is taken from the item id rather than its URL, and falls back to
            // the item's own subtype.
            var fileExtension = MimeTypeMap.getFileExtensionFromUrl(currentItem.id)
            if (TextUtils.isEmpty(fileExtension)) {
                fileExtension = currentItem.mimeSubType
            }
            if (TextUtils.isEmpty(fileExtension) && (currentItem.brateRiaFileType != 2)) {
                if (currentItem.isBoard)
                    fileUri = Uri.Builder()
                            .scheme(ContentResolver.SCHEME_CONTENT)
                            .authority(DriveConstants.boardProviderName)
                            .path(JioFile.rawFileType + currentItem.id + JioFile.rawFileType + currentItem.parentKey)
                            .build()
                else
                    fileUri = Uri.Builder()
                            .scheme(ContentResolver.SCHEME_CONTENT)
                            .authority(DriveConstants.driveProviderName)
                            .path(JioFile.rawFileType + currentItem.id)
                            .build()
            } else {
                if (currentItem.isBoard) {
                    fileUri = Uri.Builder()
                            .scheme(ContentResolver.SCHEME_CONTENT)
                            .authority(DriveConstants.boardProviderName)
                            .path(JioFile.rawFileType + currentItem.id + JioFile.rawFileType + currentItem.parentKey + "." + fileExtension)
                            .build()
                } else {
                    fileUri = Uri.Builder()
                            .scheme(ContentResolver.SCHEME_CONTENT)
                            .authority(DriveConstants.driveProviderName)
                            .path(JioFile.rawFileType + currentItem.id + "." + fileExtension)
                            .build()
                }
            }

            if (currentItem.brateRiaFileType == 2) { // physical upload files are shared through the file provider
                val outputFile = File(currentItem.path)
                if (activity != null) {
                    try {
                        fileUri = FileProvider.getUriForFile(activity, "com.meldalia.cloud.tej.fileprovider", outputFile)
                    } catch (e: IllegalArgumentException) {
                        JioLog.e("File Selector", "The selected file can't be shared: $outputFile")
                    }
                } else {
                    fileUri = null
                }
            }
            sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (activity != null) {

                shareSheetDialog=ShareSheetHelper.createShareBottomSheet(activity,sendIntent,SendFilesListener(allMediaSingleFile,currentItem,this,
                        activity, selectedIdsHashMap, sendIntent),stringProvider.getString("share_via"),true,null)
            } else
                shareSheetDialog=null
            shareSheetDialog?.setTitle(stringProvider.getString("share_via"))
            if (activity != null)
            // Showing a dialog on a finishing activity would fail, so the sheet is skipped in that
            // case.
            if (!activity.isFinishing) shareSheetDialog?.show()
        }

    }

    /**
     * Calls the internal [setAndOpenCurrentFolder] when a folder key and the app root folder key are available.
     */
    fun setAndOpenCurrentFolder(folderKey: String?, requestCode: Long, mMimeFileType: FileFilterType) {
        // The request is dropped silently when the folder key is empty or the app root folder key
        // is not yet known.
        if (!TextUtils.isEmpty(folderKey) && !TextUtils.isEmpty(SdkWrapper.getInstance()?.appRootFolderKey)) {
            setAndOpenCurrentFolder(folderKey, mMimeFileType, mMimeSortTypeToPass, requestCode)
        }
    }

    fun setAutoBackupFolderKey(folderKey: String?) {
        PreferencesManager.getInstance(mContext)
                ?.putString2("backup_folder_key", folderKey)
    }

    fun setCurrentSort(sort: SortOrder) {
        mMimeSortTypeToPass = sort
    }

    fun setCurrentSortAndReopen(sort: SortOrder) {
        mMimeSortTypeToPass = sort
        if (currentFolderKey != null) {
            // The current time serves as a fresh request code for the reopened folder.
            resumeFromWhereItWas(currentFolderKey!!, System.currentTimeMillis())
        }
    }


    /**
     * Keeps at most one listener per runtime class. A new listener replaces an earlier one of the
     * same class and goes to the end of the list. A null hook replaces an earlier null entry.
     */
    fun setHook(hook: FileEventListener?) {

        var bAutoClose: FileEventListener? = null
        for (i in mHook.indices) {
            if (mHook[i]?.javaClass == hook?.javaClass) {
                bAutoClose = mHook[i]
                break
            }
        }
        if (bAutoClose != null) {
            mHook.remove(bAutoClose)
        }
        mHook.add(hook)
    }

    fun setMultiSelectMode(isSelected: Boolean) {
        mIsMultiSelectModeActive = isSelected
        for (fileEventListener in mHook) {
            fileEventListener?.onMultiSelectModeChanged(mIsMultiSelectModeActive)
        }
    }

    internal var mSearchedFiles: List<IFile>? = null

    /**
     * Folders are filtered out of search results. A null input leaves the searched list null
     * rather than empty.
     */
    fun setSearchedList(filesList: List<IFile>?) {
        mSearchedFiles = ArrayList()
        if (filesList != null) {
            for (file in filesList) {
                if (file.fileMimeType !== FileType.FOLDER) {
                    (mSearchedFiles as ArrayList<IFile>).add(file)
                }
            }
        } else {
            mSearchedFiles = null
        }
    }









    interface BackUpSettingChangeListener {
        fun onBackUpSettingChange()
    }

    interface BackupStatusListener {
        fun onBackupUpdate(status: BackupStatus?)

        fun onbackupStopUpdate(status: EmptyState?)
    }

    interface ThirdPartyChangeListener {
        fun onThirdPartyChange(source: String?, isEnabled: Boolean)
    }



}
