package com.meldalia.cloud.tej.sdk.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.webkit.MimeTypeMap
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.SdkEvents
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.R
import com.meldalia.cloud.tej.bus.files.GetFilePathTillRootResponse
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import java.util.concurrent.CopyOnWriteArrayList
import jio.cloud.drive.log.JioLog
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import io.reactivex.functions.Consumer
import unnamed.EmptyState
import unnamed.FileChangeListener
import unnamed.FileFilterType
import unnamed.FileSection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import unnamed.d78
import unnamed.RemoteConfigWrapper2
import unnamed.SdkModule
import unnamed.SortOrder
import unnamed.TransferStatus
import unnamed.UnitResult

class FilesHelper private constructor() : HelperBase(), FileChangeListener {
    interface BackupStatusListener {
        fun onBackupUpdate(status: BackupStatus?)

        fun onbackupStopUpdate(updateBackupModel: EmptyState?)
    }

    var backUpFileCount: Int = 0
        private set

    var currentBackupStatus: BackupStatus? = null
        private set

    var isFixedMenuList: Boolean = false
        private set
    var currentFolderKey: String? = null
    var searchedFiles: List<IFile>? = null
        private set
    var searchString: String? = null
    val multiSelectMode: Boolean
        get() = mIsMultiSelectModeActive
    private var mIsMultiSelectModeActive = false
    var isUndoOperation: Boolean = false

    var allFolders: List<IFile>? = ArrayList()
        private set
    var allRawFiles: List<IFile>? = ArrayList()
        private set
    var timelineData: List<FileSection>? = CopyOnWriteArrayList<FileSection>()
        private set
    var recentFileType: String = "all"
        private set
    /**
     * These defaults apply until setRecentMimeAndCount replaces them. They are passed unchanged to
     * the recent files request.
     */
    var recentFileCount: Int = 10
        private set

