package com.meldalia.cloud.tej.sdk.helper

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.util.LongSparseArray
import android.widget.EditText
import com.galsavik.coresdk.service.JioAudioPlayerHelper
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.manager.FileDownloadManager
import com.meldalia.cloud.tej.common.BackupUtil
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList
import jio.cloud.drive.log.JioLog
import kotlin.jvm.JvmField
import unnamed.AMPreferences
import unnamed.EmptyState
import unnamed.FileChangeListener
import unnamed.FileSection
import unnamed.ScanStatus
import unnamed.SerializableState
import unnamed.TransferStatus
import unnamed.UploadItem
import unnamed.UploadListener
import unnamed.UploadTrigger

// Tracks the upload queue and shared-link navigation, and dispatches backup, file and
// settings events to registered listeners.
class FilesHelper : HelperBase(), FileChangeListener{
    interface BackUpSettingChangeListener{
        fun onBackUpSettingChange()
    }
    val mHook: CopyOnWriteArrayList<FileEventListener> = CopyOnWriteArrayList()
    private val mFileStatusHook: ArrayList<BackupStatusListener>? = ArrayList()
    private var isAutobackupStarted: Boolean = false
    private var mLastBackUpTime: Long = 0
    private val mSettingChangeHook: java.util.ArrayList<BackUpSettingChangeListener> = ArrayList()
    private var mSharedLinkTree: Stack<IFile> = Stack()
    private val selectedIdsMap = LongSparseArray<HashMap<String,String>>()
    val mContext: Context? = App.getAppContext()
    @JvmField
    var uploadQueue: java.util.ArrayList<UploadFile>?=null
    private var backUpFileCount: Int = 0
    private var currentFolderKey: String? = null
    private var currentBackupStatus: BackupStatus? = null
    val mBreadcrumbs: Stack<Any>? = Stack()
    var timelineData:List<FileSection> ? = CopyOnWriteArrayList<FileSection>()
    val mFilesSectionHelper: FilesSectionHelper? = FilesSectionHelper.getInstance()
    private val mUploadHelper: UploadQueueManager? = UploadQueueManager.getInstance()
    private var currAllFilesProgress = 0.0


    interface BackupStatusListener {
        fun onBackupUpdate(event: BackupStatus?)
        fun onbackupStopUpdate(state: EmptyState?)
    }

    interface TaskCallback {
        fun onComplete()
        fun onProgress(progress: Long)
        fun onError(message: String?)
        fun onStart()
    }


    fun getSelectedIdsMap(timeStamp: Long): HashMap<String,String> {
        return selectedIdsMap.get(timeStamp)
    }

    fun getSharedDetails(item: IFile) {
        // The root link (id "shared_folder", any case) starts a new tree and is fetched with a
        // null id. The last argument is true when the shared code contains "s=".
        if (item.id.equals("shared_folder", true)) {
            mSharedLinkTree = Stack()
            JioDriveAPI.getSharedLinkDetails(
                mContext,item.sharedCode,null,getShareCallBack(),item.sharedCode?.contains("s=") == true
            )
        } else {
            // Only folders are pushed, so the top of the tree is always the last folder opened.
            if (item.isFolderObj) {
                mSharedLinkTree.push(item)
            }
            JioDriveAPI.getSharedLinkDetails(
                mContext,item.sharedCode, item.id,getShareCallBack(),item.sharedCode?.contains("s=") == true
            )
        }
    }

    fun getSizeOfFailedItems(): Double {
        return mFilesSectionHelper?.getSizeOfFailedItems() ?: "".toDouble()
    }

    fun getSizeOfQueuedItems(): Double {
        return mFilesSectionHelper?.getSizeOfQueuedItems() ?: "".toDouble()
    }

    /**
     * Sums the sizes of completed entries and adds the running progress; a null size counts as 0.
     * For example, sizes 100 and 250 plus progress 40 give 390.
     */
    fun getSizeOfUploadedItems(): Double {
        var uploadedSize = 0.0
        val queue = uploadQueue
        if (queue != null) {
            val size = queue.size
            for (i in 0 until size) {
                if (queue[i].status == TransferStatus.COMPLETE) {
                    uploadedSize += queue[i].fileSize?.toDouble() ?: "0".toDouble()
                }
            }
        }
        return uploadedSize + currAllFilesProgress
    }

