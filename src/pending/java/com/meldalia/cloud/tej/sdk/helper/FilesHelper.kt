package com.meldalia.cloud.tej.sdk.helper

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.LongSparseArray
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.galsavik.coresdk.service.JioAudioPlayerHelper
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.bus.files.GetFilePathTillRootResponse
import com.meldalia.cloud.tej.client.manager.FileDownloadManager
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import jio.cloud.drive.log.JioLog
import kotlin.jvm.JvmField
import unnamed.FolderEntry
import io.reactivex.functions.Consumer
import unnamed.RemoteConfigWrapper2
import unnamed.be5
import unnamed.d78
import unnamed.FileSection
import io.reactivex.disposables.Disposable
import unnamed.ErrorResult
import unnamed.AssetSource
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.StringProviderModule2
import unnamed.EmptyState
import unnamed.og5
import unnamed.FileChangeListener
import unnamed.SdkCallbacks
import unnamed.SharedFilesBus
import unnamed.SdkModule
import unnamed.FileFilterType
import unnamed.SortOrder

@StabilityInferred(parameters = 0)
class FilesHelper : HelperBase(), FileChangeListener {

    interface BackupStatusListener {

        /**
         * Called on media backup update.
         * @param state: New BackUpStatus.
         */
        fun onBackupUpdate(state: BackupStatus?)

        /**
         * Called on media backup stop update.
         * @param state: Emptystate
         */

        fun onbackupStopUpdate(state: EmptyState?)
    }

    interface ExistCheckListener {
        fun onFlagChanged(flag: Boolean)
    }

	interface BackUpSettingChangeListener {
    fun onBackUpSettingChange()
  }

    interface ThirdPartyChangeListener {
        fun onThirdPartyChange(name: String?, isAllowed: Boolean)
    }

    private val stringRepository: og5<StringProviderModule2> =
        be5.e(StringProviderModule2::class.java)
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * Copy-on-write lets listeners be added or removed while events are being sent out.
     */
    private val mHook: CopyOnWriteArrayList<FileEventListener> = CopyOnWriteArrayList()
    private val mFileStatusHook: ArrayList<BackupStatusListener>? = ArrayList()

	private val mSettingChangeHook: ArrayList<BackUpSettingChangeListener> = ArrayList()
    private val mThirdPartyChangeHook: ArrayList<ThirdPartyChangeListener> = ArrayList()

    private val mBreadcrumbs: Stack<Any>? = Stack()
    private val mFolderPosition: Stack<Int> = Stack()

    // sort type current saved
    private var mMimeSortTypeToPass : SortOrder = SortOrder.SORT_BY_DATE_CREATED

    // File type pick for current view
    private var currentFilterType : FileFilterType = FileFilterType.MIME_TYPE_ALL

    private val selectedIdsMap: LongSparseArray<HashMap<String, String>> = LongSparseArray()

    private var recentFileType = "all"

    private var recentFileCount = 10
    internal var freedUpSize: Long = 0

    private var isFixedMenuList = false
    private var isAutobackupStarted = false

    private var currAllFilesProgress: Double = 0.0
    private var backUpFileCount = 0

    private var globalReqCode: Long = 0
    private var globalPrevReqCode: Long = 0
    private var currentBackupStatus: BackupStatus? = null
    private var isUndoOperation: Boolean = false
    private var sharedfiles: List<IFile> = ArrayList()
    private var isFlag = true

    private var selectedIdHashMapForUndo = HashMap<String, String>()

    internal  var totalFreeupSpaceSize: Long = 0

    private val mContext: Context? = App.getContext()

    private val privateQueueHelper = PrivateQueueHelper()

    private var mLastBackUpTime: Long = 0

    private var mSharedLinkTree = Stack<IFile>()

    private var sharedFileList: List<IFile?>? = null

    private var currentFolderKey: String? = null

