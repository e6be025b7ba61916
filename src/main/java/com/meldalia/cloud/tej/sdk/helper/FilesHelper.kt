/*
 * Acts as a long-lived hub between the drive SDK and the file screens. It keeps a sectioned
 * timeline of files (an upload section, a folder section, then date or letter headers), a local
 * mirror of the upload queue, a breadcrumb stack, a shared-link folder stack and recent-file
 * caches. SDK callbacks such as uploadStatusEvents, onUploadQueueGetResponse and onBackupUpdate
 * first change uploadQueue and timelineData and then notify the hooks in mHook or the backup and
 * setting hook lists, so listeners read state that is already updated. Navigation goes through
 * pushToNavigationStack and popFromNavigationStack into setAndOpenCurrentFolder, which sets
 * currentFolderKey, the filter and the sort, and maps fixed-menu ids to the app root folder with a
 * MIME filter. Share, open-with, ringtone and detail-screen actions build intents and bottom
 * sheets for an Activity the caller passes in, and construction registers the instance for
 * file-change callbacks and starts a remote config fetch.
 */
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
import com.google.android.material.snackbar.Snackbar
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
import unnamed.RemoteConfigSource
import unnamed.ServiceLocator
import unnamed.FileSection
import io.reactivex.disposables.Disposable
import unnamed.ErrorResult
import unnamed.AssetSource
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.StringRepository
import unnamed.EmptyState
import unnamed.FileChangeListener
import unnamed.Connection
import unnamed.ErrorBus
import unnamed.SdkModule
import unnamed.FileFilterType
import unnamed.SortOrder
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import android.app.DownloadManager
import android.content.ContentValues
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.text.Spanned
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.contact.UpdateBackupSettingCallback
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.meldalia.cloud.tej.client.app.AppStartActivity
import com.meldalia.cloud.tej.common.UserAnalyticsProfile
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream
import unnamed.FolderParams
import unnamed.HeaderProvider
import unnamed.PreferencesManager
import android.annotation.SuppressLint
import android.os.ResultReceiver
import android.telephony.SubscriptionManager
import android.util.Log
import androidx.annotation.RequiresApi
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import java.util.ArrayList
import java.util.Calendar
import unnamed.AMPreferences
import unnamed.FileLocation
import unnamed.TransferStatus
import android.os.Looper
import android.text.InputFilter
import android.widget.EditText
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.meldalia.cloud.tej.common.BackupUtil
import unnamed.ScanStatus
import unnamed.SerializableState
import unnamed.UploadItem
import unnamed.UploadListener
import unnamed.UploadTrigger
import android.content.ContentResolver
import androidx.core.content.FileProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.meldalia.cloud.tej.client.ui.bottomsheet.ShareSheetHelper
import java.util.HashMap
import unnamed.FileType
import unnamed.UploadQueue
import android.content.pm.ActivityInfo
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.meldalia.cloud.tej.client.app.ActionPlaceholderActivity
import com.meldalia.cloud.tej.client.app.IntermediateActivity
import com.meldalia.cloud.tej.client.app.PdfActivity
import com.meldalia.cloud.tej.client.ui.WaitingDialog
import unnamed.ResourceIds
import unnamed.IntentExtras
import unnamed.UploadState
import android.os.Parcel
import android.os.Parcelable
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.SdkEvents
import com.meldalia.cloud.tej.R
import kotlin.jvm.JvmStatic
import unnamed.UnitResult
import io.reactivex.subjects.PublishSubject

// Tracks the upload queue and shared-link navigation, and dispatches backup, file and
// settings events to registered listeners.
@StabilityInferred(parameters = 0)
class FilesHelper : HelperBase(), FileChangeListener {
    /**
     * Receives the backup status fan-out from onBackupUpdate and onbackupStopUpdate; instances are
     * kept in mFileStatusHook through setStatusHook and taken out with removeStatusHook.
     */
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

    /**
     * Result callback for checkObjectExist; the SDK answer is wrapped in a FlagCallbackAdapter
     * before it reaches onFlagChanged.
     */
    interface ExistCheckListener {
        fun onFlagChanged(flag: Boolean)
    }

	/**
	 * Notified by onAMABackupSettingChangeEvent whenever a non-null setting state arrives;
	 * registered through attachSettingChangeHook, which keeps at most one listener per concrete
	 * class.
	 */
	interface BackUpSettingChangeListener {
    fun onBackUpSettingChange()
  }

    /**
     * Listener type held in mThirdPartyChangeHook; addThirdPartyChangeHook replaces any earlier
     * listener of the same class.
     */
    interface ThirdPartyChangeListener {
        fun onThirdPartyChange(name: String?, isAllowed: Boolean)
    }