    fun getUploadFiles(): ArrayList<IFile> {
        val list = ArrayList<IFile>()
        val uploadingFiles = mFilesSectionHelper?.getUploadingFilesUnderParentKey(currentFolderKey)
        if (uploadingFiles != null) {
            list.addAll(uploadingFiles)
        }
        return list
    }

    /**
     * Parent keys match case-insensitively. Paused, quota-full, in-progress, queued and resumed
     * entries get a status; the result holds "list" and "status".
     */
    fun getUploadingFilesPathsForBoard(mBoardKey: String?): HashMap<String, ArrayList<String>> {
        val map = HashMap<String, ArrayList<String>>()
        val paths = ArrayList<String>()
        val statuses = ArrayList<String>()
        val queue = uploadQueue
        if (queue != null) {
            for (uploadFile in queue) {
                if (uploadFile.parentKey.equals(mBoardKey, true)) {
                    val uri = Uri.parse(uploadFile.path)
                    paths.add(JioUtils.getFilePath(uri, mContext))
                    if (uploadFile.status == TransferStatus.PAUSED) {
                        statuses.add("file_upload_paused")
                    } else if (uploadFile.status == TransferStatus.QUOTA_FULL) {
                        statuses.add("file_storage_full")
                    } else if (uploadFile.status == TransferStatus.PROGRESS) {
                        statuses.add("file_upload_started")
                    } else if (uploadFile.status != TransferStatus.QUEUED && uploadFile.status != TransferStatus.RESUME) {
                        paths.remove(uploadFile.path)
                    } else {
                        statuses.add("file_waiting_to_upload")
                    }
                }
            }
        }
        map["list"] = paths
        map["status"] = statuses
        return map
    }

    /**
     * The version check always runs; the settings and token refresh run only when the condition
     * below holds.
     */
    fun getVersionInfo(context: Context?, forceCheck: Boolean) {
        // runs once while the update flag is set and the device is online
        if (AMPreferences.getBoolean(context, "UPDATE_VERSION_SHARED_PREF") && Util.isConnected(context)) {
            // The flag is cleared before the calls, so the one-time work is not repeated even if
            // those calls fail.
            AMPreferences.putBoolean(context, "UPDATE_VERSION_SHARED_PREF", false)
            JioDriveAPI.updateBackupSetting(context, UpdateBackupSettingCallback())
            Util.getFCMToken(context, FcmTokenCallback(context))
        }
        JioDriveAPI.getVersionInfo(context, VersionInfoCallback(context, this), forceCheck)
    }

    fun insertDataForRecentFile(file: IFile?) {
        if (file == null) {
            return
        }
        val jioFile = FileUtil.convertIFileToJioFile(file)
        val list = ArrayList<JioFile>()
        list.add(jioFile)
        JioDriveAPI.insertDataRecentFiles(list, mContext)
    }

    fun onBackupUpdate(event: BackupStatus) {
        backUpFileCount = event.statusCode
        // The backup status is kept only for a paused event with a non-zero count; every other
        // event clears it, unless the STORAGE_FULL check below sets it again.
        if((!event.paused && backUpFileCount != 0)
            || (event.paused && backUpFileCount == 0) || !event.paused){
            SdkWrapper.getInstance()?.fileHelper?.currentBackupStatus = null
        }else{
            SdkWrapper.getInstance()?.fileHelper?.currentBackupStatus = event
        }
        if(event.category == UploadTrigger.STORAGE_FULL){
            SdkWrapper.getInstance()?.fileHelper?.currentBackupStatus = event
        }
        val size = mFileStatusHook?.size ?: 0
        for (i in 0 until size) {
            if (mFileStatusHook?.get(i) != null) {
                val listener: BackupStatusListener? = mFileStatusHook?.get(i)
                listener?.onBackupUpdate(event)
            }
        }
        // A paused event with a new timestamp, while backup has started, arms the completion
        // report below.
        if (event.paused && mLastBackUpTime != event.timestamp && com.vallelia.jio.jiosdk.autobackup.core.Util.isBackupStarted(mContext)) {
            isAutobackupStarted = true
        }
        // Completion is reported once per timestamp: mLastBackUpTime is updated only after
        // posting, so a repeated event with the same timestamp posts nothing.
        if (!event.paused && event.statusCode == 0 && mLastBackUpTime != event.timestamp) {
            if (isAutobackupStarted && com.vallelia.jio.jiosdk.autobackup.core.Util.isAutobackupComplete(mContext)) {
                val userDetails = JioUtils.fetchUserDetails(App.getAppContext())
                UserAnalyticsProfile.postStoragePlanData(userDetails)
                JioAnalyticUtil.postFileAutoBackUpComplete(mContext?.getApplicationContext())
                isAutobackupStarted = false
                mLastBackUpTime = event.timestamp
            }
        }
        JioLog.d(
            FilesHelper::class.java.simpleName,
            " isRunning " + event.paused + " count " + event.statusCode + " lastbackuptime " + mLastBackUpTime
        )
        // When the scan finishes for a logged-in user, file preparation is posted once and the
        // login flag is cleared, so later scans skip this.
        if (event.trigger != null && ScanStatus.FINISHED == event.trigger) {
            if (App.isIsUserLoggedIn) {
                UserAnalyticsProfile.updatePostFilePreparation()
                App.updateLoginState(false)
            }
        }
    }