    /**
     * The fetched config is activated whatever the task result, then the crashlytics and firebase
     * flags are passed on; a flag is null when the cache or its remote config is absent.
     */
    private fun getFireBaseCompleteListener(): OnCompleteListener<Void> {
        return OnCompleteListener<Void> { task ->
            JioLog.e("FilesHelper", "task.isSuccessful() " + task.isSuccessful())
            FirebaseRemoteConfig.getInstance().activate()
            val settingsMap = java.util.HashMap<String, Boolean?>()
            settingsMap.put(
                "crashlytics_enable",
                JioFileCache.getInstance()?.getRemoteConfig()
                    ?.getBoolean("android_analytics_crashlytics_enable")
            )
            settingsMap.put(
                "firebase_enable",
                JioFileCache.getInstance()?.getRemoteConfig()
                    ?.getBoolean("android_analytics_firebase_enable")
            )
            JioAnalyticUtil.setAnalyticsStatus(settingsMap, mContext?.applicationContext)
        }
    }


    private var searchString: String? = null

    internal var mSearchedFiles: List<IFile?>? = null


    companion object {
        @JvmStatic
        fun subscribeFilePathTillRootResponse(consumer: Consumer<GetFilePathTillRootResponse>?): Disposable {
            return filePathTillRootResponseBus.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer)
        }
        var filePathTillRootResponseBus: d78<GetFilePathTillRootResponse> = d78.c()
            private set