    var sharedFileList: List<IFile>? = null

    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)


    /**
     * A copy-on-write list lets observers be added or removed while a notification loop is
     * running. Entries may be null, so every loop checks them.
     */
    private val mHook = CopyOnWriteArrayList<FileEventListener?>()

    private var mMimeSortTypeToPass = SortOrder.SORT_BY_DATE_CREATED
    private var currentFilterType = FileFilterType.MIME_TYPE_ALL

    private var currAllFilesProgress = 0.0


    private var sharedfiles: List<IFile> =  ArrayList()

    private val mRecentFilesList = CopyOnWriteArrayList<IFile>()

    override fun onFileAdd(change: ArrayList<JioFile>){
    }
    var isFlag: Boolean = true

    var selectedIdHashMapForUndo = HashMap<String, String>()
        private set


    /**
     * The context is read once when the singleton is built and may be null. It is passed as is to
     * the analytics calls.
     */
    private val mContext: Context? = App.getAppContext()


    private fun relaunchApp(context: Context, action: String) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one. The relaunch runs 2000 ms later.
        Handler().postDelayed({
            val launchIntent = Intent(context, MainActivity::class.java)
            launchIntent.setAction(action)
            context.startActivity(launchIntent)
            // The provisional flag is set only for the logout action, and only after the relaunch
            // intent has been started.
            if (action.equals(context.getString(R.string.sdk_logout_action))) {
                AppPreferencesHelper.getInstance().setProvisional(true)
            }
        }, 2000)
    }

    fun getRecentFileList(): UnitResult {
        val app = App.getApp()
        // On Android Go the recent files view is always hidden. The method returns before any
        // cached list is shown or any fetch starts.
        if (app != null && app.isAndroidGoVersion) {
            for (observer in mHook) {
                if (observer != null) {
                    observer.hideRecentFileView()
                }

            }

            return UnitResult
        }
        // The cached list is shown or hidden right away, before the fetch. A successful fetch then
        // refreshes it through refreshRecentFiles.
        if (mRecentFilesList.isEmpty()) {
            for (observer in mHook) {
                if (observer != null) {
                    observer.hideRecentFileView()
                }

            }

        } else {
            for (observer in mHook) {
                if (observer != null) {
                    observer.setRecentFiles(mRecentFilesList)
                }

            }
        }

        // recent files are fetched only when the remote config flag allows it
        if (JioFileCache.getInstance()?.remoteConfig?.getBoolean("android_recent_files_available") == true) {
            val context = App.getAppContext()
            if (context != null) {
                JioDriveAPI.getRecentFilesList(context, recentFileType, recentFileCount,
                        object : JioFile.OnFileListReadyListener {
                            override fun onFileListReady(jFiles: ArrayList<JioFile>?) {
                                refreshRecentFiles(jFiles)
                            }

                            // A failed fetch changes nothing, so observers keep whatever the
                            // cached list already showed.
                            override fun onFault(error: JioTejException?) {

                            }
                        })
            }
        } else {
            // When the remote flag is off, the view is hidden even if the cached list was just
            // shown above.
            for (observer in mHook) {
                if (observer != null) {
                    observer.hideRecentFileView()
                }

            }
        }
        return UnitResult
    }

    /**
     *
     * @param currentFolderKey      Folder Key which needs to open.
     * @param mMimeFileType     MimeType of File Required.
     * @param mMimeSortTypeToPass Type to be sorted.
     */
    private fun setAndOpenCurrentFolder(currentFolderKey: String?, mMimeFileType: FileFilterType, mMimeSortTypeToPass: SortOrder, state: Long) {
        var currentFolderKey = currentFolderKey
        var mMimeFileType = mMimeFileType
        var title: String? = null
        // The title defaults to the top entry of the navigation stack. A fixed menu key replaces
        // it below, and it stays null when the stack is empty.
        val peekfileTillRoot = peekIntoNavigationStack()

        if (peekIntoNavigationStack() != null) {
            title = peekfileTillRoot?.title
        }

        // Only the fixed menu keys are remapped, each to the app root folder with a matching
        // filter. Any other key, or null, is kept as given, along with the filter passed in.
        if (currentFolderKey != null) {
            when (currentFolderKey) {
                "allfiles_fixed" -> {
                    // If SdkWrapper has no instance, this becomes null, and null is what gets
                    // stored as currentFolderKey.
                    currentFolderKey = SdkWrapper.getInstance()?.appRootFolderKey
                    title = stringProvider.getString("allfiles_fixed")
                    mMimeFileType = FileFilterType.MIME_TYPE_ALL
                    /*for Analytics*/
                    JioAnalyticUtil.logScreenViewedEvent(mContext, "Allfiles")
                }
                "photosfiles_fixed" -> {
                    currentFolderKey = SdkWrapper.getInstance()?.appRootFolderKey
                    title = stringProvider.getString("photosfiles_fixed")
                    mMimeFileType = FileFilterType.MIME_TYPE_IMAGE
                    /*for Analytics*/
                    JioAnalyticUtil.logScreenViewedEvent(mContext, "Photos")
                }
                "offlinefiles_fixed" -> {
                    currentFolderKey = SdkWrapper.getInstance()?.appRootFolderKey
                    title = stringProvider.getString("offlinefiles_fixed")
                    mMimeFileType = FileFilterType.FILTER_BY_OFFLINE
                    /*for Analytics*/
                    JioAnalyticUtil.logScreenViewedEvent(mContext, "Offlinefiles")
                }
                "videosfiles_fixed" -> {
                    currentFolderKey = SdkWrapper.getInstance()?.appRootFolderKey
                    title = stringProvider.getString("videosfiles_fixed")
                    mMimeFileType = FileFilterType.MIME_TYPE_VIDEO
                    /*for Analytics*/
                    JioAnalyticUtil.logScreenViewedEvent(mContext, "Videos")
                }
                "audiofiles_fixed" -> {
                    currentFolderKey = SdkWrapper.getInstance()?.appRootFolderKey
                    title = stringProvider.getString("audiofiles_fixed")
                    mMimeFileType = FileFilterType.MIME_TYPE_AUDIO
                    /*for Analytics*/
                    JioAnalyticUtil.logScreenViewedEvent(mContext, "Audio")
                }
                "othersfiles_fixed" -> {
                    currentFolderKey = SdkWrapper.getInstance()?.appRootFolderKey
                    title = stringProvider.getString("picker_title_document")
                    mMimeFileType = FileFilterType.MIME_TYPE_DOCUMENTS
                    /*for Analytics*/
                    JioAnalyticUtil.logScreenViewedEvent(mContext, "Otherfiles")
                }
                else -> {
                }
            }
        }

        // Observers receive the title before the folder key, sort and filter are stored. The title
        // may be null.
        for (observer in mHook) {
            observer?.updateToolbarTitle(title)
        }

        this.currentFolderKey = currentFolderKey
        this.mMimeSortTypeToPass = mMimeSortTypeToPass
        this.currentFilterType = mMimeFileType
    }

    fun pushToNavigationStack(file: IFile, isRootFolder: Boolean, state: Long) {
        pushToNavigationCommonMethod(file, state)
        if (isRootFolder) {
            // Only a root folder resets the current folder, with the filter set to all types.
            // Other pushes leave the current folder as it was.
            setAndOpenCurrentFolder(file.id, state, FileFilterType.MIME_TYPE_ALL)
        }
    }

    fun takeActionForOfflineAccess(activityWeakReference: Activity, selectedFileKey: String?, shouldTakeOfflineFlow: Boolean, isMultiPick: Boolean) {
        val offlineList: MutableList<String?> = ArrayList()
        // A null key is added to the list as it is. Callers always get the list form of the
        // operation, with one element.
        offlineList.add(selectedFileKey)
        takeActionForOfflineAccess(activityWeakReference, offlineList, shouldTakeOfflineFlow, isMultiPick)
    }

    fun onFileDelete(deletedItem: JioFile?, operationError: Int, allSuccess: Boolean) {
        // Nothing is dispatched for a null item. The log line is written once for each non-null
        // observer.
        if (deletedItem != null)
            for (observer in mHook) {
                if (observer != null) {
                    JioLog.d("onFileDelete", "deletedItem= $deletedItem")
                    observer.onFileDelete(FileUtil.convertJioFileToIFile(deletedItem), operationError, allSuccess)
                }
            }
    }


    fun clearSizeOfUploadedItems() {
        currAllFilesProgress = 0.0
    }

    fun fetchRecentAccessFilesList(): List<IFile> {
        // This returns the backing list itself, so later updates are visible through it.
        return mRecentFilesList
    }

    fun getSharedfiles(): List<IFile> {
        return sharedfiles
    }
    fun setRecentMimeAndCount(type: String,count : Int){
        recentFileType = type
        recentFileCount = count
    }

    fun setSelectedIdsHashMapForUndo(mSelectedIdsHashMapForUndo: HashMap<String, String>) {
        // The map is stored by reference, not copied, so later changes made by the caller show up
        // here.
        selectedIdHashMapForUndo = mSelectedIdsHashMapForUndo
    }

    fun setmIsFixedMenuList(isFixedMenuList: Boolean) {
        this.isFixedMenuList = isFixedMenuList
    }

    class PrivateQueueHelper : ISdkEventInterface.UploadQueueRequestCallbackListener() {
        override fun onUploadQueueResponse(uploadRespose: ArrayList<out ISdkEventInterface.UploadItemInfo?>) {
            val uploadFileList = ArrayList<UploadFile>()
            for (i in 0 until uploadRespose.size) {
                val uploadFile = UploadFile()
                // Null entries and entries with a size of zero or less are skipped entirely. This
                // is what makes the percentage division below safe.
                if (uploadRespose[i] != null && (uploadRespose[i]?.fileSize ?: 0) > 0) {
                    val totalsize = uploadRespose[i]?.fileSize ?: 0
                    uploadFile.path = uploadRespose[i]?.absolutePath
                    uploadFile.parentKey = uploadRespose[i]?.parentKey
                    uploadFile.fileSize = totalsize.toLong()
                    uploadFile.objectType = uploadRespose[i]?.objectType
                    uploadFile.isScanDocument = uploadRespose[i]?.isScanDoc ?: false
                    // The guard above keeps totalsize above zero, so this never divides by zero.
                    // For example, 512 bytes sent of 2048 gives 51200 / 2048 = 25 percent. A null
                    // bytesCurrent counts as 0 percent.
                    val localuploadpercentage = (uploadRespose[i]?.bytesCurrent?.times(100) ?: 0) / totalsize
                    uploadFile.progressPercent = localuploadpercentage.toInt()
                    // Any status not listed here, including null, is treated as QUEUED.
                    when (uploadRespose[i]?.status) {
                        SdkEvents.EventCategory.FILE_UPLOAD_COMPLETE -> uploadFile.status = TransferStatus.COMPLETE
                        SdkEvents.EventCategory.FILE_UPLOAD_CANCELLED -> uploadFile.status = TransferStatus.CANCELLED
                        SdkEvents.EventCategory.FILE_UPLOAD_ERROR -> uploadFile.status = TransferStatus.ERROR
                        SdkEvents.EventCategory.FILE_UPLOAD_RESUME -> uploadFile.status = TransferStatus.RESUME
                        SdkEvents.EventCategory.FILE_UPLOAD_QUEUED -> uploadFile.status = TransferStatus.QUEUED
                        SdkEvents.EventCategory.FILE_UPLOAD_PROGRESS -> uploadFile.status = TransferStatus.PROGRESS
                        SdkEvents.EventCategory.FILE_UPLOAD_PAUSED -> uploadFile.status = TransferStatus.PAUSED
                        else -> uploadFile.status = TransferStatus.QUEUED
                    }
                    Util.getFileMimeType(uploadFile)
                    uploadFileList.add(uploadFile)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Nothing is written, so createFromParcel returns a fresh instance with no state carried
         * over.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PrivateQueueHelper> = object : Parcelable.Creator<PrivateQueueHelper> {
                override fun createFromParcel(parcel: Parcel): PrivateQueueHelper? {
                    return PrivateQueueHelper()
                }

                override fun newArray(size: Int): Array<PrivateQueueHelper?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    inner class RemoteConfigWrapper() : RemoteConfigWrapper2 {
        override fun activateFetched() {

        }


        override fun fetch(listener: OnCompleteListener<Void>?) {
            // When listener is null, the fetch still runs but its result is dropped.
            FirebaseRemoteConfig.getInstance().fetch().addOnCompleteListener { l -> listener?.onComplete(l) }
        }

        override fun getLong(key: String?): Long {
            // A null key returns 0 instead of querying Firebase. getBoolean and getDouble below do
            // the same with false and 0.0.
            return if (key == null) 0L else FirebaseRemoteConfig.getInstance().getLong(key)
        }

        override fun getBoolean(tag: String?): Boolean {
            return tag?.let { FirebaseRemoteConfig.getInstance().getBoolean(tag) } ?: false
        }

        fun getDouble(tag: String?): Double {
            return tag?.let { FirebaseRemoteConfig.getInstance().getDouble(tag) } ?: 0.0
        }

        override fun getString(tag: String?): String? {
            // A null tag gives an empty string, so this never returns null despite the nullable
            // return type.
            return tag?.let { FirebaseRemoteConfig.getInstance().getString(tag) } ?: ""
        }


    }

    interface BackUpSettingChangeListener {
        fun onBackUpSettingChange()
    }
    companion object {

        fun getFilePathTillRootResponseBus(): d78<GetFilePathTillRootResponse> {
            return filePathTillRootResponseBus
        }

        @JvmStatic
        fun subscribeFilePathTillRootResponse(consumer: Consumer<GetFilePathTillRootResponse>?): Disposable {
            return getFilePathTillRootResponseBus().observeOn(AndroidSchedulers.mainThread()).subscribe(consumer)
        }

        fun getMimeTypeFromUrl(url: String?): String? {
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            return if (extension != null) MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) else null
        }

    }

}