    fun notifyNetworkChanged(isConnected: Boolean) {
        for (listener in mHook) {
            // Each listener is posted to the main looper, so the callbacks run later on the UI
            // thread, not inside this call.
            Handler(Looper.getMainLooper()).post { listener.onNetworkChanged(isConnected) }
        }
    }

    fun isNavStackEmpty(): Boolean {
        // A null stack reports false, not empty.
        return mBreadcrumbs?.isEmpty() ?: false
    }

    fun isFixedFolderCheckForMove(): Boolean {
        // Returns false only when the top breadcrumb is one of the five fixed folders; an empty
        // stack returns true. The top must be an IFile or the cast throws.
        return !(mBreadcrumbs != null && !mBreadcrumbs.empty() && (((mBreadcrumbs.peek()) as IFile).id == "photosfiles_fixed" ||((mBreadcrumbs.peek()) as IFile).id == "offlinefiles_fixed" || ((mBreadcrumbs.peek()) as IFile).id == "othersfiles_fixed" || ((mBreadcrumbs.peek()) as IFile).id == "videosfiles_fixed" || ((mBreadcrumbs.peek()) as IFile).id == "audiofiles_fixed"))
    }

    fun onSyncCompleted() {
        val size = mHook.size
        for (i in 0 until size) {
            val l: FileEventListener? = mHook[i]
            l?.onSyncCompleted()
        }
    }

    fun onInitSyncCompleted() {
        val size = mHook.size
        for (i in 0 until size) {
            val l: FileEventListener? = mHook[i]
            l?.onInitSyncCompleted()
        }
    }

    fun onRestrictFolderName(
        editText: EditText?,
        maxLength: Int,
        allowedCharacters: String
    ) {
        // The length limit is applied first. Returning "" drops the typed text and null keeps it.
        editText?.filters = arrayOf(
            InputFilter.LengthFilter(maxLength),
            InputFilter { source, _, _, _, _, _ ->
                // rejects input whose last character is not one of allowedCharacters
                if ((source?.length ?: 0) > 0 && !allowedCharacters.contains(source!![source.length - 1])) "" else null
            })
    }

    override fun onFileRenamed(fileId: String, newName: String, mimeType: String) {
        if (fileId.isNotEmpty()) {
            val size = mHook.size
            for (i in 0 until size) {
                val l: FileEventListener? = mHook.get(i)
                l?.onFileRenamed(fileId, newName, mimeType)
            }
        }
    }

    /**
     * Each file goes through the single-file overload, and a deleted audio file is passed to the
     * player while audio is playing or paused.
     */
    override fun onFileDelete(files: ArrayList<JioFile>) {
        if (files.isNotEmpty()) {
            for (fileTemp in files) {
                onFileDelete(fileTemp, 0, false)
                if (JioAudioPlayerHelper.isMediaPauseOrPlay() && "audio" == fileTemp.mimeType) {
                    //Handle delete of current playing audio file
                    JioAudioPlayerHelper.onFileDeleted(fileTemp.fileKey)
                }
            }
        }
    }
    fun loadBackCurrentSharedFolder(scCode: String?) {
        var scCode = scCode
        // The top folder's shared code overrides scCode; with an empty tree the passed code is
        // used.
        val file = if (mSharedLinkTree.size > 0) mSharedLinkTree.peek() else null
        if (file != null) {
            scCode = file.sharedCode
        }
        JioDriveAPI.getSharedLinkDetails(mContext,scCode, null,getShareCallBack(),scCode?.contains("s=") == true
        )
    }
    fun onDownloadComplete(downloadid: Long) {
        val downloadClient = FileDownloadManager.getInstance(mContext)
        if (downloadClient != null) {
            downloadClient.onDownload(downloadid)
        }
    }