        /**
         * The extension is read from the URL, so ".../song.mp3" gives "mp3" and then "audio/mpeg";
         * an extension with no known type gives null.
         */
        fun getMimeTypeFromUrl(url: String?): String? {
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            return if (extension != null) {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            } else {
                null
            }
        }

    }

    private var mIsMultiSelectModeActive = false

    private val mFilesSectionHelper: FilesSectionHelper? = FilesSectionHelper.getInstance()

    private val mUploadHelper: UploadHelper? = UploadHelper.getInstance()

    @JvmField
    var uploadQueue: ArrayList<UploadFile>? = null

    private var timelineData: MutableList<FileSection?>? = CopyOnWriteArrayList()

    private var allFolders: List<IFile?>? = ArrayList()

    private var allRawFiles: List<IFile?>? = ArrayList()

    private val mRemoteConfigWrapper: RemoteConfigWrapper2
    private val mAllFixedMenuFiles: MutableList<IFile>
    private val mRecentFilesList: CopyOnWriteArrayList<IFile>
    private val mRecentFilesMap: ConcurrentHashMap<String, List<IFile>>

    /**
     * This listener is registered only after all collections are set, because from then on file
     * updates can call back into this object.
     */
    init {
        if (uploadQueue == null) {
            uploadQueue = ArrayList<UploadFile>()
        }
        FileDownloadManager.getInstance(mContext)
        mRemoteConfigWrapper = RemoteConfigWrapper()
        fetchRemoteConfigValues()
        mAllFixedMenuFiles = ArrayList<IFile>()
        mRecentFilesList = CopyOnWriteArrayList<IFile>()
        mRecentFilesMap = ConcurrentHashMap()
        DataRepository.registerForFileUpdate(this)
    }

    internal fun addFoldersToFolderSection(list: List<IFile>) {
        mFilesSectionHelper?.sortAsPerCurrentSortType(list, mMimeSortTypeToPass)
        val sectionPosition: Int = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.FOLDER, timelineData) ?: -1
        if (sectionPosition != -1) {
            // The section's file list must be mutable, because this cast fails otherwise; the
            // whole list is sorted again after appending so new folders take their sorted place.
            val filesData = timelineData?.get(sectionPosition)?.getFiles() as MutableList<IFile?>
            filesData.addAll(list)
            mFilesSectionHelper?.sortAsPerCurrentSortType(filesData, mMimeSortTypeToPass)
        } else {
            mFilesSectionHelper?.sortAsPerCurrentSortType(list, mMimeSortTypeToPass)
            // A new folder section goes first, or second when an upload section exists, so the
            // upload section always stays on top.
            if (mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData) == -1) {
                timelineData?.add(0, mFilesSectionHelper.createTimeLineModel(FilesSectionHelper.FOLDER, list))
            } else {
                timelineData?.add(1, mFilesSectionHelper?.createTimeLineModel(FilesSectionHelper.FOLDER, list))
            }
        }
    }

    internal fun addToAdapterList(list: List<IFile>, notifyAdapter: Boolean) {
        // Add all the new list to The TimeLines Data and then decided the list view
        val headers = if (mMimeSortTypeToPass == SortOrder.SORT_BY_NAME) divideByAlphabets(
            list
        ) else {
            divideByMonths(list)
        }
        // An English locale keeps the header text the same on every device, so headers built here
        // match the ones found later by getSectionPosition.
        val dateFormat: DateFormat = SimpleDateFormat(
            mFilesSectionHelper?.DATE_FORMAT, Locale.ENGLISH
        )
        for (currentHeaderList in headers) {
            // A header is taken from the group's first file, so empty groups are skipped.
            if (currentHeaderList.isEmpty()) continue
            val date = if (mMimeSortTypeToPass == SortOrder.SORT_BY_NAME) {
                val file = currentHeaderList[0]
                val title = file?.getTitle()
                // A title starting with a letter gives its uppercase letter, so "apple.txt" goes
                // under "A", while "2x.pdf" goes under NON_ALPHABETICAL_HEADER.
                if (title != null && title[0].isLetter()) {
                    currentHeaderList[0]?.getTitle()?.get(0)?.uppercaseChar().toString()
                } else FilesSectionHelper.NON_ALPHABETICAL_HEADER
            } else {
                // With no section helper the time falls back to 0, so the header shows the month
                // of the epoch.
                val time = mFilesSectionHelper
                    ?.getTimestampOnSortType(mMimeSortTypeToPass, currentHeaderList[0]) ?: 0L
                dateFormat.format(Date(time))
            }
            val headerPos: Int = mFilesSectionHelper?.getSectionPosition(date, timelineData) ?: -1
            // When the header already exists, only the added files are counted in the change
            // notice; a new header also counts its own row.
            if (headerPos != -1) {
                val newList = timelineData?.get(headerPos)?.getFiles() as MutableList<IFile?>
                newList.addAll(currentHeaderList)
                if (notifyAdapter) {
                    val sectionPostisiton: Int = mFilesSectionHelper
                        ?.getItemPositionFromAdapter(timelineData, currentHeaderList[0]) ?: 0
                    notifyAdapterItemChange(sectionPostisiton, currentHeaderList.size)
                }
            } else {
                timelineData?.add(mFilesSectionHelper?.createTimeLineModel(date, currentHeaderList))
                if (notifyAdapter) {
                    val position: Int = mFilesSectionHelper?.getItemPositionFromAdapter(timelineData, currentHeaderList[0]) ?: -1
                    notifyAdapterItemChange(position, currentHeaderList.size + 1) // to count header also
                }
            }
        }
    }

    /**
     * This returns a filtered copy and leaves both the input and uploadQueue as they are; an empty
     * input gives an empty list.
     */
    private fun addToUploadQueue(uploadFiles: List<UploadFile>): List<UploadFile> {
        val list: MutableList<UploadFile> = ArrayList()
        for (file in uploadFiles) {
            // only files with both a parent key and a path are queued
            if (!TextUtils.isEmpty(file.parentKey) && !TextUtils.isEmpty(file.path)) {
                list.add(file)
            }
        }
        return list
    }

    /**
     * Logout runs before the relaunch, so the app starts again signed out.
     */
    internal fun doLogout(context: Context) {
        ssoAndDriveLogout(context)
        relaunchApp(context)
    }

    /**
     * Files come from every section except the upload section, kept in section order.
     */
    private fun getAllAdapterFiles(): ArrayList<IFile> {
        val iFiles = ArrayList<IFile>()
        val sections = timelineData
        if (sections != null) {
            for (fileSection in sections) {
                if (fileSection?.getHeader() != FilesSectionHelper.UPLOAD && fileSection != null) {
                    iFiles.addAll(fileSection.getFiles())
                }
            }
        }
        return iFiles
    }

    private fun getShareCallBack(): SdkCallbacks.FileListCallback {
        return object : SdkCallbacks.FileListCallback {
            @Throws(JioTejException::class)
            override fun onFilesReceived(jioFiles: List<JioFile>) {
                sharedfiles = FileUtil.convertJioFileToIFile(jioFiles)
                // An empty result at the top of a shared link is reported as a possibly deleted
                // file; inside a nested shared folder it is posted with no error, as an empty
                // folder.
                if (getSharedfiles().size > 0) {
                    refreshFiles(getSharedfiles(), false, false)
                } else {
                    val error: JioTejException?
                    if (mSharedLinkTree.size == 0) {
                        error = JioTejException()
                        error.setDisplayError(stringProvider.getString("file_may_be_deleted"))
                    } else {
                        error = null
                    }
                    SharedFilesBus.getSubject().onNext(ErrorResult(error, null))
                }
            }

            override fun onFault(e: JioTejException?) {
                // Clearing the list on a fault stops old shared files from being shown along with
                // the error.
                sharedfiles = ArrayList()
                SharedFilesBus.getSubject().onNext(ErrorResult(e, null))
            }
        }
    }

    private fun downloadRingTone(file: IFile, activity: Activity) {
        Util.showCustomSnackBar(
            activity,
            stringProvider.getString("ringtone_download_started"),
            Toast.LENGTH_SHORT
        )

        val downloadlistener: FileDownloadManager.DownloadListener =
            object : FileDownloadManager.DownloadListener {
                override fun onDownloadSucceeded(asset: AssetSource?) {
                    // The ringtone is set from the path part of the downloaded asset's remote URL.
                    val myUri = Uri.parse(asset?.remoteUrl)
                    setRingtone(myUri.path, activity)
                }

                override fun onDownloadFailed(asset: AssetSource?) {
                }
            }

        FileDownloadManager.getInstance(activity)?.download(file, downloadlistener)


    }

    /**
     * This only acts while media is playing or paused; the map links each moved file key to its
     * new parent key.
     */
    private fun handleAudioFileOnMove(folderEntry: FolderEntry) {
        val audioPlayerHelper: JioAudioPlayerHelper = JioAudioPlayerHelper
        val timeStampMap = JioFileCache.getInstance()?.getTimeStampMap(folderEntry.timeStamp)
        if (audioPlayerHelper.isMediaPauseOrPlay()) {
            val iFile = audioPlayerHelper.getActiveMedia()
            if (timeStampMap != null) {
                val fileKeyList = timeStampMap.keys
                for (key in fileKeyList) {
                    val newParentKey = timeStampMap[key]
                    // For playback started from the fixed audio list, only the parent key is
                    // updated.
                    if (audioPlayerHelper.isPlayedFromAudioFixed()) {
                        val parentKey = iFile?.parentKey
                        if (parentKey != null && key != null) {
                            audioPlayerHelper.onFileParentKeyUpdate(key, parentKey)
                        }
                    } else if ((iFile?.parentKey == SdkWrapper.getInstance()?.appRootFolderKey || iFile?.parentKey == newParentKey)
                        && key != null
                    ) {
                        audioPlayerHelper.onFileDeleted(key)
                    }
                }
            }
        }
    }

    /**
     * An empty list changes nothing; board files are never added to the upload section.
     */
    internal fun addUploadFiles(uploadFiles: List<UploadFile>) {
        if (uploadFiles.isNotEmpty()) {
            val sectionPosition: Int =
                mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData) ?: -1
            if (sectionPosition != -1) {
                val list = timelineData?.get(sectionPosition)?.getFiles()
                for (file in uploadFiles) {
                    if (!file.isBoard) {
                        list?.add(file)
                    }
                }
            } else {
                val filteredFiles: MutableList<UploadFile> = ArrayList<UploadFile>()
                for (file in uploadFiles) {
                    if (!file.isBoard) {
                        filteredFiles.add(file)
                    }
                }
                // A new upload section is always put at index 0.
                timelineData?.add(
                    0, mFilesSectionHelper?.createTimeLineModel(
                        FilesSectionHelper.UPLOAD, filteredFiles
                    )
                )
            }
        }
    }

    private fun initialiseFireRemoteConfig() {
        JioFileCache.getInstance()?.setRemoteConfig(mRemoteConfigWrapper)
    }

    private fun initiateOfflineAccess(
        context: Context,
        args: List<String>,
        offlineAccess: Boolean,
        recordLastAccess: Boolean
    ) {
        // With no app context, offline access is skipped without any callback; the keys are passed
        // on as a new list.
        val appContext = App.getContext()
        if (appContext != null) {
            JioDriveAPI.setOfflineAccess(
                appContext,
                ArrayList(args),
                offlineAccess,
                recordLastAccess,
                DownloadCompleteCallback(args, context, this)
            )
        }
    }


}