    /**
     * Resolved lazily from the service locator; its value is read during construction to build
     * stringProvider, so the repository has to be resolvable before the first instance of this
     * class is created.
     */
    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)

    /**
     * Every user-facing message and toolbar title in this class comes from this provider, scoped
     * to the file module.
     */
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * Main listener list for file, upload and network events. It is copy-on-write, so for-each
     * loops iterate a snapshot and a listener added or removed during a notification does not
     * disturb that loop. Null entries are allowed and every notify loop skips them through safe
     * calls; setHook keeps at most one listener per concrete class.
     */
    val mHook: MutableList<FileEventListener?> = java.util.concurrent.CopyOnWriteArrayList()

    /**
     * Backup status listeners filled by setStatusHook and notified in registration order by
     * onBackupUpdate and onbackupStopUpdate.
     */
    private val mFileStatusHook: ArrayList<BackupStatusListener>? = ArrayList()

	/**
	 * Backup-setting listeners, at most one per concrete class (see attachSettingChangeHook);
	 * notified in list order by onAMABackupSettingChangeEvent.
	 */
	private val mSettingChangeHook: ArrayList<BackUpSettingChangeListener> = ArrayList()

    /**
     * Third-party change listeners, at most one per concrete class because addThirdPartyChangeHook
     * replaces by class.
     */
    val mThirdPartyChangeHook: ArrayList<ThirdPartyChangeListener> = ArrayList()

    /**
     * Breadcrumbs of the folders the user has opened; the top is the folder on screen. Elements
     * are typed Any, but every reader casts the top to IFile, so only IFile values may be pushed;
     * getCurrentFilter and isFixedFolderCheckForMove inspect the top id.
     */
    val mBreadcrumbs: Stack<Any>? = Stack()

    /**
     * Saved list positions per folder level, pushed by pushFolderPosition and popped by
     * popFolderPosition, which returns 0 on an empty stack; cleared together with the breadcrumbs.
     */
    val mFolderPosition: Stack<Int> = Stack()

    /**
     * Sort order used by every sort and grouping call in this class; getCurrentSort reloads it
     * from preferences, and setAndOpenCurrentFolder and the setters overwrite it.
     */
    var mMimeSortTypeToPass: SortOrder = SortOrder.SORT_BY_DATE_CREATED

    // File type pick for current view
    var currentFilterType : FileFilterType = FileFilterType.MIME_TYPE_ALL

    /**
     * Selected-id maps kept per request code; LongSparseArray stores the long keys without boxing.
     * getSelectedIdsMap returns an empty map for an unknown code, and removeItemFormSelectedIdMap
     * drops an entry.
     */
    private val selectedIdsMap = LongSparseArray<HashMap<String, String>>()

    /**
     * MIME group used for the recent-files query; fetchRecentFilesList serves "image", "video",
     * "audio" and "application" from mRecentFilesMap and any other value from mRecentFilesList.
     * Changed only through setRecentMimeAndCount.
     */
    var recentFileType: String = "all"
        private set

    /**
     * Number of recent files requested from the SDK by getRecentFileList.
     */
    var recentFileCount: Int = 10
        private set

    internal var freedUpSize: Long = 0

    /**
     * True while a fixed menu list (offline, photos and the like) is shown; while it is set,
     * completed and queued uploads are not inserted into timelineData.
     */
    var isFixedMenuList: Boolean = false

    /**
     * Armed when a paused backup event with a new timestamp arrives while backup has started;
     * cleared once onBackupUpdate has posted the completion analytics.
     */
    private var isAutobackupStarted = false

    /**
     * Bytes sent so far for the file currently uploading, written by the PROGRESS branch of
     * uploadStatusEvents; getSizeOfUploadedItems adds it to the completed bytes. Reset to 0.0 by
     * clearSizeOfUploadedItems and when a partly uploaded file is cancelled.
     */
    var currAllFilesProgress : Double = 0.0

    /**
     * Copied from the statusCode of the latest backup event; onBackupUpdate logs it as the count
     * and tests it against 0.
     */
    var backUpFileCount: Int = 0
        private set

    private var globalReqCode: Long = 0

    private var globalPrevReqCode: Long = 0

    /**
     * Latest backup event kept for display: onBackupUpdate keeps it for a paused event with a
     * non-zero count or for a storage-full event, and sets it to null in every other case.
     */
    var currentBackupStatus: BackupStatus? = null
        private set

    var isUndoOperation: Boolean = false

    /**
     * Files from the latest shared-link response, replaced by each callback built in
     * getShareCallBack and emptied on an error; sortSharedFiles re-sorts and redisplays this list.
     */
    private var sharedfiles: List<IFile> = ArrayList()

    // Guards the detail screens against a second launch; toggled on every launch.
    private var isFlag = true

    /** True lets the next detail-screen call launch again (screens set it when they stop). */
    fun setFlag(flag: Boolean) {
        isFlag = flag
    }

    /**
     * Map kept for undo; setSelectedIdsHashMapForUndo replaces the whole map instead of merging
     * into it.
     */
    var selectedIdHashMapForUndo = HashMap<String, String>()
        private set

    internal  var totalFreeupSpaceSize: Long = 0

    /**
     * Application context captured once at construction and possibly null; the calls that use !!
     * on it (onFileDownload, getUploadingFilesPathsForBoard) throw when it is missing.
     */
    val mContext: Context? = App.getAppContext()

    /**
     * Single callback instance handed to the SDK by resumeUploads for the upload-queue request.
     */
    private val privateQueueHelper = PrivateQueueHelper()

    /**
     * Timestamp of the last backup event that produced completion analytics; another event with
     * the same timestamp posts nothing.
     */
    private var mLastBackUpTime: Long = 0

    /**
     * Shared-link folders the user has descended into, with the folder on screen on top.
     * getSharedDetails pushes, getPreviousSharedFolder pops or resets, and the share callback
     * reports the file-may-be-deleted error only while this stack is empty.
     */
    private var mSharedLinkTree = Stack<IFile>()

    var sharedFileList: List<IFile?>? = null

    /**
     * Folder key the file screen shows; set by setAndOpenCurrentFolder, where fixed-menu ids
     * resolve to the app root key, and cleared when the last breadcrumb is popped. A queued upload
     * gets a row only when its parent key equals this key or the root key.
     */
    var currentFolderKey : String? = null

    /**
     * Parent key of the latest completed auto-upload file, written in the COMPLETE branch of
     * uploadStatusEvents.
     */
    @JvmField var autoBackupFolderKey: String? = null

    /**
     * Builds the completion callback for the remote config fetch. Whatever the fetch result, it
     * activates fetched values and forwards the crashlytics and firebase analytics flags, read
     * through the remote config source installed on the file cache, to the analytics util.
     */
    private fun getFireBaseCompleteListener(): OnCompleteListener<Void> {
        return OnCompleteListener<Void> { task ->
            JioLog.e("FilesHelper", "task.isSuccessful() " + task.isSuccessful())
            FirebaseRemoteConfig.getInstance().activate()
            val settingsMap = java.util.HashMap<String, Boolean?>()
            settingsMap.put(
                "crashlytics_enable",
                JioFileCache.getOrCreateInstance()?.remoteConfig
                    ?.getBoolean("android_analytics_crashlytics_enable")
            )
            settingsMap.put(
                "firebase_enable",
                JioFileCache.getOrCreateInstance()?.remoteConfig
                    ?.getBoolean("android_analytics_firebase_enable")
            )
            JioAnalyticUtil.setAnalyticsStatus(settingsMap as HashMap<String, Boolean>, mContext?.applicationContext)
        }
    }

    var searchString: String? = null

    internal var mSearchedFiles: MutableList<IFile?>? = null

    /**
     * The bus below is a PublishSubject, so a subscriber only sees responses emitted after it
     * subscribes.
     */
    companion object {
        // Bus carrying path-till-root responses to subscribers
        val filePathTillRootResponseBus: PublishSubject<GetFilePathTillRootResponse> = PublishSubject.create()

        /**
         * Maps the URL's extension to a MIME type through the platform MimeTypeMap; for example
         * "song.mp3" gives "audio/mpeg". Returns null when the URL has no extension or the map has
         * no entry for it.
         */
        fun getMimeTypeFromUrl(url: String?): String? {
            var type: String? = null
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            if (extension != null) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
            return type
        }

        /**
         * Delivers each path-till-root response on the Android main thread; the caller owns the
         * returned Disposable and must dispose it to stop delivery and release the consumer.
         */
        @JvmStatic
        fun subscribeFilePathTillRootResponse(consumer: Consumer<GetFilePathTillRootResponse>?): Disposable {
            return filePathTillRootResponseBus
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer)
        }
    }

    /**
     * Backs multiSelectMode; changed only through setMultiSelectMode, which also notifies the
     * hooks.
     */
    private var mIsMultiSelectModeActive = false

    /**
     * Shared section helper that finds, creates, sorts and edits timeline sections; when it is
     * null, section lookups fall back to -1 and most section edits are skipped.
     */
    val mFilesSectionHelper: FilesSectionHelper? = FilesSectionHelper.getInstance()

    /**
     * Queue helper that locates an upload file inside a section's list and updates the status of
     * several rows at once.
     */
    private val mUploadHelper: UploadQueueManager? = UploadQueueManager.getInstance

    /**
     * Local mirror of the SDK upload queue and the source for progress totals, completed counts
     * and the board path lists. Entries are added on QUEUED events, rebuilt by
     * onUploadQueueGetResponse and trimmed by clearUploadQueue, cancelAll and full completion.
     */
    @JvmField
    var uploadQueue: ArrayList<UploadFile>? = null

    /**
     * Sections shown by the file list: an optional UPLOAD section at index 0, an optional FOLDER
     * section after it, then date or letter sections. Copy-on-write lets the UI iterate while SDK
     * callbacks add or remove sections.
     */
    var timelineData: MutableList<FileSection>? = CopyOnWriteArrayList()

    /**
     * Folders of the current listing; emptied by clear.
     */
    var allFolders: MutableList<IFile>? = ArrayList()

    /**
     * Files of the current listing; the COMPLETE branch checks it so an uploaded file already
     * listed is not inserted a second time, and appends the file when it inserts it.
     */
    var allRawFiles: MutableList<IFile>? = ArrayList()

    /**
     * Remote config source installed on the file cache by initialiseFireRemoteConfig; every config
     * flag this class reads goes through the cache afterwards.
     */
    private val mRemoteConfigWrapper: RemoteConfigSource

    /**
     * Fixed menu entries last received from the SDK; refreshMyFiles replaces its contents, and
     * getFixedFileList sends it to hooks at once before asking for a fresh list.
     */
    private val mAllFixedMenuFiles: MutableList<IFile>

    /**
     * Recent files of all types, replaced by refreshRecentFiles; copy-on-write because
     * getRecentFileList hands it to listeners while a later callback may refill it.
     */
    private val mRecentFilesList: CopyOnWriteArrayList<IFile>

    /**
     * Recent files per MIME group, filled by putRecentFillesInMap and read by
     * fetchRecentFilesList.
     */
    private val mRecentFilesMap: ConcurrentHashMap<String, List<IFile>>

    /**
     * uploadQueue is declared with null above and initialisers run in declaration order, so this
     * check always creates an empty list. The wrapper is assigned before fetchRemoteConfigValues,
     * which installs it on the cache, and registration for file updates comes last, when every
     * collection already exists.
     */
    init {
        if (uploadQueue == null) {
            uploadQueue = ArrayList<UploadFile>()
        }
        // Creates or fetches the download manager singleton; downloadRingTone and
        // onDownloadComplete use the same instance later.
        FileDownloadManager.getInstance(mContext)
        mRemoteConfigWrapper = RemoteConfigWrapper()
        fetchRemoteConfigValues()
        mAllFixedMenuFiles = ArrayList<IFile>()
        mRecentFilesList = CopyOnWriteArrayList<IFile>()
        mRecentFilesMap = ConcurrentHashMap()
        DataRepository.registerForFileUpdate(this)
    }

    /**
     * Merges folders into the FOLDER section. If that section exists the folders are appended and
     * the whole section is re-sorted; otherwise a new section is inserted at index 0, or at 1 when
     * an UPLOAD section exists, so uploads stay on top.
     */
    internal fun addFoldersToFolderSection(list: List<IFile>) {
        mFilesSectionHelper?.sortAsPerCurrentSortType(list, mMimeSortTypeToPass)
        val sectionPosition: Int = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.FOLDER, timelineData) ?: -1
        if (sectionPosition != -1) {
            // The cast assumes the section's file list is mutable; appending changes the section
            // in place, without creating a new section object.
            val filesData = timelineData?.get(sectionPosition)?.files as MutableList<IFile>
            filesData.addAll(list)
            mFilesSectionHelper?.sortAsPerCurrentSortType(filesData, mMimeSortTypeToPass)
        } else {
            mFilesSectionHelper?.sortAsPerCurrentSortType(list, mMimeSortTypeToPass)
            // No upload section: the folders go first. With sections [UPLOAD, month header] the
            // result is [UPLOAD, FOLDER, month header].
            if (mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData) == -1) {
                timelineData?.add(0, mFilesSectionHelper.createTimeLineModel(FilesSectionHelper.FOLDER, list))
            } else {
                timelineData?.add(1, mFilesSectionHelper!!.createTimeLineModel(FilesSectionHelper.FOLDER, list))
            }
        }
    }

    /**
     * Splits the files into header groups (by first letter when sorting by name, otherwise by
     * calendar month) and merges each group into the section with the same header, creating a
     * section at the end when none exists. With notifyAdapter true, hooks get onFileBulkAdd with
     * the adapter position of the group's first file and the number of rows to insert.
     */
    internal fun addToAdapterList(list: List<IFile>, notifyAdapter: Boolean) {
        // Add all the new list to The TimeLines Data and then decided the list view
        val headers = if (mMimeSortTypeToPass == SortOrder.SORT_BY_NAME) divideByAlphabets(
            list
        ) else {
            divideByMonths(list)
        }
        val dateFormat: DateFormat = SimpleDateFormat(
            mFilesSectionHelper?.DATE_FORMAT, Locale.ENGLISH
        )
        for (currentHeaderList in headers) {
            // divideByAlphabets can return an empty symbol group; skipping it keeps index 0 from
            // being read on an empty list.
            if (currentHeaderList.isEmpty()) continue
            // The header text must equal the one the section helper stored, because
            // getSectionPosition matches on it. It is an uppercase letter such as "R" for
            // "report.pdf", the non-alphabetical header for a title starting with a digit or
            // symbol, or the formatted date of the group's first file.
            val date = if (mMimeSortTypeToPass == SortOrder.SORT_BY_NAME) {
                val file = currentHeaderList[0]
                val title = file?.title
                if (title != null && title[0].isLetter()) {
                    currentHeaderList[0]?.title?.get(0)?.uppercaseChar().toString()
                } else FilesSectionHelper.NON_ALPHABETICAL_HEADER
            } else {
                val time = mFilesSectionHelper
                    ?.getTimestampOnSortType(mMimeSortTypeToPass, currentHeaderList[0]) ?: 0L
                dateFormat.format(Date(time))
            }
            val headerPos: Int = mFilesSectionHelper?.getSectionPosition(date, timelineData) ?: -1
            if (headerPos != -1) {
                // Existing section: the group is appended after the files already there, not
                // merged into their sort order.
                val newList = timelineData?.get(headerPos)?.files as MutableList<IFile?>
                newList.addAll(currentHeaderList)
                if (notifyAdapter) {
                    // The position is looked up after appending, so the group's first file is
                    // found in the combined data.
                    val sectionPostisiton: Int = mFilesSectionHelper
                        ?.getItemPositionFromAdapter(timelineData, currentHeaderList[0]) ?: 0
                    notifyAdapterItemChange(sectionPostisiton, currentHeaderList.size)
                }
            } else {
                // New sections are appended at the end of timelineData, after all existing
                // sections whatever their dates.
                timelineData?.add(mFilesSectionHelper!!.createTimeLineModel(date, currentHeaderList))
                if (notifyAdapter) {
                    val position: Int = mFilesSectionHelper?.getItemPositionFromAdapter(timelineData, currentHeaderList[0]) ?: -1
                    notifyAdapterItemChange(position, currentHeaderList.size + 1) // to count header also
                }
            }
        }
    }

    /**
     * Returns a filtered copy rather than editing the input: only entries with both a parent key
     * and a path, the same rule verifyUploadFile applies to single QUEUED events.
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
     * relaunchApp only posts a restart two seconds later, so this returns before the app restarts.
     */
    internal fun doLogout(context: Context) {
        ssoAndDriveLogout(context)
        relaunchApp(context)
    }

    /**
     * Collects the files of every section except the upload section, in section order.
     */
    private fun getAllAdapterFiles(): ArrayList<IFile> {
        val iFiles = ArrayList<IFile>()
        val sections = timelineData
        if (sections != null) {
            for (fileSection in sections) {
                if (fileSection?.header != FilesSectionHelper.UPLOAD && fileSection != null) {
                    iFiles.addAll(fileSection.files)
                }
            }
        }
        return iFiles
    }

    /**
     * A fresh callback is built per shared-link request. A non-empty result replaces sharedfiles
     * and is rendered on the main thread; an empty one posts to ErrorBus, with a
     * file-may-be-deleted message only at the shared-link root (empty stack) and a null error
     * inside a nested folder.
     */
    private fun getShareCallBack(): Connection.SharedLinkCallback {
        return object : Connection.SharedLinkCallback {
            @Throws(JioTejException::class)
            override fun onFilesReceived(jioFiles: List<JioFile>) {
                sharedfiles = FileUtil.convertJioFileToIFile(jioFiles)
                if (getSharedfiles().size > 0) {
                    refreshFiles(getSharedfiles(), false, false)
                } else {
                    val error: JioTejException?
                    if (mSharedLinkTree.size == 0) {
                        error = JioTejException()
                        error.displayError = stringProvider.getString("file_may_be_deleted")
                    } else {
                        error = null
                    }
                    // A null error is still posted, so subscribers hear about the empty result
                    // either way.
                    ErrorBus.bus.onNext(ErrorResult(error, null))
                }
            }

            /**
             * Errors also empty the cached shared files, so a later sortSharedFiles has nothing to
             * redisplay.
             */
            override fun onFault(e: JioTejException?) {
                sharedfiles = ArrayList()
                ErrorBus.bus.onNext(ErrorResult(e, null))
            }
        }
    }

    /**
     * Shows a started message, then downloads the file; on success the path of the asset's remote
     * URL is used as the local file path for setRingtone. A failed download changes nothing beyond
     * that message.
     */
    private fun downloadRingTone(file: IFile, activity: Activity) {
        Util.showCustomSnackBar(
            activity,
            stringProvider.getString("ringtone_download_started"),
            Toast.LENGTH_SHORT
        )

        val downloadlistener: FileDownloadManager.DownloadListener =
            object : FileDownloadManager.DownloadListener {
                override fun onDownloadSucceeded(asset: AssetSource?) {
                    val myUri = Uri.parse(asset?.getRemoteUrl())
                    setRingtone(myUri.path, activity)
                }

                override fun onDownloadFailed(asset: AssetSource?) {
                }
            }

        FileDownloadManager.getInstance(activity)?.download(file, downloadlistener)


    }

    /**
     * Keeps the audio player consistent after files move. For each moved file key in the cache's
     * timestamp map, read as key to new parent key: when playback came from the audio fixed list
     * the player's parent key is updated; otherwise, if the active media sits in the app root or
     * in the new parent, the player treats that key as deleted. Nothing happens unless media is
     * playing or paused.
     */
    private fun handleAudioFileOnMove(folderEntry: FolderEntry) {
        val audioPlayerHelper: JioAudioPlayerHelper = JioAudioPlayerHelper
        val timeStampMap = JioFileCache.getOrCreateInstance()?.getTimeStampMap(folderEntry.timeStamp)
        if (audioPlayerHelper.isMediaPauseOrPlay()) {
            val iFile = audioPlayerHelper.activeMedia
            if (timeStampMap != null) {
                val fileKeyList = timeStampMap.keys
                for (key in fileKeyList) {
                    val newParentKey = timeStampMap[key]
                    if (audioPlayerHelper.isPlayedFromAudioFixed) {
                        if (newParentKey != null && key != null) {
                            audioPlayerHelper.onFileParentKeyUpdate(key, newParentKey)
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
     * Adds upload files to the UPLOAD section, creating it at index 0 when it is missing. Board
     * files are skipped on both paths, so a list made only of board files creates an empty upload
     * section.
     */
    internal fun addUploadFiles(uploadFiles: List<UploadFile>) {
        if (uploadFiles.isNotEmpty()) {
            val sectionPosition: Int =
                mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData) ?: -1
            if (sectionPosition != -1) {
                val list = timelineData?.get(sectionPosition)?.files
                for (file in uploadFiles) {
                    if (!file.getIsBoard()) {
                        list?.add(file)
                    }
                }
            } else {
                val filteredFiles: MutableList<UploadFile> = ArrayList<UploadFile>()
                for (file in uploadFiles) {
                    if (!file.getIsBoard()) {
                        filteredFiles.add(file)
                    }
                }
                timelineData?.add(
                    0, mFilesSectionHelper!!.createTimeLineModel(
                        FilesSectionHelper.UPLOAD, filteredFiles
                    )
                )
            }
        }
    }

    /**
     * Points the file cache at this instance's remote config wrapper; all later flag reads in this
     * class go through the cache.
     */
    private fun initialiseFireRemoteConfig() {
        JioFileCache.getOrCreateInstance()?.remoteConfig = mRemoteConfigWrapper
    }

    /**
     * Hands the keys and the two flags to the SDK; DownloadCompleteCallback receives the original
     * keys, the caller's context and this helper. Nothing happens when the app context is null.
     */
    private fun initiateOfflineAccess(
        context: Context,
        args: List<String>,
        offlineAccess: Boolean,
        recordLastAccess: Boolean
    ) {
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

    /**
     * Reads the migrating-user flag from its own SharedPreferences file; false when there is no
     * context or the flag was never written.
     */
    private fun isMigratingUser(): Boolean {
        val sp = mContext?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_MIGRATING_USER_INFO",
            Context.MODE_PRIVATE
        )
        return sp != null && sp.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_IS_MIGRATING", false)
    }

    /**
     * Forwards a range change to every hook; the second argument is a count, as addToAdapterList
     * passes the number of rows to insert.
     */
    private fun notifyAdapterItemChange(startIndex: Int, endIndex: Int) {
        for (i in mHook.indices) {
            if (mHook[i] != null) {
                mHook[i]?.onFileBulkAdd(startIndex, endIndex)
            }
        }
    }

    private fun notifyNetworkChangedListener(mHook: FileEventListener?, isAvailable: Boolean) {
        mHook?.networkChanged(isAvailable)
    }

    /**
     * Helper method to download the given [IFile] using jio SDK
     *
     * @param jioFile
     */
    fun onFileDownload(jioFile: IFile) {
        // Builds a system DownloadManager request into the public Downloads folder, carrying the
        // SDK's default headers and, when present, the file's download cookie.
        var url: String? = jioFile.url
        val jioUri: Uri? = Uri.parse(url)
        // Files whose URL has no last path segment are never downloaded.
        if (jioUri != null && jioUri.getLastPathSegment() != null) {
            // Any exception here, such as a missing context or a rejected request, is printed and
            // the download is dropped.
            try {
                // A URL without a base part gets the download base URL prefixed; board files use
                // their URL as given.
                if (!jioFile.getIsBoard()) {
                    val baseUrl: String? = JioUtils.getBaseUrl(url)
                    if (baseUrl == null || baseUrl.length == 0) {
                        url = AppUrls.instance.baseDownloadUrl + url
                    }
                }
                // Save the file
                val request: DownloadManager.Request =
                    android.app.DownloadManager.Request(Uri.parse(url))
                val headers: Map<String, String> = NetworkHelper.getDefaultHeader(mContext!!)
                for (header in headers.keys) {
                    request.addRequestHeader(header, headers.get(header))
                }
                //adding downloading cookies
                if (jioFile.downloadCookie != null) {
                    request.addRequestHeader("Cookie", jioFile.downloadCookie)
                }
                request.setTitle(jioFile.title)
                // Example: title "notes.v2.pdf" gives extension "pdf" and MIME type
                // "application/pdf"; titles without a dot keep the download manager's own type.
                if (jioFile.title != null && jioFile.title!!
                        .contains(".")
                ) {
                    // Extension without the leading dot
                    val extensionName: String? = jioFile.title
                        ?.substring(if (jioFile.title != null) jioFile.title!!
                            .lastIndexOf(".") + 1 else 1)
                    request.setMimeType(
                        MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(extensionName)
                    )
                }
                request.allowScanningByMediaScanner()
                // The notification stays shown after the download finishes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    jioFile.title
                )
                // A null app context makes this cast throw, which the catch below handles.
                val mgr: DownloadManager =
                    App.getContext()?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                mgr.enqueue(request)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Input-filter helper: an empty result drops the inserted text and returning source keeps it,
     * and empty source passes through. matches() needs the whole inserted chunk to match, so with
     * pattern "[*?]" a single "*" is dropped while "a*" is kept.
     */
    private fun restrictFolderNameFilter(
        allowedPattern: String,
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence {
        if (source == "") {
            return source // for backspace
        }
        val mtch: Boolean = allowedPattern.toRegex().matches(source.toString())
        return if (mtch) "" else source
    }

    /**
     * Opens the system screen where the user allows this app to modify system settings, which
     * changing the default ringtone needs.
     */
    private fun openAndroidPermissionsMenu(activity: Activity) {
        val intent: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        } else {
            intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        }
        intent.data = Uri.parse("package:" + activity.getPackageName())
        activity.startActivity(intent)
    }

    /**
     * Pushes a folder onto the breadcrumbs, with two cases when exactly one entry is on the stack:
     * a child of the app root is re-parented to that entry's id, and an entry whose id contains
     * "_fixed" replaces the single entry instead of stacking on it. The first case changes the
     * passed file's parentKey.
     */
    private fun pushToNavigationCommonMethod(iFile: IFile, oldKey: Long) {
        // A child of the app root is re-parented to the single breadcrumb on the stack
        if (mBreadcrumbs != null && mBreadcrumbs.size == 1 && iFile.parentKey == SdkWrapper.getInstance()?.getAppRootFolderKey()) {
            // Example: stack [photos fixed entry] and a file whose parent is the root key; the
            // file's parentKey becomes "photosfiles_fixed", the stack becomes [photos, file], and
            // popping later reopens the root with the image filter.
            val iFile1: IFile = mBreadcrumbs.pop() as IFile
            iFile.parentKey = iFile1.id
            mBreadcrumbs.push(iFile1)
            mBreadcrumbs.push(iFile)
        } else if (mBreadcrumbs != null && mBreadcrumbs.size == 1
            && iFile.id != null && iFile.id!!.contains("_fixed")
        ) {
            mBreadcrumbs.pop()
            mBreadcrumbs.push(iFile)
        } else {
            mBreadcrumbs?.push(iFile)
        }
    }

    /**
     * Posts a FilesRefreshTask to the main looper, so the list update runs on the UI thread after
     * this call returns; nothing is posted without a context.
     */
    private fun refreshFiles(
        iJioFile: List<IFile>,
        isRecent: Boolean,
        isSynchingStarted: Boolean
    ) {
        val timerHandler: Handler? = mContext?.mainLooper?.let { Handler(it) }
        val timerRunnable: Runnable =
            FilesRefreshTask(isRecent, iJioFile, this, isSynchingStarted)
        timerHandler?.post(timerRunnable)
    }

    /**
     * Replaces the fixed menu entries and sends them to every hook; all hooks get the same list
     * object, which the next refresh clears and refills.
     */
    private fun refreshMyFiles(files: ArrayList<JioFile>?) {
        val myFiles: List<IFile> = FileUtil.convertJioFileToIFile(files)
        mAllFixedMenuFiles.clear()
        mAllFixedMenuFiles.addAll(myFiles)
        for (item in mHook) {
            item?.setFixedItems(mAllFixedMenuFiles)
        }
    }

    /**
     * A null or empty result hides the recent section on every hook and empties the cache;
     * otherwise the cache is replaced and each hook gets the converted list. An exception from one
     * hook is swallowed and ends the loop for the hooks after it.
     */
    private fun refreshRecentFiles(recentFiles: ArrayList<JioFile>?) {
        if (recentFiles == null || recentFiles.isEmpty()) {
            for (item in mHook) {
                item?.hideRecentFileView()
            }
            mRecentFilesList.clear()
        } else {
            val recentFilesList: List<IFile> =
                FileUtil.convertJioFileToIFile(recentFiles)
            mRecentFilesList.clear()
            mRecentFilesList.addAll(recentFilesList)
            try {
                for (i in mHook.indices) {
                    mHook[i]?.setRecentFiles(recentFilesList)
                }
            } catch (exception: java.lang.Exception) {
            }
        }
    }

    /**
     * Schedules a restart two seconds later into the start activity in a cleared task, storing the
     * mandatory-upgrade flag just before. Handler() binds to the calling thread's looper, so the
     * caller needs one, as the main thread has.
     */
    internal fun relaunchApp(context: Context) {
        val handler = Handler()
        //relaunch application after 2 seconds delay
        handler.postDelayed(Runnable {
            val intent = Intent(App.getContext(), AppStartActivity::class.java)
            // The assignment on the next line replaces all flags, so the intent carries NEW_TASK
            // and CLEAR_TASK only.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val preferencesManager: PreferencesManager? =
                PreferencesManager.getOrCreate(
                    context
                )
            preferencesManager?.putBoolean("mandatory_upgrade_flag", true)
            App.getContext()?.startActivity(intent)
        }, 2000)
    }

    /**
     * Immediate restart into the start activity that stores the given preference key as true
     * first; the intent flags end up as NEW_TASK and CLEAR_TASK.
     */
    private fun relaunchAppWithFlag(context: Context, autoLaunch: String) {
        val intent = Intent(App.getContext(), AppStartActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val preferencesManager: PreferencesManager? =
            PreferencesManager.getOrCreate(
                context
            )
        preferencesManager?.putBoolean(autoLaunch, true)
        App.getContext()?.startActivity(intent)
    }

    /**
     * Registers the file as a ringtone in MediaStore and makes it the default. From Android Q a
     * new media row is inserted and the bytes are copied into it through the content resolver;
     * before Q any row for the same absolute path is deleted and re-inserted with the DATA column.
     * Both paths end with a confirmation snack bar.
     */
    private fun setRingToneInDb(path: String?, activity: Context) {
        // path!! throws for a null path; callers pass a local path or the downloaded asset's path.
        val k = File(path!!)
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.TITLE, k.name)
        values.put(MediaStore.MediaColumns.SIZE, k.length())
        values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeTypeFromUrl(path))
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false)
        values.put(MediaStore.Audio.Media.IS_ALARM, false)
        values.put(MediaStore.Audio.Media.IS_MUSIC, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val ringToneUri: Uri? = App.getContext()?.getContentResolver()?.insert(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                values
            )
            if (ringToneUri != null) {
                // Copy the file into the new media entry; any failure leaves the ringtone unchanged
                try {
                    val outputStream: OutputStream? = App.getContext()?.getContentResolver()
                        ?.openOutputStream(ringToneUri)
                    if (outputStream != null) {
                        outputStream.use { os ->
                            val size = k.length().toInt()
                            val bytes = ByteArray(size)
                            try {
                                val inputStream: BufferedInputStream
                                inputStream = BufferedInputStream(
                                    FileInputStream(k)
                                )
                                inputStream.use { `is` -> `is`.read(bytes, 0, bytes.size) }
                                os.write(bytes)
                                os.close()
                                os.flush()
                            } catch (e: IOException) {
                                // use is inline, so these returns leave setRingToneInDb itself: a
                                // failed copy skips setting the default and the message.
                                return
                            }
                        }
                    }
                } catch (e: Exception) {
                    return
                }
            }
            // Runs even when insert returned null, passing that null URI on.
            RingtoneManager.setActualDefaultRingtoneUri(
                App.getContext(),
                RingtoneManager.TYPE_RINGTONE, ringToneUri
            )
            Util.showCustomSnackBar(
                activity as? Activity,
                stringProvider.getString("set_ringtone_complete"),
                Toast.LENGTH_SHORT
            )
        } else {
            values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath())
            // getContentUriForPath picks the internal or external audio table from where the path
            // lives.
            val uri: Uri? = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath())
            if (uri != null) {
                // Deleting the earlier row for the same path keeps the insert below from creating
                // a second row.
                App.getContext()?.getContentResolver()
                    ?.delete(
                        uri, MediaStore.MediaColumns.DATA + "=?",
                        arrayOf(k.getAbsolutePath())
                    )
            }
            var newUri: Uri? = null
            if (uri != null) {
                newUri = App.getContext()?.getContentResolver()?.insert(uri, values)
            }
            RingtoneManager.setActualDefaultRingtoneUri(
                App.getContext(),
                RingtoneManager.TYPE_RINGTONE, newUri
            )
            Util.showCustomSnackBar(
                activity as? Activity,
                stringProvider.getString("set_ringtone_complete"),
                Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * From Marshmallow, changing the default ringtone needs the write-settings permission; without
     * it the user is sent to the permission screen and the ringtone is not set in this call, so
     * the action has to be repeated after granting.
     */
    private fun setRingtone(path: String?, activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val canWrite: Boolean = Settings.System.canWrite(App.getContext())
            if (!canWrite) {
                openAndroidPermissionsMenu(activity)
            } else {
                setRingToneInDb(path, activity)
            }
        } else {
            setRingToneInDb(path, activity)
        }
    }

    /**
     * Keeps at most one listener per concrete class: an earlier listener of the same class is
     * removed and the new one appended at the end, so a new instance of a screen replaces the
     * previous one.
     */
    fun addThirdPartyChangeHook(hook: ThirdPartyChangeListener) {
        var result: ThirdPartyChangeListener? = null
        for (thirdPartyChangeListener in mThirdPartyChangeHook) {
            if (thirdPartyChangeListener.javaClass == hook.javaClass) {
                result = thirdPartyChangeListener
                break
            }
        }
        if (result != null) {
            mThirdPartyChangeHook.remove(result)
        }
        mThirdPartyChangeHook.add(hook)
    }

    fun adjustFABButton(scrollState: Int) {
        for (item in mHook) {
            item?.onAdjustFABButton(scrollState)
        }
    }

    /**
     * Same replace-by-class rule as addThirdPartyChangeHook.
     */
    fun attachSettingChangeHook(hook: BackUpSettingChangeListener) {
        var result: BackUpSettingChangeListener? = null
        for (backUpSettingChangeListener in mSettingChangeHook) {
            if (backUpSettingChangeListener.javaClass == hook.javaClass) {
                result = backUpSettingChangeListener
                break
            }
        }
        if (result != null) {
            mSettingChangeHook.remove(result)
        }
        mSettingChangeHook.add(hook)
    }

    /**
     * Rebuilds the analytics user profile from the stored user details; nothing happens when none
     * are stored.
     */
    fun updateAutobackupAnalytics() {
        val user: JioUser? = JioUtils.fetchUserDetails(mContext)
        if (user != null) {
            UserAnalyticsProfile.initialProfile(user)
        }
    }

    /**
     * Moves a renamed file to its new sorted place. The old adapter position is looked up, the
     * section helper removes the item (a -1 result means nothing moved), hooks remove the row, the
     * file is re-added and hooks get the returned insert position with a flag set when the second
     * returned element is 1. A metadata refresh follows, and non-folders are recorded as recent.
     */
    private fun updateRespectiveItemInUI(jioFile: JioFile?) {
        if (jioFile == null) return
        val iFile: IFile = FileUtil.convertJioFileToIFile(jioFile)
        val positionToBeRemoved: Int? =
            mFilesSectionHelper?.getItemPositionFromAdapter(timelineData, iFile)
        val currentTimelineData: MutableList<FileSection>? = timelineData
        val positionUpdated: Int? = if (currentTimelineData != null) {
            mFilesSectionHelper?.removeItemFromAdapterOnRename(
                iFile,
                currentTimelineData,
                mMimeSortTypeToPass
            )
        } else {
            null
        }
        for (item in mHook) {
            item?.removeFileFromAdapter(
                positionToBeRemoved ?: 0,
                positionUpdated == null || positionUpdated > -1
            )
        }

        // A file not found in the adapter (-1) is not re-added; a null position, which only
        // happens without a section helper, still takes the add path.
        val addArray: IntArray = if (positionToBeRemoved == null
            || positionToBeRemoved != -1
        ) {
            timelineData?.let {
                mFilesSectionHelper?.addFileToExistingAdapterList(
                    iFile,
                    it,
                    mMimeSortTypeToPass
                )
            } ?: intArrayOf(-1, -1)
        } else {
            intArrayOf(-1, -1)
        }
        for (item in mHook) {
            item?.onFileAdded(iFile, addArray[0], addArray[1] == 1)
        }
        for (item in mHook) {
            item?.updateFileMetadata(iFile, -1)
        }
        // Folders are kept out of the recent-files store.
        if (!iFile.isFolderObj) {
            insertDataForRecentFile(iFile)
        }
    }

    /**
     * Same rule as addToUploadQueue: a QUEUED event is accepted only if both parent key and path
     * are non-empty.
     */
    private fun verifyUploadFile(file: UploadFile): Boolean {
        return !(TextUtils.isEmpty(file.parentKey)
                || TextUtils.isEmpty(file.path))
    }

    /**
     * The outcome arrives later through FolderAddListener, which receives the request and this
     * helper.
     */
    fun addFolder(request: FolderParams) {
        JioDriveAPI.createFolder(
            App.getContext(), request.folderName, request.parentFolderKey,
            FolderAddListener(request, this)
        )
    }

    /**
     * Returns true when any active subscription's carrier name equals a fixed carrier name,
     * ignoring case; false when the subscription service or list is unavailable or nothing
     * matches. The caller must already hold phone-state permission, since the lint check is
     * suppressed here.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @SuppressLint("MissingPermission")
    fun checkForJioNetwork(): Boolean {
        val subscriptionManager =
            mContext?.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as? SubscriptionManager

        val subscriptionList = subscriptionManager?.activeSubscriptionInfoList

        subscriptionList?.let {
            for (index in subscriptionList.indices) {
                if (it[index].carrierName.toString()
                        .equals(other = "Jio 4G", ignoreCase = true)
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Progress contract for getFreeupSpaceFilesSize and freeupSpaceFromDevice, which wrap it in
     * FreeUpSizeListener and FreeUpProgressListener.
     */
    interface FileTransferListener {
        fun onStart()
        fun onProgress(size: Long)
        fun onComplete()
        fun onError(s: String?)
    }

    /**
     * Asks the SDK to scan the app root folder; the size result arrives through
     * FreeUpSizeListener, which also gets this helper.
     */
    fun getFreeupSpaceFilesSize(listener: FileTransferListener?) {
        JioDriveAPI.initUnifiedViewFiles(mContext, SdkWrapper.getInstance()?.appRootFolderKey, FreeUpSizeListener(listener, this))
    }

    /**
     * Only users flagged as migrating trigger the status fetch; its reply goes to a
     * NoOpUpdateListener.
     */
    fun fetchMigrationStatus(context: Context?) {
        if (isMigratingUser() && context != null) {
            JioDriveAPI.fetchMigrationstatus(context, NoOpUpdateListener())
        }
    }

    /**
     * Runs with the app context and does nothing when it is null; progress is reported through
     * FreeUpProgressListener.
     */
    fun freeupSpaceFromDevice(activity: Activity?, listener: FileTransferListener?) {
        mContext?.let { JioDriveAPI.freeUpSpace(it, FreeUpProgressListener(listener, this)) }
    }

    fun cancelDeviceFreeupSpace() {
       JioDriveAPI.cancelDeviceFreeUp(mContext)
    }

    /**
     * Requests a playback URL for the file key through the app context; ForwardingCallback hands
     * the result to the listener.
     */
    fun getPlaybackUrl(
        fileKey: String?,
        listener: JioFile.OnStringResultListener?
    ) {
        App.getAppContext()?.let {
            JioDriveAPI.getPlaybackUrl(it, fileKey, ForwardingCallback(listener), false)
        }

    }

    /**
     * Removes every entry except failed ones through the iterator, so ERROR items stay in the
     * queue and no concurrent-modification error is raised.
     */
    fun clearUploadQueue() {
        uploadQueue?.let {
            val htIterator = it.iterator()
            while (htIterator.hasNext()) {
                val item = htIterator.next()
                if (item.status != TransferStatus.ERROR) {
                    htIterator.remove()
                }
            }
        }
    }

    /**
     * Clears both the breadcrumbs and the saved list positions.
     */
    fun clearNavigationStack() {
        mBreadcrumbs?.clear()
        mFolderPosition.clear()
    }

    /**
     * The same id goes to the SDK and to the FilePathListener built for this request.
     */
    fun getFilePathTillRoot(
        fileKey: String?,
        parentKey: String?,
        id: Long
    ) {
        JioDriveAPI.getPathTillRoot(App.getAppContext(), fileKey, parentKey, id, FilePathListener(id))
    }

    /**
     * Reads the saved sort code (default 9999) and maps 9998 to date modified, 9999 to date
     * created and every other value, 9997 included, to name; the result also becomes
     * mMimeSortTypeToPass. A fresh install with nothing saved gets date created.
     */
    fun getCurrentSort(): SortOrder {
        val sortType = AMPreferences.getIntOrDefault(
            mContext, "sort_type", 9999
        )
        mMimeSortTypeToPass = when (sortType) {
            9998 -> SortOrder.SORT_BY_DATE_MODIFIED
            9999 -> SortOrder.SORT_BY_DATE_CREATED
            9997 -> SortOrder.SORT_BY_NAME
            else -> SortOrder.SORT_BY_NAME
        }
        return mMimeSortTypeToPass
    }

    /**
     * Top of the shared-link stack, or null at the shared-link root.
     */
    fun getCurrentSharedFolder(): IFile? {
        return if (mSharedLinkTree.size < 1) null else mSharedLinkTree.peek()
    }

    /**
     * Handles going back inside a shared link. Returns false for an empty stack; otherwise
     * requests the previous level and returns true. With one entry left, or a top entry with id
     * "shared_folder", the stack is reset and the root listing reloaded by rootSharedFolderKey or
     * the top id; deeper, the top is popped and its parent listed, so [A, B] becomes [A] and B's
     * parent key is requested. Keys containing "s=" set the SDK's last flag.
     */
    fun getPreviousSharedFolder(rootSharedFolderKey: String?) :Boolean{
        var isBreakToInitialize = false
        if (!mSharedLinkTree.isEmpty()) {
            isBreakToInitialize = true

            if (mSharedLinkTree.size == 1 || mSharedLinkTree.peek().id.equals("shared_folder", true)) {
                val rootKey = rootSharedFolderKey ?: (mSharedLinkTree.peek().id)
                mSharedLinkTree = Stack()

                JioDriveAPI.getSharedLinkDetails(
                    mContext, rootKey, null, getShareCallBack(),
                    rootKey != null && rootKey.contains("s=")
                )
            } else {
                val parentKey = mSharedLinkTree.pop().parentKey
                JioDriveAPI.getSharedLinkDetails(
                    mContext, rootSharedFolderKey, parentKey, getShareCallBack(),
                    rootSharedFolderKey != null && rootSharedFolderKey.contains("s=")
                )
            }

        }
        return isBreakToInitialize
    }

    /**
     * Shows the cached fixed menu at once when it exists, then asks the SDK for a fresh list,
     * which replaces the cache through refreshMyFiles. Errors and search results are ignored, so a
     * failed fetch leaves the cached list on screen.
     */
    fun getFixedFileList(timeStamp: Long) {
        if (mAllFixedMenuFiles.isNotEmpty()) {
            isFixedMenuList = true
            for (isFix in mHook) {
                isFix.let {
                    isFix?.setFixedItems(mAllFixedMenuFiles)
                }
            }
        }

        App.getAppContext()?.let {
            JioDriveAPI.getInitialFixedList(it, timeStamp, object : JioFile.OnFileListListener {
                override fun onFault(e: JioTejException?) {
                }

                override fun onFileListForSearch(key: String?, list: ArrayList<JioFile>?, total: Long) {
                }

                override fun onFileList(
                    key: String?,
                    list: ArrayList<JioFile>?,
                    total: Long,
                    timeStamp: Long
                ) {
                    isFixedMenuList = true
                    refreshMyFiles(list)
                }
            })
        }
    }

    /**
     * Opens the folder with the given filter and the current sort.
     */
    fun getImagesList(currentFolderKey: String?, timeStamp: Long, mMimeFileType: FileFilterType) {
        setAndOpenCurrentFolder(currentFolderKey, mMimeFileType, mMimeSortTypeToPass, timeStamp)
    }

    /**
     * Looks up a file by id and hands the result, possibly null, to every hook; on error the hooks
     * get no call.
     */
    fun getFileForFileID(context: Context?, id: String?) {
        JioDriveAPI.getFileForFileID(context, id, object : JioFile.OnFileObjectListener {
            override fun onFileObject(file: JioFile?) {
                for (isFix in mHook) {
                    isFix?.getFileForFileId(file)
                }
            }

            override fun onFault(e: JioTejException?) {

            }
        })
    }

    /**
     * The SDK delivers the results to the ResultReceiver directly, not through this class.
     */
    fun getFilesFromObjectKey(fileKeyList: ArrayList<String>, receiver: ResultReceiver?) {
        JioDriveAPI.getFilesFromKey(mContext, fileKeyList, receiver)
    }

    /**
     * Returns the per-type cache for the four known groups and the all-types list otherwise; a
     * known group without a map entry yields null, for example "video" before any
     * putRecentFillesInMap call for it.
     */
    fun fetchRecentFilesList(): List<IFile>? {
        return if (recentFileType == "image") {
            mRecentFilesMap[recentFileType]
        } else if (recentFileType == "video") {
            mRecentFilesMap[recentFileType]
        } else if (recentFileType == "audio") {
            mRecentFilesMap[recentFileType]
        } else if (recentFileType == "application") {
            mRecentFilesMap[recentFileType]
        } else mRecentFilesList
    }

    fun getNumberOfFailedUploads(): Int {
        return mFilesSectionHelper?.getNumberOfFailedUploads() ?: 0
    }

    /**
     * Counts COMPLETE entries; the COMPLETE event branch compares this count with the queue size
     * to decide when the whole queue is done.
     */
    fun getNumberOfUploadedItems(): Int {
        var completedItems = 0
        uploadQueue?.let {
            for (item in it){
                if (item.status == TransferStatus.COMPLETE){
                    completedItems++
                }
            }
        }
        return completedItems
    }

    /**
     * Same as getImagesList: opens the folder with the given filter and the current sort.
     */
    fun getRecentFileList(currentFolderKey: String?, timeStamp: Long, mMimeFileType: FileFilterType) {
        setAndOpenCurrentFolder(currentFolderKey, mMimeFileType, mMimeSortTypeToPass, timeStamp)
    }

    /**
     * Groups files by calendar month of their sort timestamp after sorting the input through the
     * section helper. The key is year * 12 + month index, so December of one year and January of
     * the next differ by 1 and never collide; curCal starts at 0, which no real timestamp
     * produces, so the first file always opens a group. Only consecutive files share a group, so a
     * month that reappears later in the order starts a new group.
     */
    fun divideByMonths(coll: List<IFile>): ArrayList<ArrayList<IFile>> {
        val sortedList: ArrayList<ArrayList<IFile>> = ArrayList()
        var curList: ArrayList<IFile>?= null
        mFilesSectionHelper?.sortAsPerCurrentSortType(coll, mMimeSortTypeToPass)
        var curCal = 0
        for (item in coll) {
            val cal = Calendar.getInstance()
            cal.timeInMillis = mFilesSectionHelper?.getTimestampOnSortType(mMimeSortTypeToPass, item) ?: 0L
            val month = cal.get(Calendar.YEAR)*12+cal.get(Calendar.MONTH)
            if (curCal == month) {
                curList?.add(item)
            } else {
                curList = ArrayList()
                cal.timeInMillis = mFilesSectionHelper?.getTimestampOnSortType(mMimeSortTypeToPass, item) ?: 0L
                curCal = cal.get(Calendar.YEAR)*12+cal.get(Calendar.MONTH)
                curList.add(item)
                if (!sortedList.contains(curList)){
                    sortedList.add(curList)
                }
            }
        }
        return sortedList
    }

    /**
     * Groups by first letter, ignoring case, in sorted order; titles that are null or start with a
     * non-letter go to one symbol group placed first. For "1x", "apple", "Avocado", "beta" the
     * result is [[1x], [apple, Avocado], [beta]]; with no symbol titles an empty group is still
     * inserted first, which addToAdapterList skips.
     */
    fun divideByAlphabets(coll: List<IFile>): ArrayList<ArrayList<IFile>> {
        val sortedList: ArrayList<ArrayList<IFile>> = ArrayList()
        val symbolList : ArrayList<IFile> = arrayListOf()
        var curList: ArrayList<IFile>?= null
        var curCal = 0.toChar()
        mFilesSectionHelper?.sortAsPerCurrentSortType(coll, mMimeSortTypeToPass)
        for (item in coll) {
            val cal = item.title?.get(0)
            if (cal?.isLetter() == true){
                if ((curCal == cal?.lowercaseChar() ) || (curCal == cal?.uppercaseChar())) {
                    curList?.add(item)
                } else {
                    curList = ArrayList()
                    curCal = cal!!
                    curList.add(item)

                    if (!sortedList.contains(curList)){
                        sortedList.add(curList)
                    }
                }
            }else{
                symbolList.add(item)
            }
        }
        if (!sortedList.contains(symbolList)){
            sortedList.add(0,symbolList)
        }
        return sortedList
    }

    /**
     * Resets navigation and listings; uploadQueue keeps its failed entries because
     * clearUploadQueue retains ERROR items.
     */
    fun clear() {
        clearNavigationStack()
        clearUploadQueue()
        allFolders?.clear()
        allRawFiles?.clear()
        mSearchedFiles?.clear()
    }

    /**
     * Returns overall upload progress as a percentage of bytes. Each entry adds progressPercent *
     * size / 100, truncated to whole bytes at each step: 50% of 1000 bytes and 100% of 3000 give
     * 3500 of 4000, so 87. When every size is 0 the raw byte sum is returned, and an empty or null
     * queue gives 0.
     */
    fun getCurrentProgressSize(): Long {
        JioLog.d("UploadFiles", " " + uploadQueue?.size)
        return uploadQueue?.takeIf { it.isNotEmpty() }?.let {
            var progressUploaded: Long = 0
            var totalSize: Long = 0
            uploadQueue?.let {
                for (item in it) {
                    val fileSize = item.fileSize ?: 0L
                    progressUploaded =
                        (progressUploaded + item.progressPercent * fileSize / 100.0f).toLong()
                    totalSize += fileSize
                }
            }
            if (totalSize > 0) {
                (progressUploaded * 100) / totalSize
            } else {
                progressUploaded
            }
        } ?: 0
    }

    /**
     * Maps the fixed menu on top of the breadcrumbs to an analytics label; an empty stack gives an
     * empty string and any other folder "Allfiles". The cast throws if a non-IFile was pushed.
     */
    fun getCurrentFilter(): String {
        return if (mBreadcrumbs == null || mBreadcrumbs.isEmpty()) {
            ""
        } else when ((mBreadcrumbs.peek() as IFile).id) {
            "offlinefiles_fixed" -> {
                "Offline"
            }
            "photosfiles_fixed" -> {
                "Photos"
            }
            "videosfiles_fixed" -> {
                "Videos"
            }
            "audiofiles_fixed" -> {
                "Audio"
            }

            "othersfiles_fixed" -> {
                "Documents"
            }
            else -> "Allfiles"
        }
    }

    /**
     * Cancels in the SDK first, then clears the local queue and the upload section through
     * cancelAll.
     */
    fun cancelUploads() {
        JioDriveAPI.cancelUploadQueue(App.getAppContext())
        cancelAll()
    }

    /**
     * Clears local upload state: resets progress, removes the UPLOAD section and tells hooks how
     * many rows left, stores each board upload's parent key in the file cache, tells the board
     * sync service to clear, and empties the queue. Errors while removing the section are only
     * logged, so the queue is still cleared.
     */
    fun cancelAll() {
        try {
            clearSizeOfUploadedItems()
            val position = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData)
            if (position == null || position != -1){
                val fileCount = if (position != null) {
                    timelineData?.get(position)?.files?.size
                } else {
                    null
                }

                if (position != null) {
                    timelineData?.removeAt(position)
                }

                for (isSync in mHook){
                        fileCount?.let { isSync?.onUploadCancelled(null, it, true) }

                }
            }
        } catch (ex: Exception) {
            JioLog.writeLog("FileHelper", ex.message, Log.ERROR)
        }
        uploadQueue?.let {
            for (item in it) {
                if (item.getIsBoard()){
                    val jioFileCache = JioFileCache.getOrCreateInstance()
                    // The cache key joins title, size and parent key: "a.jpg", 2048 and "P1" give
                    // "a.jpg2048P1".
                    jioFileCache?.putParentKey(item.title + item.fileSize + item.parentKey, item.parentKey ?: "")
                }
            }
        }

        val intent = Intent(App.getAppContext(), BoardSyncService::class.java)
        intent.putExtra("board_file_upload_status", "file_upload_clear")
        // The intent goes straight to the service's static instance; nothing is sent when no
        // instance exists.
        BoardSyncService.boardSyncService?.handleIntent(intent)

        uploadQueue?.clear()
    }

    fun cancelSingleUpload(cancelledFile: FileLocation) {
        JioDriveAPI.cancelSingleUplaod(App.getAppContext(), cancelledFile.filePath, cancelledFile.parentKey)
    }

    /**
     * Reads the same preference file and key that setUploadQueuePaused writes; false when either
     * is missing.
     */
    fun checkIfPaused(): Boolean {
        val SHARED_PREFERENCE_FILE_NAME = "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME"
        val sharedPreferences = mContext?.getSharedPreferences(
            SHARED_PREFERENCE_FILE_NAME,
            Context.MODE_PRIVATE
        )
        sharedPreferences?.let {
            return it.getBoolean("uploadIsPaused", false)
        }
        return false
    }

    /**
     * Installs the wrapper on the cache, sets in-app defaults from the remote_config_def XML and
     * default fetch settings, then starts a fetch whose completion activates values and updates
     * the analytics switches. The three Firebase calls are asynchronous, and the fetch is not
     * chained after the defaults and settings tasks.
     */
    fun fetchRemoteConfigValues() {
        initialiseFireRemoteConfig()
        val firebaseRemoteConfig: FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_def)
        val configSettings: FirebaseRemoteConfigSettings =
            FirebaseRemoteConfigSettings.Builder().build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.fetch().addOnCompleteListener(
            getFireBaseCompleteListener()
        )
    }

    /**
     * Asks the SDK whether an object with the same name exists; the answer reaches
     * listener.onFlagChanged through FlagCallbackAdapter.
     */
    fun checkObjectExist(
        context: Context?,
        keys: String?,
        typekey: String?,
        appRootFolderKey: String?,
        listener: ExistCheckListener
    ) {
        JioDriveAPI.checkObjectWithSameNameExist(context, keys, typekey, appRootFolderKey, FlagCallbackAdapter(listener))
    }

    interface TaskCallback {
        fun onComplete()
        fun onProgress(progress: Long)
        fun onError(message: String?)
        fun onStart()
    }

    /**
     * Returns a new empty map when nothing is stored for the code; writing into that map stores
     * nothing, so callers save changes with setSelectedIdsMap.
     */
    fun getSelectedIdsMap(timeStamp: Long): HashMap<String,String> {
        return selectedIdsMap.get(timeStamp) ?: HashMap()
    }

    /**
     * Opens a shared-link item. The "shared_folder" entry resets the stack and loads the link root
     * by its shared code; any other folder is pushed and listed by its id, and a file is not
     * pushed but still requests details with its id. Shared codes containing "s=" set the SDK's
     * last flag.
     */
    fun getSharedDetails(item: IFile) {
        if (item.id.equals("shared_folder", true)) {
            mSharedLinkTree = Stack()
            JioDriveAPI.getSharedLinkDetails(
                mContext,item.sharedCode,null,getShareCallBack(),item.sharedCode?.contains("s=") == true
            )
        } else {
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
     * Bytes of completed entries plus currAllFilesProgress for the file in progress; two completed
     * 1000-byte files and 250 bytes sent of a third give 2250.0.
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

    /**
     * Upload files whose parent key is the current folder, copied into a new list.
     */
    fun getUploadFiles(): ArrayList<IFile> {
        val list = ArrayList<IFile>()
        val uploadingFiles = mFilesSectionHelper?.getUploadingFilesUnderParentKey(currentFolderKey)
        if (uploadingFiles != null) {
            list.addAll(uploadingFiles)
        }
        return list
    }

    /**
     * Parent keys match case-insensitively. Only paused, quota-full, in-progress, queued and
     * resumed entries are listed, each path with its status; the result holds "list" and "status".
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
                    // mContext!! throws when there is no context.
                    val path = JioUtils.getFilePath(uri, mContext!!).orEmpty()
                    // Statuses not listed, such as complete, error or cancelled, skip the entry
                    // before anything is added, so paths and statuses stay index-aligned.
                    val status = when (uploadFile.status) {
                        TransferStatus.PAUSED -> "file_upload_paused"
                        TransferStatus.QUOTA_FULL -> "file_storage_full"
                        TransferStatus.PROGRESS -> "file_upload_started"
                        TransferStatus.QUEUED, TransferStatus.RESUME -> "file_waiting_to_upload"
                        else -> continue
                    }
                    paths.add(path)
                    statuses.add(status)
                }
            }
        }
        map["list"] = paths
        map["status"] = statuses
        return map
    }

    /**
     * The flag is cleared before the settings push and token refresh start, so a second call sees
     * it already false. The version query runs on every call, and a null context throws at the !!
     * there.
     */
    fun getVersionInfo(context: Context?, forceCheck: Boolean) {
        // runs once while the update flag is set and the device is online
        if (AMPreferences.getBoolean(context, "UPDATE_VERSION_SHARED_PREF") && Util.isConnected(context)) {
            AMPreferences.applyBoolean(context, "UPDATE_VERSION_SHARED_PREF", false)
            JioDriveAPI.updateBackupSetting(context, UpdateBackupSettingCallback())
            Util.getFCMToken(context, RegistrationUpdateCallback(context!!))
        }
        JioDriveAPI.getVersionInfo(context, VersionInfoCallback(context!!, this), forceCheck)
    }

    /**
     * Converts to the SDK file model and records it as recently accessed; null is ignored.
     */
    fun insertDataForRecentFile(file: IFile?) {
        if (file == null) {
            return
        }
        val jioFile = FileUtil.convertIFileToJioFile(file)
        val list = ArrayList<JioFile>()
        list.add(jioFile)
        JioDriveAPI.insertDataRecentFiles(list, mContext)
    }

    /**
     * Updates backup state and notifies backup listeners. The stored status is kept only for a
     * paused event with a non-zero count, since the condition reduces to "not paused or count 0"
     * clearing it, and a storage-full event always keeps it. Completion analytics post once per
     * timestamp: a paused event with a new timestamp after backup started arms
     * isAutobackupStarted, and a later running event with count 0 and a new timestamp posts them
     * if backup is complete.
     */
    fun onBackupUpdate(event: BackupStatus) {
        backUpFileCount = event.statusCode
        if((!event.paused && backUpFileCount != 0)
            || (event.paused && backUpFileCount == 0) || !event.paused){
            // These writes go through SdkWrapper's fileHelper rather than this instance directly.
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
        if (event.paused && mLastBackUpTime != event.timestamp && com.vallelia.jio.jiosdk.autobackup.core.Util.isBackupStarted(mContext)) {
            isAutobackupStarted = true
        }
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
        if (event.trigger != null && ScanStatus.FINISHED == event.trigger) {
            if (App.isIsUserLoggedIn) {
                UserAnalyticsProfile.updatePostFilePreparation()
                App.updateLoginState(false)
            }
        }
    }

    /**
     * Each notification is posted separately to the main looper, so listeners run on the UI thread
     * even when the network callback arrives elsewhere.
     */
    fun notifyNetworkChanged(isConnected: Boolean) {
        for (listener in mHook) {
            Handler(Looper.getMainLooper()).post { listener?.networkChanged(isConnected) }
        }
    }

    fun isNavStackEmpty(): Boolean {
        return mBreadcrumbs?.isEmpty() ?: false
    }

    /**
     * False when the top breadcrumb is one of five fixed menus (photos, offline, others, videos,
     * audio), true otherwise and for an empty stack; "allfiles_fixed" counts as a normal folder.
     */
    fun isFixedFolderCheckForMove(): Boolean {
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

    /**
     * Replaces any filters already on the EditText with two: a maximum length and a character
     * blocker. With pattern "[/:*]", pasting "a/b" drops the whole pasted chunk, because any
     * forbidden character empties the inserted text, while "ab" passes unchanged.
     */
    fun onRestrictFolderName(
        editText: EditText?,
        maxLength: Int,
        allowedCharacters: String
    ) {
        // Compiled once here rather than on every edit the filter sees.
        val forbidden = Regex(allowedCharacters)
        editText?.filters = arrayOf(
            InputFilter.LengthFilter(maxLength),
            InputFilter { source, _, _, _, _, _ ->
                // allowedCharacters is a pattern of forbidden characters; rejects input it matches
                if ((source?.length ?: 0) > 0 && forbidden.containsMatchIn(source!!)) "" else null
            })
    }

    /**
     * Forwards renames with a non-empty id to every hook; id, new name and MIME type pass through
     * in that order.
     */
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
     * Each deleted file is reported to hooks with position 0 and allSuccess false, and an audio
     * file with MIME type exactly "audio" is also removed from the player while media is active.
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

    /**
     * Reloads the current shared folder: the top entry's shared code wins over the argument, and
     * the root listing (null parent) is requested with it.
     */
    fun loadBackCurrentSharedFolder(scCode: String?) {
        var scCode = scCode
        val file = if (mSharedLinkTree.size > 0) mSharedLinkTree.peek() else null
        if (file != null) {
            scCode = file.sharedCode
        }
        JioDriveAPI.getSharedLinkDetails(mContext,scCode, null,getShareCallBack(),scCode?.contains("s=") == true
        )
    }

    /**
     * Passes a finished system download id to the download manager singleton.
     */
    fun onDownloadComplete(downloadid: Long) {
        val downloadClient = FileDownloadManager.getInstance(mContext)
        if (downloadClient != null) {
            downloadClient.onDownload(downloadid)
        }
    }

    /**
     * For a non-null state, records in login prefs that settings were applied once, calls
     * revertLteToWifiSetting(false), then notifies the setting hooks in order; a null state does
     * nothing.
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

    /**
     * Marks a failed upload. With a path, the matching queue entry and the timeline row become
     * ERROR and hooks get the queue's file and the row position, or (null, 0) when the timeline is
     * empty. Without a path the error covers the whole queue: every queued, in-progress or paused
     * entry becomes ERROR.
     */
    fun onUploadErrorEvent(response: UploadItem) {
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

                    if (uploadQueue?.get(i)?.path == response.uploadFile.path) {
                        uploadQueue?.get(i)?.status = TransferStatus.ERROR
                    }
                }
            }
            // Section 0 is read as the upload section; indexOfMatchingFile gives -1 when the file
            // is not there, and then no hook is called.
            if (timelineData?.isNotEmpty() == true) {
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
            val size: Int = uploadQueue?.size ?: 0
            for (i in 0 until size) {
                if (uploadQueue?.get(i)?.status == TransferStatus.QUEUED ||
                    uploadQueue?.get(i)?.status == TransferStatus.PROGRESS ||
                    uploadQueue?.get(i)?.status == TransferStatus.PAUSED){
                    uploadQueue?.get(i)?.status = TransferStatus.ERROR
                }
            }
            // With no sections position is null; the row update is skipped by the safe calls, but
            // hooks are still called with position 0.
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

    /**
     * Rebuilds local upload state from the SDK's full queue: clears uploadQueue, removes the
     * UPLOAD section and tells hooks its old size, refills the queue with entries that have path
     * and parent key, and if any remain inserts a fresh UPLOAD section at index 0 with the current
     * folder's uploads and sends that list to hooks. The section is inserted even when none of
     * those uploads belong to the current folder.
     */
    fun onUploadQueueGetResponse(response: UploadQueue) {

        uploadQueue?.clear()
        val index = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData) ?: -1
        if (index != -1) {
            val uploadCount = timelineData?.get(index)?.files?.size
            timelineData?.removeAt(index)
            for (mCallBack in mHook) {
                mCallBack?.onUploadCancelled(null,uploadCount?:-1,true)

            }
        }

        uploadQueue?.addAll(addToUploadQueue(response.uploadFiles))

        if (uploadQueue != null && uploadQueue?.isNotEmpty()!!) {
            val uploadFiles = mFilesSectionHelper?.getUploadingFilesUnderParentKey(currentFolderKey)
            timelineData?.add(0, mFilesSectionHelper!!.createTimeLineModel(FilesSectionHelper.UPLOAD, ArrayList(uploadFiles!!)))

            for (callBack in mHook.indices) {
                if (mHook[callBack] != null) {
                    mHook[callBack]?.onFetchUploadQueue(uploadFiles, true)
                }
            }
        }
    }

    /**
     * Forwards the stop update to every backup listener in registration order.
     */
    fun onbackupStopUpdate(status: EmptyState?) {
        if (mFileStatusHook != null) {
            for (callBack in mFileStatusHook.indices) {
                if (mFileStatusHook[callBack] != null) {
                    mFileStatusHook[callBack]?.onbackupStopUpdate(status)
                }
            }
        }
    }

    /**
     * Only tells the SDK; the local paused flag read by checkIfPaused is stored separately by
     * setUploadQueuePaused.
     */
    fun pauseUploads(shouldPause: Boolean) {
        JioDriveAPI.pauseUploadQueue(App.context, shouldPause)
    }

    /**
     * Casts the top to IFile, so the stack must hold only IFile values.
     */
    fun peekIntoNavigationStack(): IFile? {
        return if (!mBreadcrumbs.isNullOrEmpty()) mBreadcrumbs.peek() as IFile else null
    }

    fun popFolderPosition(): Int {
        return if (mFolderPosition.size == 0) 0 else mFolderPosition.pop()
    }

    /**
     * Pops the current folder and opens its parent. If the popped folder has no parent key and the
     * stack is now empty, the view is back at the root: currentFolderKey is cleared and hooks get
     * a null title. Otherwise the parent is opened with the all-types filter; hooks then receive
     * two title updates, the top breadcrumb's and then the popped folder's, which arrives last.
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

    /**
     * Pushes under the breadcrumb rules of pushToNavigationCommonMethod, then opens the folder by
     * its id with the all-types filter.
     */
    fun pushToNavigationStack(file: IFile, requestCode: Long) {
        pushToNavigationCommonMethod(file, requestCode)
        setAndOpenCurrentFolder(file.id, requestCode, FileFilterType.MIME_TYPE_ALL)
    }

    /**
     * The assignment replaces any earlier list for the group.
     */
    fun putRecentFillesInMap(mimeType: String, fileList: List<IFile>) {
        if (mRecentFilesMap.contains(mimeType)) {
            mRecentFilesMap.remove(mimeType)
        }
        mRecentFilesMap[mimeType] = fileList
    }

    fun refreshSpossoredContentBoard() {
        for (fileEventListener in mHook) {
            fileEventListener?.refreshSponsoredContentBoard()
        }
    }

    /**
     * Posts getRecentFileList to the main looper so its hook calls run on the UI thread; nothing
     * happens without a context.
     */
    fun refreshViewsAffectedByDelta() {
        val mainLooper: Looper? = mContext?.mainLooper
        val handler = if (mainLooper != null) Handler(mainLooper) else null
        handler?.post { getRecentFileList() }
    }

    /**
     * True only if the hook was present and has been removed.
     */
    fun removeHook(hook: UploadListener?): Boolean {
        return mHook.indexOf(hook) >= 0 && mHook.remove(hook)
    }

    /**
     * Removes the selected ids stored for the given request code.
     *
     * @param requestCode unique code
     */
    fun removeItemFormSelectedIdMap(requestCode: Long) {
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

    /**
     * Reopens a folder with the filter and sort currently in effect, for example after a sort
     * change.
     */
    fun resumeFromWhereItWas(folderKey: String?, requestCode: Long) {
        setAndOpenCurrentFolder(folderKey, currentFilterType, mMimeSortTypeToPass, requestCode)

    }

    /**
     * Fetches the upload queue and resumes the pending uploads.
     */
    fun resumeUploads() {
        // Both requests go out back to back; the queue arrives later on privateQueueHelper.
        JioDriveAPI.getUploadQueue(App.context, privateQueueHelper)
        JioDriveAPI.resumeUploadQueue(App.context, false)
    }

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
                // The !! calls throw for a file that lacks an id or a parent key.
                itemsIdMap.put(share.id!!, share.parentKey!!)
                if (allMedia) {
                    if (mimeType != null && !((mimeType.contains("audio")
                                    || mimeType.contains("video")
                                    || mimeType.contains("image")))) {
                        allMedia = false
                    }
                }
                // Keeps the largest single file size, not the total.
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
                // The extension comes from the URL, falling back to the common subtype; when both
                // are empty the URI gets no extension.
                var extension = MimeTypeMap.getFileExtensionFromUrl(fileList[j].url)
                if (TextUtils.isEmpty(extension)) {
                    extension = commonMimeSubType
                }
                // TODO: get image url for current item here insted of copy-pasting similar code
                if (TextUtils.isEmpty(extension) && (fileList[j].brateRiaFileType != 2)) {
                    if (fileList[j].getIsBoard()) {
                        // Board URIs carry the raw file type prefix before both the id and the
                        // parent key; drive URIs carry it before the id only.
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
                    if (fileList[j].getIsBoard()) {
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
                if (fileList[j].brateRiaFileType == 2) { // physical upload files are shared through the file provider
                    val outputFile = File(fileList[j].path)
                    if (activity != null) {
                        try {
                            // getUriForFile throws IllegalArgumentException for a file outside the
                            // provider's configured paths; the content URI built above is then
                            // kept.
                            fileUri = FileProvider.getUriForFile(activity, "com.meldalia.cloud.tej.fileprovider", outputFile)
                        } catch (e: IllegalArgumentException) {
                            JioLog.e("File Selector", "The selected file can't be shared: $outputFile")
                        }
                    } else {
                        fileUri = null
                    }
                }
                // Files whose URI ended up null are left out of the stream list.
                if (fileUri != null) {
                    fileUris.add(fileUri)
                }
            }

            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris)
            shareIntent.type = "$commonMimeType/$commonMimeSubType"
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (activity != null) {
                shareSheetDialog=ShareSheetHelper.createShareBottomSheet(activity,shareIntent,ShareTargetSelectListener(allMedia, allSize, this,
                        activity, itemsIdMap, shareIntent, fileList),stringProvider.getString("share_via"),false,null)
            } else
                shareSheetDialog=null

            shareSheetDialog?.setTitle(stringProvider.getString("share_via"))
            shareSheetDialog?.show()
        } else if (fileList.size == 1) {

            // Single-file branch: the media check looks at the MIME type only, and a null type
            // counts as media; the caller's id map goes to the listener.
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
            sendIntent.type = currentItem.mimeType + "/" + currentItem.mimeSubType
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
            // Here the extension is read from the file id, not from the URL as in the multi-file
            // branch.
            var fileExtension = MimeTypeMap.getFileExtensionFromUrl(currentItem.id)
            if (TextUtils.isEmpty(fileExtension)) {
                fileExtension = currentItem.mimeSubType
            }
            if (TextUtils.isEmpty(fileExtension) && (currentItem.brateRiaFileType != 2)) {
                if (currentItem.getIsBoard())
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
                if (currentItem.getIsBoard()) {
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

                shareSheetDialog=ShareSheetHelper.createShareBottomSheet(activity,sendIntent,SendFilesActionListener(allMediaSingleFile,currentItem,this,
                        activity, selectedIdsHashMap, sendIntent),stringProvider.getString("share_via"),true,null)
            } else
                shareSheetDialog=null
            shareSheetDialog?.setTitle(stringProvider.getString("share_via"))
            // Showing a dialog for a finishing activity can fail with a window token error, so the
            // sheet is skipped then.
            if (activity != null)
            if (!activity.isFinishing) shareSheetDialog?.show()
        }

    }

    /**
     * Calls the internal [setAndOpenCurrentFolder] when a folder key and the app root folder key are available.
     */
    fun setAndOpenCurrentFolder(folderKey: String?, requestCode: Long, mMimeFileType: FileFilterType) {
        if (!TextUtils.isEmpty(folderKey) && !TextUtils.isEmpty(SdkWrapper.getInstance()?.appRootFolderKey)) {
            setAndOpenCurrentFolder(folderKey, mMimeFileType, mMimeSortTypeToPass, requestCode)
        }
    }

    /**
     * Stored in preferences only; the autoBackupFolderKey field is not changed here.
     */
    fun setAutoBackupFolderKey(folderKey: String?) {
        PreferencesManager.getOrCreate(mContext)
                ?.putString("backup_folder_key", folderKey)
    }

    /**
     * Changes the sort without reloading; setCurrentSortAndReopen also reopens the current folder.
     */
    fun setCurrentSort(sort: SortOrder) {
        mMimeSortTypeToPass = sort
    }

    /**
     * The current time serves as the request code for the reopen.
     */
    fun setCurrentSortAndReopen(sort: SortOrder) {
        mMimeSortTypeToPass = sort
        if (currentFolderKey != null) {
            resumeFromWhereItWas(currentFolderKey!!, System.currentTimeMillis())
        }
    }

    /**
     * Keeps at most one listener per concrete class: an earlier hook of the same class is removed
     * before the new one is appended. A null hook is appended as a null entry, which every notify
     * loop skips.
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

    /**
     * Stores the mode and notifies every hook, even when the value is unchanged.
     */
    fun setMultiSelectMode(isSelected: Boolean) {
        mIsMultiSelectModeActive = isSelected
        for (fileEventListener in mHook) {
            fileEventListener?.onMultiSelectModeChanged(mIsMultiSelectModeActive)
        }
    }

    /**
     * Keeps only non-folder results in a fresh list, or stores null for null input.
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

    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so
     * checkIfPaused sees the new value immediately.
     */
    fun setUploadQueuePaused(pause: Boolean) {
        val editor = mContext?.getSharedPreferences(
            "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME",
            Context.MODE_PRIVATE
        )?.edit()
        editor?.putBoolean("uploadIsPaused", pause)?.apply()
    }

    /**
     * A later call with the same key replaces the stored map.
     */
    fun setSelectedIdsMap(selectedIndex: Long, selectedIds: HashMap<String, String>) {
        selectedIdsMap.put(selectedIndex, selectedIds)
    }

    /**
     * Registers a backup listener. With allowReReg false an instance already in the list is
     * removed and re-added at the end; with allowReReg true it is added again, so it appears twice
     * and is notified twice per event.
     */
    fun setStatusHook(listener: BackupStatusListener?, allowReReg: Boolean) {
        var exists: BackupStatusListener? = null
        mFileStatusHook?.let {
            for (i in 0 until it.size)
                if (it[i] == listener) {
                    exists = it[i]
                    break
                }
        }
        if (exists != null && !allowReReg) {
            mFileStatusHook?.remove(exists)
        }
        // A null listener is not added.
        listener?.let { mFileStatusHook?.add(it) }
    }

    /**
     * Sets the sort and redisplays the cached shared files; nothing is redrawn when none are
     * cached.
     */
    fun sortSharedFiles(sortByName: SortOrder) {
        mMimeSortTypeToPass = sortByName
        if (sharedfiles.size > 0)
            refreshFiles(sharedfiles, false, false)
    }

    /**
     * Resets the stored login id, pauses uploads, clears the non-failed queue entries and asks the
     * SDK to log out. The preferences use the app context, and the context argument goes only to
     * the SDK logout call.
     */
    fun ssoAndDriveLogout(context: Context?) {
        var userId = ""

        val loginPrefManager = mContext?.let { LoginPrefManager.getInstance(it) }
        loginPrefManager?.putString(
            "loginId",
            userId
        )
        SdkWrapper.getInstance()?.fileHelper?.pauseUploads(true)
        SdkWrapper.getInstance()?.fileHelper?.clearUploadQueue()
        JioLog.v("FileHelper", "LOGOUT Flow ssoAndDriveLogout called")
        JioDriveAPI.logout(context, "N", true, null)
    }

    /**
     * Requires mounted external storage; otherwise only a snack bar is shown, and only when the
     * context is an Activity.
     */
    fun takeActionForOfflineAccess(
        context: Context,
        offlineList: List<String>,
        isMarkAllFavorites: Boolean,
        isMarkFolderFavorites: Boolean
    ) {
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == state) {
            initiateOfflineAccess(
                context,
                offlineList,
                isMarkAllFavorites,
                isMarkFolderFavorites
            )
        } else {
            Util.showCustomSnackBar(context as? Activity, "Device storage not mounted", Snackbar.LENGTH_SHORT)
        }
    }

    fun takeActionForDownloadFile(file: IFile?) {
        if (file != null) {
            onFileDownload(file)
        }
    }

    /**
     * Opens the file-info screen inside ActionPlaceholderActivity with the file as an extra; a
     * null activity does nothing.
     */
    fun takeActionForFileInfo(activity: Activity?, selectedFile: IFile?) {
        val intent = Intent(activity, ActionPlaceholderActivity::class.java)
        intent.putExtra(
            "fragmentType",
            "com.meldalia.cloud.tej.client.frag.fileInfoFragment"
        )
        intent.putExtra("JIOSYSTEM_FILE_OBJ", selectedFile)
        activity?.startActivityForResult(intent, 199)
    }

    /**
     * Same screen as takeActionForFileInfo, with the shared-file flag set.
     */
    fun takeActionForSharedFileInfo(context: Activity, selectedFile: IFile?) {
        val intent = Intent(context, ActionPlaceholderActivity::class.java)
        intent.putExtra(
            "fragmentType",
            "com.meldalia.cloud.tej.client.frag.fileInfoFragment"
        )
        intent.putExtra(IntentExtras.IS_SHARED_FILE_INFO, true)
        intent.putExtra("JIOSYSTEM_FILE_OBJ", selectedFile)
        context.startActivityForResult(intent, 199)
    }

    /**
     * Opens the detail pager through IntermediateActivity, only while isFlag is true; afterwards
     * the flag is false until setFlag(true). With a view, a shared-element transition uses the
     * file id as its name. isFromFileInfo is sent as IS_FROM_AUDIOPLAYER and isFromPublicLinkTab
     * as IS_FROM_RECENTLY_ACCESSED_FILES.
     */
    fun takeActionForAudioPlayback(
        activity: Activity?, file: IFile?, isFromRecordsMenu: Boolean,
        isFromSearch: Boolean, view: View?, isFromFileInfo: Boolean,
        isFromRecentFiles: Boolean, isFromDeeplink: Boolean, isFromSharedLinkTab: Boolean,
        isFromPublicLinkTab: Boolean
    ) {
        val intent = Intent(
            activity,
            IntermediateActivity::class.java
        )
        intent.putExtra(
            "fragmentType",
            "com.meldalia.cloud.tej.client.frag.imageDetailsFragment"
        )
        intent.putExtra("JIOSYSTEM_FILE_OBJ", file)
        intent.putExtra("startViewPager", isFromRecordsMenu)
        intent.putExtra("is_from_search", isFromSearch)
        intent.putExtra("is_from_recent_files", isFromRecentFiles)
        intent.putExtra("is_from_deeplink", isFromDeeplink)
        intent.putExtra("IS_SHARED_FILE_VIEW", isFromSharedLinkTab)
        intent.putExtra("IS_FROM_AUDIOPLAYER", isFromFileInfo)
        intent.putExtra("IS_FROM_RECENTLY_ACCESSED_FILES", isFromPublicLinkTab)
        if (isFlag) {
            if (view != null) {
                activity?.let {
                    ActivityCompat.startActivityForResult(
                        it, intent, 104,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            it, view,
                            file?.id ?: ""
                        ).toBundle()
                    )
                }
            } else
                activity?.let {
                    ActivityCompat.startActivityForResult(
                        it, intent,
                        104, null
                    )
                }
            // The branch runs only when the flag is true, so this toggle always leaves it false.
            isFlag = !isFlag
        }
    }

    /**
     * Same launch guard and transition as takeActionForAudioPlayback, without the audio-player
     * extra.
     */
    fun takeActionForVideoPlayback(
        activity: Activity?, file: IFile?, isFromRecordsMenu: Boolean,
        isFromSearch: Boolean, view: View?,
        isFromRecentFiles: Boolean, isFromDeeplink: Boolean, isFromSharedLinkTab: Boolean,
        isFromPublicLinkTab: Boolean
    ) {
        val intent = Intent(
            activity,
            IntermediateActivity::class.java
        )
        intent.putExtra(
            "fragmentType",
            "com.meldalia.cloud.tej.client.frag.imageDetailsFragment"
        )
        intent.putExtra("JIOSYSTEM_FILE_OBJ", file)
        intent.putExtra("startViewPager", isFromRecordsMenu)
        intent.putExtra("is_from_search", isFromSearch)
        intent.putExtra("is_from_recent_files", isFromRecentFiles)
        intent.putExtra("is_from_deeplink", isFromDeeplink)
        intent.putExtra("IS_SHARED_FILE_VIEW", isFromSharedLinkTab)
        intent.putExtra("IS_FROM_RECENTLY_ACCESSED_FILES", isFromPublicLinkTab)
        if (isFlag) {
            if (view != null) {
                activity?.let {
                    ActivityCompat.startActivityForResult(
                        it, intent, 104,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            it, view,
                            file?.id ?: ""
                        ).toBundle()
                    )
                }
            } else
                activity?.let {
                    ActivityCompat.startActivityForResult(
                        it, intent,
                        104, null
                    )
                }
            isFlag = !isFlag
        }
    }

    /**
     * Same launch guard; here isSharedLinkTab goes under is_from_deeplink and isFromPublicLinkTab
     * under IS_SHARED_FILE_VIEW.
     */
    fun takeActionForPDFDisplay(
        activity: Activity?, file: IFile?, isFromRecordsMenu: Boolean,
        isFromSearch: Boolean, view: View?,
        isFromRecentFiles: Boolean, isSharedLinkTab: Boolean, isFromPublicLinkTab: Boolean
    ) {

        val intent = Intent(
            activity,
            IntermediateActivity::class.java
        )
        intent.putExtra(
            "fragmentType",
            "com.meldalia.cloud.tej.client.frag.imageDetailsFragment"
        )
        intent.putExtra("JIOSYSTEM_FILE_OBJ", file)
        intent.putExtra("startViewPager", isFromRecordsMenu)
        intent.putExtra("is_from_search", isFromSearch)
        intent.putExtra("is_from_recent_files", isFromRecentFiles)
        intent.putExtra("is_from_deeplink", isSharedLinkTab)
        intent.putExtra("IS_SHARED_FILE_VIEW", isFromPublicLinkTab)

        if (isFlag) {
            if (view != null) {
                activity?.let {
                    ActivityCompat.startActivityForResult(
                        it, intent, 104,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            it, view,
                            file?.id ?: ""
                        ).toBundle()
                    )
                }
            } else
                activity?.let {
                    ActivityCompat.startActivityForResult(
                        it, intent, 104,
                        null
                    )
                }
            isFlag = !isFlag
        }
    }

    /**
     * Same launch guard and extras mapping as takeActionForPDFDisplay.
     */
    fun takeActionForImageDetails(
        activity: Activity?, file: IFile?, isFromRecordsMenu: Boolean,
        isFromSearch: Boolean, view: View?, isFromRecentFiles: Boolean,
        isSharedLinkTab: Boolean, isFromPublicLinkTab: Boolean
    ) {

        val intent = Intent(
            activity,
            IntermediateActivity::class.java
        )
        intent.putExtra(
            "fragmentType",
            "com.meldalia.cloud.tej.client.frag.imageDetailsFragment"
        )
        intent.putExtra("JIOSYSTEM_FILE_OBJ", file)
        intent.putExtra("startViewPager", isFromRecordsMenu)
        intent.putExtra("is_from_search", isFromSearch)
        intent.putExtra("is_from_recent_files", isFromRecentFiles)
        intent.putExtra("is_from_deeplink", isSharedLinkTab)
        intent.putExtra("IS_SHARED_FILE_VIEW", isFromPublicLinkTab)

        if (isFlag) {
            if (view != null) {
                activity?.let {
                    ActivityCompat.startActivityForResult(
                        it, intent, 104,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(
                            it, view,
                            file?.id ?: ""
                        ).toBundle()
                    )
                }
            } else
                activity?.let {
                    ActivityCompat.startActivityForResult(
                        it, intent, 104,
                        null
                    )
                }
            isFlag = !isFlag
        }
    }

    /**
     * Opens PdfActivity directly. A file with a download cookie has it stored in login prefs under
     * PDF_SHARED_KEY before the activity starts.
     */
    fun takeActionForPdf(context: Context?, file: IFile?) {
        val intent = Intent(
            context,
            PdfActivity::class.java
        )
        if (file?.downloadCookie != null && context != null) {
            val loginPrefManager = LoginPrefManager.getInstance(context)
            loginPrefManager?.putString(
                "PDF_SHARED_KEY",
                file.downloadCookie
            )
        }
        intent.putExtra("PDF_FILE", file)
        context?.let {
            ContextCompat.startActivity(
                it,
                intent,
                null
            )
        }
    }

    /**
     * Posts send analytics, then shares the files given without fetching them again; a null id map
     * skips the share.
     */
    fun takeActionForSendBoardFile(
        activity: Activity?,
        selectedIdsHashMap: HashMap<String, String>?,
        fileList: ArrayList<IFile>
    ) {
        UserAnalyticsProfile.postSendEvent("Board")
        if (activity != null) {
            JioAnalyticUtil.postSendEvent(activity, "Repo")
        }
        if (selectedIdsHashMap != null) {
            sendFiles(activity, fileList, selectedIdsHashMap)
        }
    }

    /**
     * Shares a link as plain text. Without a chosen target it shows a sheet titled "share via", or
     * the invite label when the map holds the share-link action key, and a snack bar if no sheet
     * could be built. With a target the intent goes straight to that package and class and a
     * share-link analytics event is logged.
     */
    fun takeActionForShare(
        context: Activity?,
        selectedIdsMap: HashMap<String, String>?,
        shareActivityInfo: ActivityInfo?,
        path: String?
    ) {
        WaitingDialog.getInstance()?.hide()
        val header = stringProvider.getString("sharing_link_message") + " " +
                stringProvider.getString("app_name")
        var action = stringProvider.getString("share_via")

        if (selectedIdsMap?.containsKey(ActionTypes.shareLink.rawValue) == true) {
            action = stringProvider.getString("link_invite")
        }
        if (shareActivityInfo == null) {
            val createShareWithIntent = Intent(Intent.ACTION_SEND)
            createShareWithIntent.type = "text/plain"
            createShareWithIntent.putExtra(Intent.EXTRA_SUBJECT, header)
            createShareWithIntent.putExtra(Intent.EXTRA_TEXT, path)
            val sheet =
                context?.let {
                    ShareSheetHelper.createShareBottomSheet(
                        it,
                        createShareWithIntent,
                        ShareTextListener(header, path, it, selectedIdsMap, it),
                        action,
                        false,
                        null
                    )
                }
            if (sheet == null) {
                Util.showCustomSnackBar(context, "No app found to share this file", Snackbar.LENGTH_LONG)
            } else {
                sheet.setTitle(action)
                sheet.show()
            }
        } else {
            val createShareWithIntent = Intent(Intent.ACTION_SEND)
            createShareWithIntent.setClassName(
                shareActivityInfo.packageName,
                shareActivityInfo.name
            )
            createShareWithIntent.type = "text/plain"
            createShareWithIntent.putExtra(Intent.EXTRA_SUBJECT, header)
            createShareWithIntent.putExtra(Intent.EXTRA_TEXT, path)
            context?.startActivity(createShareWithIntent)

            mContext?.applicationContext?.let {
                JioAnalyticUtil.logShareLinkEvent(
                    true, path,
                    null, null, selectedIdsMap?.size ?: 0,
                    null, "REPO", it
                )
            }
        }
    }

    /**
     * Shows a waiting dialog, then requests public links for every selected id;
     * PublicLinkShareCallback carries on with the activity, this helper, the map and the target.
     */
    fun takeActionForSharePublicLink(
        activity: Activity?,
        selectedIdsHashMap: HashMap<String, String>,
        shareActivityInfo: ActivityInfo?
    ) {
        WaitingDialog.getInstance()?.show(
            activity as? AppCompatActivity,
            stringProvider.getString("generating_link")
        )
        val fileIdArrayList = ArrayList<String>(selectedIdsHashMap.size)
        fileIdArrayList.addAll(selectedIdsHashMap.keys)
        App.getAppContext()?.let {
            JioDriveAPI.getPublicLinkForFileIds(
                it,
                fileIdArrayList,
                PublicLinkShareCallback(activity!!, this, selectedIdsHashMap, shareActivityInfo!!)
            )
        }
    }

    /**
     * Builds a view or attach intent by link type. "Open with" uses a path under the app's files
     * directory named by the file id: type-2 files and files without a MIME type get a type
     * guessed from the path's extension, audio uses the internal audio table, and others use the
     * stored type and subtype. "Use as" attaches an image with its type, or sets an MP3 as
     * ringtone, locally or after a download, and returns without a sheet.
     */
    fun takeActionForOpenWith(
        context: Activity,
        selectedFile: IFile?,
        linkType: Int
    ) {
        // Any exception thrown in this block ends the action with a message shown to the user.
        try {
            var intent = Intent(Intent.ACTION_VIEW)
            var mimeType = selectedFile?.mimeType
            // Trims leading and trailing characters whose code is at most that of a space,
            // covering whitespace and control characters.
            if (selectedFile != null && mimeType != null) mimeType =
                mimeType.trim { it <= ' ' }
            if (linkType == ResourceIds.action_open_with) {
                val feed = File(App.getAppContext()?.filesDir, selectedFile?.id)
                val isCloudType =
                    selectedFile?.brateRiaFileType == 2

                // Cloud-type files (brateRiaFileType 2) and files with no MIME type get a type
                // guessed from the path instead of the stored type.
                if (selectedFile?.mimeType == null || isCloudType) {
                    intent.setDataAndType(
                        Uri.parse(feed.absolutePath),
                        getMimeTypeFromUrl(selectedFile?.path)
                    )
                } else {
                    var contentUri: Uri = if (mimeType != null && mimeType.startsWith("audio"))
                        MediaStore.Audio.Media.INTERNAL_CONTENT_URI
                    else Uri.parse(feed.absolutePath)

                    if (mimeType != null && mimeType.startsWith("audio"))
                        contentUri = Uri.withAppendedPath(contentUri, "1")

                    intent.setDataAndType(
                        contentUri, selectedFile.mimeType
                            .toString() + "/" + selectedFile.mimeSubType
                    )
                }
            } else if (linkType == ResourceIds.action_use_as && selectedFile?.fileMimeType == FileType.IMAGE) {
                intent = Intent(Intent.ACTION_ATTACH_DATA)
                val feed = File(App.getAppContext()?.filesDir, selectedFile.id)
                if (selectedFile.mimeType != null) {
                    intent.setDataAndType(
                        Uri.parse(feed.absolutePath),
                        selectedFile.mimeType.toString() + "/" + selectedFile.mimeSubType
                    )
                    intent.putExtra(
                        "mimeType",
                        selectedFile.mimeType.toString() + "/" + selectedFile.mimeSubType
                    )
                }
            } else if (linkType == ResourceIds.action_use_as && selectedFile?.fileMimeType == FileType.MP3) {
                if (FileUtil.canPlayFromLocal(selectedFile)) {
                    setRingtone(selectedFile?.path, context)
                } else {
                    downloadRingTone(selectedFile, context)
                }

                return
            }

            // Every branch except the MP3 one ends here; OpenWithActionListener receives the
            // trimmed MIME type.
            val shareSheet = ShareSheetHelper.createShareBottomSheet(
                context,
                intent,
                OpenWithActionListener(
                    context,
                    selectedFile,
                    linkType,
                    this,
                    mimeType
                ),
                stringProvider.getString("action_open_with"),
                false,
                null
            )
            if (shareSheet == null) {
                Util.showCustomSnackBar(context, "No app found to open this file", Snackbar.LENGTH_LONG)
            } else {
                shareSheet.setTitle("Open With")
                shareSheet.show()
            }
        } catch (e: Exception) {
            JioLog.e("FilesHelper", "Open with failed: " + e.message)
            Util.showCustomSnackBar(context, "No app found to open this file", Snackbar.LENGTH_LONG)
        }
    }

    /**
     * Posts analytics, asks the SDK for the selected files by id, and shares them once the list
     * arrives; an error ends the action without a message.
     */
    fun takeActionForSendFile(
        activity: Activity?,
        selectedIdsHashMap: HashMap<String, String>
    ) {
        if (activity != null) {
            JioAnalyticUtil.postSendEvent(activity, "Repo")
        }

        UserAnalyticsProfile.postSendEvent("Repo")
        val fileIdArrayList =
            ArrayList<String>(selectedIdsHashMap.size)
        fileIdArrayList.addAll(selectedIdsHashMap.keys)
        JioDriveAPI.listFilesByID(activity,
            fileIdArrayList,
            object : JioFile.OnFolderListListener {
                override fun onFolderList(files: java.util.ArrayList<JioFile>?) {
                    val fileList = FileUtil.convertJioFileToIFile(files)
                    sendFiles(activity, fileList, selectedIdsHashMap)
                }

                override fun onFault(errorCode: JioTejException?) {
                }
            })
    }

    fun uploadQueuedEvent() {
        for (i in mHook.indices)
            mHook[i]?.let {
                it.onUploadQueuedAll()
            }
    }

    /**
     * Same launch guard as the other detail screens, without a transition; isSharedLinkTab goes
     * under IS_FROM_RECENTLY_ACCESSED_FILES.
     */
    fun takeActionForImageDetailsFromReact(
        activity: Activity?, file: IFile?,
        isFromRecordsMenu: Boolean,
        isFromSearch: Boolean, view: View?,
        isFromRecentFiles: Boolean, isSharedLinkTab: Boolean
    ) {
        val intent = Intent(
            activity,
            IntermediateActivity::class.java
        )
        intent.putExtra(
            "fragmentType",
            "com.meldalia.cloud.tej.client.frag.imageDetailsFragment"
        )
        intent.putExtra("JIOSYSTEM_FILE_OBJ", file)
        intent.putExtra("startViewPager", isFromRecordsMenu)
        intent.putExtra("is_from_search", isFromSearch)
        intent.putExtra("is_from_recent_files", isFromRecentFiles)
        intent.putExtra("IS_FROM_RECENTLY_ACCESSED_FILES", isSharedLinkTab)

        if (isFlag) {
            activity?.let {
                ActivityCompat.startActivityForResult(
                    it, intent,
                    104, null
                )
            }
            isFlag = !isFlag
        }
    }

    /**
     * SDK callback for upload events
     *
     *
     * @param response [UploadState]
     */
    fun uploadStatusEvents(response: UploadState) {
        val status = response.uploadFile.status
        val uploadItem = response.uploadFile
        Log.d("UploadIssue", "event " + status + " uploadItem " + uploadItem)

        when (response.uploadFile.status) {
            // Auto-upload completions skip the file list and only call
            // onUploadCompletedForAutoBackup. A manual completion inserts the uploaded file unless
            // a fixed menu is shown, removes its upload row, marks the queue entry complete and
            // notifies hooks; once the completed count reaches the queue size, the cleanup below
            // runs.
            TransferStatus.COMPLETE -> {

                Log.d("pushToQueue ", "FilesHelper: uploadStatusEvents: case COMPLETE:" + response.uploadFile.title)

                var autoBackupFileFromQueue: UploadFile? = null
                if (response.uploadFile.isFileForAutoUpload)  {
                    autoBackupFileFromQueue = response.uploadFile
                    autoBackupFolderKey = autoBackupFileFromQueue.parentKey
                }
                else {
                    // For manual uploads the queue's own entry is used, so the id and status
                    // changes below land in uploadQueue.
                    autoBackupFileFromQueue = mFilesSectionHelper?.getFileFromQueue(response.uploadFile)
                }

                if ((autoBackupFileFromQueue != null) && (autoBackupFileFromQueue.isFileForAutoUpload)) {
                    val autoUploadIFile = FileUtil.convertJioFileToIFile(response.file)
                    mHook.forEach { it?.onUploadCompletedForAutoBackup(autoUploadIFile) }
                    return
                }

                var fileUploadedPrevIndexOfAdapter = -1
                var isFileInserted = false
                var fileUploadedRangeStart = intArrayOf(-1, -1)
                var fileIndexToBeDeleted = intArrayOf(-1, -1)
                var downloadedFile: IFile?


                val uploadSectionPosition = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData)?:-1
                if (uploadSectionPosition != -1) {
                    // Row index inside the upload section, -1 when the section or the row is
                    // missing.
                    fileUploadedPrevIndexOfAdapter = timelineData?.get(uploadSectionPosition)?.files?.let {
                        mUploadHelper?.indexOfMatchingFile(response.uploadFile, it)
                    } ?: -1
                }

                if (autoBackupFileFromQueue != null) {
                    downloadedFile = FileUtil.convertJioFileToIFile(response.file)
                    if (!isFixedMenuList) {
                        // Only when addToFilesAdapter returns true is the upload row removed and
                        // the file added to the sorted list.
                        isFileInserted = mFilesSectionHelper?.addToFilesAdapter(downloadedFile, currentFolderKey)?:false
                        if (isFileInserted) {
                            if (fileUploadedPrevIndexOfAdapter != -1) {
                                fileIndexToBeDeleted = mFilesSectionHelper?.removeItemFromAdapter(FilesSectionHelper.UPLOAD,
                                    fileUploadedPrevIndexOfAdapter, timelineData)?: intArrayOf()
                            }
                            // allRawFiles keeps a file that is already listed from being inserted
                            // a second time.
                            if (mFilesSectionHelper?.checkIfUploadFileAlreadyExist(downloadedFile, allRawFiles) == false) {
                                fileUploadedRangeStart = mFilesSectionHelper.addFileToExistingAdapterList(downloadedFile, timelineData, mMimeSortTypeToPass)
                                allRawFiles?.add(downloadedFile)
                            }
                        }
                    }

                    autoBackupFileFromQueue.id = downloadedFile.id
                    autoBackupFileFromQueue.status = TransferStatus.COMPLETE
                    clearSizeOfUploadedItems()
                    autoBackupFileFromQueue.progressPercent = 100
                    // Hooks get the queue entry, the new file, its old upload row, the insert
                    // position, whether the second insert value is 1, whether a row was removed
                    // (second element not -1) and whether the file was inserted.
                    mHook.forEach { listener -> listener?.onUploadCompleted(
                        autoBackupFileFromQueue, downloadedFile, fileUploadedPrevIndexOfAdapter,
                        fileUploadedRangeStart[0], fileUploadedRangeStart[1] == 1,
                        fileIndexToBeDeleted[1] != -1, isFileInserted)
                    }
                }
                val uploadQueueSize = uploadQueue?.size?:0

                // Example: a queue of 3 with 3 COMPLETE is emptied; 2 COMPLETE and 1 ERROR gives
                // 2, below 3, so nothing is removed.
                if (getNumberOfUploadedItems() >= uploadQueueSize) {
                    if (uploadQueue?.isNotEmpty() == true) {
                        // Entries that did not fail leave the queue once all items are uploaded
                        uploadQueue?.removeAll { it.status != TransferStatus.ERROR }

                        UserAnalyticsProfile.postStoragePlanData(
                                JioUtils.fetchUserDetails(
                                        App.getInstance()))
                    }
                }
            }
            // Accepts a queued file only if the queue helper allows it and it has a path and
            // parent key. It turns PAUSED when the queue is paused, joins uploadQueue, and gets a
            // row only when a normal folder matching its parent, or the root, is shown and the
            // filter matches; board files never get a row. Hooks always hear about it, with -1
            // when no row was added.
            TransferStatus.QUEUED -> {
                // added is called for file add in upload batch queue
                if (mUploadHelper?.isUploadable(response.uploadFile, uploadQueue) == true) {
                    if (verifyUploadFile(response.uploadFile)) {
                        var posToBatchScroll = -1
                        var isNewUploadSection = false

                        if (checkIfPaused()) {
                            // if paused already set this upload file into pause status
                            response.uploadFile.status=TransferStatus.PAUSED
                        }
                        uploadQueue?.add(response.uploadFile)

                        if (!isFixedMenuList && (response.uploadFile.parentKey == currentFolderKey || response.uploadFile.parentKey == SdkWrapper.getInstance()?.appRootFolderKey)) {

                            val isFilterMatched = if (currentFilterType == FileFilterType.MIME_TYPE_ALL) {
                                true
                            } else {
                                val mimeType = JioUtils.getMimeType(response.uploadFile.path)
                                if (mimeType != null) {
                                    // "image/png" splits into ["image", "png"], which
                                    // Util.matchFilterType turns into a filter compared with the
                                    // current one.
                                    val mimeParts = Regex("/").split(mimeType, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    currentFilterType == Util.matchFilterType(mimeParts[0], mimeParts[1])
                                } else {
                                    false
                                }
                            }

                            if (isFilterMatched) {
                                // No upload section yet: one is created at index 0, and
                                // isNewUploadSection tells hooks to insert it.
                                if (mFilesSectionHelper != null && mFilesSectionHelper.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData) == -1) {
                                    val uploadBatchList: MutableList<IFile> = java.util.ArrayList()
                                    uploadBatchList.add(response.uploadFile)
                                    if (!response.uploadFile.getIsBoard()) {
                                        timelineData?.add(0, mFilesSectionHelper.createTimeLineModel(FilesSectionHelper.UPLOAD, uploadBatchList))
                                        isNewUploadSection = true
                                    }
                                } else { // If model already exist
                                    if (!response.uploadFile.getIsBoard()) {
                                        if (mUploadHelper != null) {
                                            posToBatchScroll = mUploadHelper.addUploadFile(response.uploadFile, timelineData)
                                        }
                                    }
                                }
                            }
                        }
                        mHook.forEach{ listener -> listener?.onUploadQueued(response.uploadFile, posToBatchScroll,
                                isNewUploadSection)}
                    }
                }
            }
            // Re-queues entries paused with the generic upload error message, sets the section's
            // non-complete rows to QUEUED and notifies hooks with the returned position, then
            // rebuilds the board parent-key cache and tells the board sync service that files are
            // waiting.
            TransferStatus.RESUME -> {
                val queue = uploadQueue
                if (queue != null) {
                    val size = queue.size
                    for (i in 0 until size) {
                        // Files paused by an upload error go back to the queue
                        if (uploadQueue?.get(i)?.status == TransferStatus.PAUSED
                                && uploadQueue?.get(i)?.status != TransferStatus.ERROR
                                && uploadQueue?.get(i)?.errorMessage != null
                                && uploadQueue?.get(i)?.errorMessage == stringProvider.getString("upload_error_msg")) {
                            uploadQueue?.get(i)?.status = TransferStatus.QUEUED
                        }
                    }
                }

                var position = -1
                val sectionPosition = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData) ?: -1
                if (sectionPosition != -1) {
                    timelineData?.get(sectionPosition)?.files?.let {
                        mUploadHelper?.updateStatusExceptComplete(it, TransferStatus.QUEUED)
                    }?.let { position = it }
                }
                val fileFromQueue = mFilesSectionHelper?.getFileFromQueue(response.uploadFile)
                mHook.forEach { listener -> listener?.onUploadResumed(fileFromQueue, 1, position) }

                // The cache is cleared and refilled from board uploads keyed by title plus size,
                // without the parent key used in cancelAll: "a.jpg" with 2048 bytes gives
                // "a.jpg2048".
                JioFileCache.getOrCreateInstance()?.clearParentKeyCache()
                uploadQueue?.forEach { file ->
                    if (file.getIsBoard()) {
                        JioFileCache.getOrCreateInstance()?.putParentKey(file.title + file.fileSize, file.parentKey ?: "")
                    }
                }
                val intent = Intent(App.getInstance(), BoardSyncService::class.java)
                intent.putExtra("board_file_upload_status", "file_waiting_to_upload")
                BoardSyncService.boardSyncService?.handleIntent(intent)
            }
            // Every in-progress or queued entry becomes PAUSED, in the queue and in the section;
            // the position is 0 when the helper returns null. Hooks, the board cache and the board
            // sync service follow as in RESUME.
            TransferStatus.PAUSED -> {
                val fileFromQueue = mFilesSectionHelper?.getFileFromQueue(response.uploadFile)
                val queue = uploadQueue
                if (queue != null) {
                    val size = queue.size
                    for (i in 0 until size) {
                        if (uploadQueue?.get(i)?.status == TransferStatus.PROGRESS || uploadQueue?.get(i)?.status == TransferStatus.QUEUED) {
                            uploadQueue?.get(i)?.status = TransferStatus.PAUSED
                        }
                    }
                }

                var position = -1
                val sectionPosition = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData) ?: -1
                if (sectionPosition != -1) {
                    position = timelineData?.get(sectionPosition)?.files?.let {
                        mUploadHelper?.updateStatusInProgressOrQueued(it, TransferStatus.PAUSED)
                    } ?: 0
                }
                mHook.forEach { listener -> listener?.onUploadPaused(fileFromQueue, 1, position) }

                JioFileCache.getOrCreateInstance()?.clearParentKeyCache()
                uploadQueue?.forEach { file ->
                    if (file.getIsBoard()) {
                        JioFileCache.getOrCreateInstance()?.putParentKey(file.title + file.fileSize, file.parentKey ?: "")
                    }
                }
                val intent = Intent(App.getInstance(), BoardSyncService::class.java)
                intent.putExtra("board_file_upload_status", "file_upload_paused")
                BoardSyncService.boardSyncService?.handleIntent(intent)
            }
            // Same as PAUSED but with QUOTA_FULL and progress reset to 0; hooks hear about it only
            // when the event's file is in the queue, and the backup status is refreshed at the
            // end.
            TransferStatus.QUOTA_FULL -> {
                val fileFromQueue = mFilesSectionHelper?.getFileFromQueue(response.uploadFile)
                val queue = uploadQueue
                if (queue != null) {
                    val size = queue.size
                    for (i in 0 until size) {
                        if (uploadQueue?.get(i)?.status == TransferStatus.PROGRESS || uploadQueue?.get(i)?.status == TransferStatus.QUEUED) {
                            uploadQueue?.get(i)?.status = TransferStatus.QUOTA_FULL
                            uploadQueue?.get(i)?.progressPercent = 0
                        }
                    }
                }

                var position = -1
                val sectionPosition = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData) ?: -1
                if (sectionPosition != -1) {
                    timelineData?.get(sectionPosition)?.files?.let {
                        mUploadHelper?.updateStatusInProgressOrQueued(it, TransferStatus.QUOTA_FULL)
                    }?.let { position = it }
                }
                if (fileFromQueue != null) {
                    mHook.forEach { listener -> listener?.onUploadQuotaFull(fileFromQueue, 1, position) }
                }

                JioFileCache.getOrCreateInstance()?.clearParentKeyCache()
                uploadQueue?.forEach { file ->
                    if (file.getIsBoard()) {
                        JioFileCache.getOrCreateInstance()?.putParentKey(file.title + file.fileSize, file.parentKey ?: "")
                    }
                }
                val intent = Intent(App.getInstance(), BoardSyncService::class.java)
                intent.putExtra("board_file_upload_status", "file_storage_full")
                BoardSyncService.boardSyncService?.handleIntent(intent)
                BackupUtil.fetchStatus()
            }
            // Three cases: the file is in the queue, so its row and entry are removed and hooks
            // told; it is not in the queue but has a parent key, so a board file's parent key is
            // cached and the board sync service told to clear; otherwise everything is cancelled
            // locally through cancelAll.
            TransferStatus.CANCELLED -> {
                val fileFromQueue = mFilesSectionHelper?.getFileFromQueue(response.uploadFile)
                if (fileFromQueue != null) {
                    val indexInQueue = uploadQueue?.indexOf(fileFromQueue) ?: -1
                    if (indexInQueue != -1) {
                        // A partially uploaded file no longer counts towards the overall progress
                        if ((uploadQueue?.get(indexInQueue)?.progressPercent ?: 0) > 0
                                && (uploadQueue?.get(indexInQueue)?.progressPercent ?: 0) < 100) {
                            currAllFilesProgress = 0.0
                        }
                    }

                    val sectionPosition = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData)
                    // A null position, which only happens without a section helper, also enters
                    // this branch.
                    if (sectionPosition != -1) {
                        val indexInSection = sectionPosition?.let { position ->
                            timelineData?.get(position)?.files?.let { mUploadHelper?.indexOfMatchingFile(response.uploadFile, it) }
                        }
                        // indexInSection is null when the helper or timeline is missing, and that
                        // also passes this check.
                        if (indexInSection != -1) {
                            // Non-null once the timeline data was present
                            val uploadSectionUpdated = timelineData?.let { data ->
                                if (indexInSection != null) {
                                    mFilesSectionHelper?.removeItemFromAdapter(FilesSectionHelper.UPLOAD, indexInSection, data)
                                }
                                Unit
                            }
                            if (uploadQueue?.contains(fileFromQueue) == true) {
                                uploadQueue?.remove(fileFromQueue)
                            }
                            // Hooks get the row index, or 1 when it is unknown.
                            mHook.forEach { listener ->
                                listener?.onUploadCancelled(fileFromQueue, indexInSection ?: 1,
                                        (uploadSectionUpdated ?: 0) != -1)
                            }
                        }
                    } else {
                        if (uploadQueue?.contains(fileFromQueue) == true) {
                            uploadQueue?.remove(fileFromQueue)
                        }
                        mHook.forEach { listener -> listener?.onUploadCancelled(fileFromQueue, -1, false) }
                    }
                } else if (response.uploadFile != null && response.uploadFile.parentKey != null) {
                    val uploadFile = response.uploadFile
                    if (uploadFile.getIsBoard()) {
                        val parentKey = uploadFile.parentKey
                        if (parentKey != null) {
                            JioFileCache.getOrCreateInstance()?.putParentKey(uploadFile.title + uploadFile.fileSize + uploadFile.parentKey, parentKey)
                        }
                    }
                    val intent = Intent(App.getInstance(), BoardSyncService::class.java)
                    intent.putExtra("board_file_upload_status", "file_upload_clear")
                    BoardSyncService.boardSyncService?.handleIntent(intent)
                } else {
                    cancelAll()
                }
            }
            // Files count as the same when parent key and path match ignoring case; every other
            // file in progress loses its progress. Nothing changes when the started file is not in
            // the queue.
            TransferStatus.STARTED -> {
                val fileFromQueue = mFilesSectionHelper?.getFileFromQueue(response.uploadFile)
                if (fileFromQueue != null) {
                    // Every other file in progress goes back to the queue
                    var i = 0
                    // With a null queue the bound is -1, so the loop does not run.
                    while (i < (uploadQueue?.size ?: -1)) {
                        if (uploadQueue?.get(i)?.status == TransferStatus.PROGRESS) {
                            val isSameFile = uploadQueue?.get(i)?.parentKey.equals(fileFromQueue.parentKey, true)
                                    && uploadQueue?.get(i)?.path.equals(fileFromQueue.path, true)
                            if (!isSameFile) {
                                uploadQueue?.get(i)?.status = TransferStatus.QUEUED
                                uploadQueue?.get(i)?.progressPercent = 0
                            }
                        }
                        i++
                    }
                }
            }
            // Turns bytes into a percentage, 250 of 1000 bytes giving 25, stores it on the queue
            // entry and the event's file, keeps the byte count in currAllFilesProgress and updates
            // the matching row. A non-positive size only sets the status. Hooks get the row index
            // plus one, so 0 means no row, and without a row the first queue entry is sent.
            TransferStatus.PROGRESS -> {
                val fileFromQueue = mFilesSectionHelper?.getFileFromQueue(response.uploadFile)
                if (fileFromQueue != null) {
                    val totalBytes = response.uploadFile.fileSize ?: -1L
                    val uploadedBytes = response.uploadedBytes ?: 0L
                    val progressStatus = TransferStatus.PROGRESS
                    fileFromQueue.status = progressStatus
                    if (totalBytes <= 0L) {
                        return
                    }
                    val progress = (uploadedBytes * 100.0f / totalBytes).toInt()
                    fileFromQueue.progressPercent = progress
                    currAllFilesProgress = uploadedBytes.toDouble()
                    response.uploadFile.progressPercent = progress

                    val sectionPosition = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData)
                    val indexInSection = if (sectionPosition != null && sectionPosition != -1) {
                        timelineData?.get(sectionPosition)?.files?.let {
                            mUploadHelper?.indexOfMatchingFile(response.uploadFile, it)
                        } ?: -1
                    } else {
                        -1
                    }

                    val progressFile: UploadFile?
                    if (indexInSection != -1) {
                        // The row is read from section 0, where addUploadFiles and the QUEUED
                        // branch put the upload section.
                        progressFile = timelineData?.get(0)?.files?.get(indexInSection) as? UploadFile
                        progressFile?.progressPercent = progress
                        progressFile?.status = progressStatus
                    } else {
                        progressFile = uploadQueue?.get(0) ?: UploadFile()
                    }
                    mHook.forEach { listener -> listener?.onUploadProgress(progressFile, indexInSection + 1) }
                }
            }
            else -> {
            }
        }
    }

    var searchedFiles: List<IFile>? = null

    val multiSelectMode: Boolean
        get() = mIsMultiSelectModeActive

    fun onFileAdd(change: ArrayList<JioFile>){
    }

    /**
     * Launches MainActivity with the given action two seconds later; for the SDK logout action it
     * also sets the "provisional" preference. Handler() needs a looper on the calling thread.
     */
    fun relaunchApp(context: Context, action: String?) {
        Handler().postDelayed({
            val launchIntent = Intent(context, com.meldalia.cloud.tej.client.app.MainActivity::class.java)
            launchIntent.setAction(action)
            context.startActivity(launchIntent)
            if (action.equals(context.getString(R.string.sdk_logout_action))) {
                AMPreferences.applyBoolean(context, "provisional", true)
            }
        }, 2000)
    }

    /**
     * Refreshes the recent section. Android Go builds always hide it. Otherwise hooks first get
     * the cached list, or a hide call when it is empty; if the remote flag allows, a fresh list of
     * recentFileCount files of recentFileType is requested and applied by refreshRecentFiles, and
     * with the flag off or unreadable the section is hidden again. A failed request keeps the
     * cached view.
     */
    fun getRecentFileList(): UnitResult {
        val app = App.getApp()
        if (app != null && app.isAndroidGoVersion) {
            for (observer in mHook) {
                if (observer != null) {
                    observer.hideRecentFileView()
                }

            }

            return UnitResult
        }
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
        if (JioFileCache.getOrCreateInstance()?.remoteConfig?.getBoolean("android_recent_files_available") == true) {
            val context = App.getAppContext()
            if (context != null) {
                JioDriveAPI.getRecentFilesList(context, recentFileType, recentFileCount,
                        object : JioFile.OnFileListReadyListener {
                            override fun onFileListReady(jFiles: ArrayList<JioFile>?) {
                                refreshRecentFiles(jFiles)
                            }

                            override fun onFault(error: JioTejException?) {

                            }
                        })
            }
        } else {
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
        // Fixed-menu ids are rewritten to the app root key with a matching MIME filter and title,
        // and a screen view is logged; any other key keeps the filter passed in and the top
        // breadcrumb's title. "videosfiles_fixed" opens the root with MIME_TYPE_VIDEO. No SDK call
        // happens here; only state and toolbar titles change.
        var currentFolderKey = currentFolderKey
        var mMimeFileType = mMimeFileType
        var title: String? = null
        val peekfileTillRoot = peekIntoNavigationStack()

        if (peekIntoNavigationStack() != null) {
            title = peekfileTillRoot?.title
        }

        if (currentFolderKey != null) {
            when (currentFolderKey) {
                "allfiles_fixed" -> {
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

        // Hooks get the title even when it is null, as for a normal folder with no breadcrumbs.
        for (observer in mHook) {
            observer?.updateToolbarTitle(title)
        }

        // State is written after the hooks run, so a hook reading currentFolderKey inside
        // updateToolbarTitle still sees the previous folder.
        this.currentFolderKey = currentFolderKey
        this.mMimeSortTypeToPass = mMimeSortTypeToPass
        this.currentFilterType = mMimeFileType
    }

    /**
     * The breadcrumb is always recorded; the folder is opened only when isRootFolder is true.
     */
    fun pushToNavigationStack(file: IFile, isRootFolder: Boolean, state: Long) {
        pushToNavigationCommonMethod(file, state)
        if (isRootFolder) {
            setAndOpenCurrentFolder(file.id, state, FileFilterType.MIME_TYPE_ALL)
        }
    }

    /**
     * selectedFileKey!! throws for a null key.
     */
    fun takeActionForOfflineAccess(activityWeakReference: Activity, selectedFileKey: String?, shouldTakeOfflineFlow: Boolean, isMultiPick: Boolean) {
        val offlineList: MutableList<String> = ArrayList()
        // Callers always get the list form of the operation, with one element.
        offlineList.add(selectedFileKey!!)
        takeActionForOfflineAccess(activityWeakReference, offlineList, shouldTakeOfflineFlow, isMultiPick)
    }

    /**
     * Reports one deletion to each non-null hook, converting the file again for every hook; a null
     * item does nothing.
     */
    fun onFileDelete(deletedItem: JioFile?, operationError: Int, allSuccess: Boolean) {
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

    /**
     * Returns the live copy-on-write list rather than a copy, so later refreshes change what
     * callers see.
     */
    fun fetchRecentAccessFilesList(): List<IFile> {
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
        selectedIdHashMapForUndo = mSelectedIdsHashMapForUndo
    }

    fun setmIsFixedMenuList(isFixedMenuList: Boolean) {
        this.isFixedMenuList = isFixedMenuList
    }

    /**
     * Upload-queue callback passed to the SDK. Each item with a positive size becomes an
     * UploadFile with path, parent key, size, type, scan flag, a whole-number percent
     * (bytesCurrent * 100 / size, so 300 of 1200 bytes gives 25) and a status mapped from the SDK
     * event, with unknown events mapped to QUEUED.
     */
    class PrivateQueueHelper : ISdkEventInterface.UploadQueueRequestCallbackListener() {
        override fun onUploadQueueResponse(uploadRespose: ArrayList<out ISdkEventInterface.UploadItemInfo?>) {
            val uploadFileList = ArrayList<UploadFile>()
            for (i in 0 until uploadRespose.size) {
                val uploadFile = UploadFile()
                // Null items and items without a size are skipped, which also keeps the percentage
                // below from dividing by zero.
                if (uploadRespose[i] != null && (uploadRespose[i]?.fileSize ?: 0) > 0) {
                    val totalsize = uploadRespose[i]?.fileSize ?: 0
                    uploadFile.path = uploadRespose[i]?.absolutePath
                    uploadFile.parentKey = uploadRespose[i]?.parentKey
                    uploadFile.fileSize = totalsize.toLong()
                    uploadFile.objectType = uploadRespose[i]?.objectType
                    uploadFile.isScanDocument = uploadRespose[i]?.isScanDoc ?: false
                    val localuploadpercentage = (uploadRespose[i]?.bytesCurrent?.times(100) ?: 0) / totalsize
                    uploadFile.progressPercent = localuploadpercentage.toInt()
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

        /**
         * The class has no fields to parcel: writeToParcel writes nothing and CREATOR builds a new
         * empty helper.
         */
        override fun describeContents(): Int {
            return 0
        }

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

    /**
     * Full event contract for file screens; FileListHookBase supplies empty defaults so a screen
     * overrides only what it uses.
     */
    interface FileEventListener: UploadListener {
        fun onFileAdded(file: IFile?, position: Int, fromSync: Boolean)
        fun onFileBulkAdd(start: Int, count: Int)
        fun onFileDelete(file: IFile?, position: Int, fromSync: Boolean)
        fun onFileRenamed(newFileName: String?, oldFileName: String?, filePath: String?)
        fun updateToolbarTitle(filePath: String?)
        fun onFolderAdd(file: IFile?, errorCode: String?, position: Int, fromSync: Boolean)
        fun onFolderAddFault(errorResult: ErrorResult?)
        fun removeFileFromAdapter(position: Int, fromSync: Boolean)
        fun filesLoadingStart()
        fun refreshFiles(fileSectionList: List<FileSection>?)
        fun setFixedItems(fixedItems: List<IFile>?)
        fun onMultiSelectModeChanged(isMultiSelectMode: Boolean)
        fun onDownloadComplete(file: JioFile?, result: Int)
        fun onSyncCompleted()
        fun networkChanged(isNetworkAvailable: Boolean)
        fun updateFileMetadata(iFile: IFile?, position: Int)
        fun onInitSyncCompleted()
        fun refreshSponsoredContentBoard()
        fun setRecentFiles(recentFiles: List<IFile?>?)
        fun onAdjustFABButton(requestCode: Int)
        fun getAnchorTag():String
        fun getFileForFileId(file: JioFile?)
        fun onRefreshRecentFiles(fileList : List<IFile?>?, status: Long)
        fun hideRecentFileView()
    }

    enum class FileScreenMode { FILE_DISPLAY, FILE_SEARCH, FILE_DELETE, FILE_TEJ_VIEW }

    /**
     * Empty bodies for every listener method, with getAnchorTag returning an empty string;
     * onFileBulkMove is an extra open hook outside the interface.
     */
    abstract class FileListHookBase : FileEventListener {
        override fun onFileAdded(file: IFile?, position: Int, fromSync: Boolean) {}
        override fun onFileDelete(file: IFile?, position: Int, fromSync: Boolean) {}
        override fun onFileRenamed(newFileName: String?, oldFileName: String?, filePath: String?) {}
        override fun updateToolbarTitle(filePath: String?) {}
        override fun onFolderAdd(file: IFile?, errorCode: String?, position: Int, fromSync: Boolean) {}
        override fun onFolderAddFault(errorResult: ErrorResult?) {}
        override fun removeFileFromAdapter(position: Int, fromSync: Boolean) {}
        override fun refreshFiles(fileSectionList: List<FileSection>?) {}
        override fun filesLoadingStart() {}
        override fun setFixedItems(fixedItems: List<IFile>?) {}
        override fun onMultiSelectModeChanged(isMultiSelectMode: Boolean) {}
        override fun onSyncCompleted() {}
        override fun networkChanged(isNetworkAvailable: Boolean) {}
        override fun updateFileMetadata(iFile: IFile?, position: Int) {}
        override fun onInitSyncCompleted() {}
        override fun refreshSponsoredContentBoard() {}
        override fun onDownloadComplete(file: JioFile?, result: Int) {}
        override fun setRecentFiles(recentFiles: List<IFile?>?) {}
        override fun onFileBulkAdd(start: Int, count: Int) {}
        override fun onAdjustFABButton(requestCode: Int) {}
        override fun getAnchorTag(): String { return "" }
        override fun getFileForFileId(file: JioFile?) {}
        override fun onRefreshRecentFiles(fileList: List<IFile?>?, status: Long) {}
        open fun onFileBulkMove(fileList: List<IFile>?, status: Long) {}
        override fun hideRecentFileView() {}

        override fun onUploadProgress(iupload: UploadFile?, percentageProgress: Int) {}
        override fun onUploadPaused(iupload: UploadFile?, position: Int, networkConnectivityErrorCode: Int) {}
        override fun onUploadQuotaFull(iupload: UploadFile?, position: Int, errorCode: Int) {}
        override fun onUploadResumed(iupload: UploadFile?, position: Int, networkConnectivityErrorCode: Int) {}
        override fun onUploadCompleted(iupload: UploadFile?, jioFile: IFile?, position: Int, remainingQueueSpace: Int, hasMoreimages: Boolean, isAutoSyncEnabled: Boolean, canShowStoriesEligibilityCard: Boolean) {}
        override fun onUploadCancelled(iupload: UploadFile?, queueSize: Int, fromAutoUpload: Boolean) {}
        override fun onUploadQueuedAll() {}
        override fun onUploadCompletedForAutoBackup(file: IFile?) {}
        override fun onUploadError(iupload: UploadFile?, errorCode: Int) {}
        override fun onUploadQueued(iupload: UploadFile?, queueSize: Int, fromAutoUpload: Boolean) {}
    }
}