    /**
     * A null state is ignored. SETTING_CALLED_ONCE is stored and the LTE setting reverted before
     * listeners are notified.
     */
    fun onAMABackupSettingChangeEvent(state : SerializableState?) {
        if(state != null){
            mContext?.let {
                LoginPrefManager.getInstance(it)?.putBoolean("SETTING_CALLED_ONCE", true)
            }
            BackupUtil.revertLteToWifiSetting(false)
            for (i in 0 until mSettingChangeHook.size) {
                mSettingChangeHook.get(i).onBackUpSettingChange()
            }
        }
    }
    fun onUploadErrorEvent(response: UploadItem) {
        // The matching queue-section entry gets the error code and message before the early
        // return, so the error is recorded even when uploadQueue is empty.
        if (response.uploadFile.path != null) {
            //Getting match in QueueFilesSection
            val errorFile = mFilesSectionHelper?.getFileFromQueue(response.uploadFile)
            errorFile?.errorCode = response.uploadFile.errorCode
            errorFile?.errorMessage = response.uploadFile.errorMessage
            //if no more files in queue
            if (uploadQueue.isNullOrEmpty()) return
            //Changing status in queue
            if (uploadQueue != null) {
                val size = uploadQueue?.size ?: 0
                for (i in 0 until size) {

                    // Paths are compared exactly, so every queue entry for the same path is marked
                    // as an error.
                    if (uploadQueue?.get(i)?.path == response.uploadFile.path) {
                        uploadQueue?.get(i)?.status = TransferStatus.ERROR
                    }
                }
            }
            if (timelineData?.isNotEmpty() == true) {
                // Only the first timeline section is searched, and -1 means no match.
                val position: Int = timelineData?.get(0)?.files?.let { mUploadHelper?.indexOfMatchingFile(response.uploadFile, it) } ?: -1
                //Changing status in TimeLine
                if (position != -1) {
                    val file: IFile? = timelineData?.get(0)?.files?.get(position)
                    file?.status = TransferStatus.ERROR

                    var size = mHook.size
                    //Notifying Listeners
                    for (i in 0 until size) {
                        if (mHook.get(i) != null) {
                            val l: UploadListener? = mHook.get(i)
                            l?.onUploadError(errorFile, position)
                        }
                    }
                }
            } else {
                //Notifying Listeners even if UI not exist
                var size = mHook.size
                for (i in 0 until size) {
                    if (mHook.get(i) != null) {
                        val l: UploadListener? = mHook.get(i)
                        l?.onUploadError(null, 0)
                    }
                }
            }
        } else {//if path is null
            // Without a path, no single file can be matched, so every queued, in-progress or
            // paused entry is marked as an error.
            val size: Int = uploadQueue?.size ?: 0
            for (i in 0 until size) {
                if (uploadQueue?.get(i)?.status == TransferStatus.QUEUED ||
                    uploadQueue?.get(i)?.status == TransferStatus.PROGRESS ||
                    uploadQueue?.get(i)?.status == TransferStatus.PAUSED){
                    uploadQueue?.get(i)?.status = TransferStatus.ERROR
                }
            }
            val position: Int? = timelineData?.getOrNull(0)?.files?.let { mUploadHelper?.indexOfMatchingFile(response.uploadFile, it) }

            //Changing status in TimeLine
            if (position != -1) {
                val file: IFile? = timelineData?.getOrNull(0)?.files?.get(position ?: 0)
                file?.status = TransferStatus.ERROR

                var size = mHook.size
                //Notifying Listeners
                for (i in 0 until size) {
                    if (mHook.get(i) != null) {
                        val l: UploadListener? = mHook.get(i)
                        l?.onUploadError(null, position ?: 0)
                    }
                }
            }
        }
    }

}
