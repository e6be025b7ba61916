package com.meldalia.cloud.tej.sdk.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.ResultReceiver
import android.telephony.SubscriptionManager
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.compose.runtime.internal.StabilityInferred
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.vallelia.jio.jioboardsdk.expose.BoardSyncService
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.sdk.SdkWrapper
import java.util.ArrayList
import java.util.Calendar
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import jio.cloud.drive.log.JioLog
import kotlin.jvm.JvmField
import unnamed.AMPreferences
import unnamed.FileChangeListener
import unnamed.FileFilterType
import unnamed.FileLocation
import unnamed.FileSection
import unnamed.SortOrder
import unnamed.TransferStatus
import unnamed.XmlResources

@StabilityInferred(parameters = 0)
class FilesHelper : HelperBase(), FileChangeListener {

    val mHook = CopyOnWriteArrayList<FileEventListener>()

    val mFilesSectionHelper = FilesSectionHelper.getInstance()

    private var mSharedLinkTree: Stack<IFile> = Stack()
    val mBreadcrumbs: Stack<Any>? = Stack()
    val mFolderPosition = Stack<Int>()
    var currentFilterType = FileFilterType.MIME_TYPE_ALL
        private set

    val mContext : Context? = App.getAppContext()
    var allFolders: MutableList<IFile>? = ArrayList()
    var allRawFiles: MutableList<IFile>? = ArrayList()
    var mSearchedFiles: MutableList<IFile>? = null

    private val mAllFixedMenuFiles: List<IFile> = ArrayList()

    private var recentFileType = "all"
    private val mRecentFilesList = CopyOnWriteArrayList<IFile>()
    private val mRecentFilesMap = ConcurrentHashMap<String, MutableList<IFile>>()


    var timelineData: MutableList<FileSection>? = CopyOnWriteArrayList()

    var mMimeSortTypeToPass = SortOrder.SORT_BY_DATE_CREATED

    private var isFixedMenuList = false

    interface ExistCheckListener {
        fun onFlagChanged(flag: Boolean)
    }

    /**
     * Needs the phone-state permission at runtime; the lint check is suppressed here. Returns true
     * if any active subscription's carrier name equals the literal, ignoring case. A missing
     * context or subscription list gives false.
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

    interface FileTransferListener {
        fun onStart()
        fun onProgress(size: Long)
        fun onComplete()
        fun onError(s: String?)
    }

    fun getFreeupSpaceFilesSize(listener: FileTransferListener?) {
        JioDriveAPI.initUnifiedViewFiles(mContext, SdkWrapper.getInstance()?.appRootFolderKey, FreeUpSizeListener(listener, this))
    }

    fun fetchMigrationStatus(context: Context?) {
        if (isMigratingUser() && context != null) {
            JioDriveAPI.fetchMigrationstatus(context, NoOpUpdateListener())
        }
    }

    fun freeupSpaceFromDevice(activity: Activity?, listener: FileTransferListener?) {
        mContext?.let { JioDriveAPI.freeUpSpace(it, FreeUpProgressListener(listener, this)) }
    }

    fun cancelDeviceFreeupSpace() {
       JioDriveAPI.cancelDeviceFreeUp(mContext)
    }

    fun getPlaybackUrl(
        fileKey: String?,
        listener: JioFile.OnStringResultListener?
    ) {
        App.getAppContext()?.let {
            JioDriveAPI.getPlaybackUrl(it, fileKey, ForwardingCallback(listener), false)
        }

    }

    /**
     * Keeps only items in ERROR status. Removing through the iterator avoids a
     * ConcurrentModificationException on the ArrayList.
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

    @JvmField
    var uploadQueue: ArrayList<UploadFile>? = null

    fun clearNavigationStack() {
        mBreadcrumbs?.clear()
        mFolderPosition.clear()
    }


    fun getFilePathTillRoot(
        fileKey: String?,
        parentKey: String?,
        id: Long
    ) {
        JioDriveAPI.getPathTillRoot(App.getAppContext(), fileKey, parentKey, id, FilePathListener(id))
    }

    /**
     * The stored codes map as 9998 to modified date and 9999 (the default) to created date. 9997
     * and any other value map to name. This also updates mMimeSortTypeToPass, which the grouping
     * and folder-opening calls then use.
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

    fun getCurrentSharedFolder(): IFile? {
        return if (mSharedLinkTree.size < 1) null else mSharedLinkTree.peek()
    }

    /**
     * Returns true whenever the stack was non-empty, meaning a shared-link request was issued. It
     * returns false and does nothing on an empty stack.
     */
    fun getPreviousSharedFolder(rootSharedFolderKey: String?) :Boolean{
        var isBreakToInitialize = false
        if (!mSharedLinkTree.isEmpty()) {
            isBreakToInitialize = true

            // At the root, or at the "shared_folder" entry, the stack is reset and the root is
            // reloaded. Otherwise the top is popped and its parent is loaded.
            if (mSharedLinkTree.size == 1 || mSharedLinkTree.peek().id.equals("shared_folder", true)) {
                // Falls back to the id of the current top entry when no root key is given.
                val rootKey = rootSharedFolderKey ?: (mSharedLinkTree.peek().getId())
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

    fun getFixedFileList(timeStamp: Long) {
        // Cached fixed items are pushed to listeners at once. The server list then refreshes them,
        // and faults from that request are ignored.
        if (mAllFixedMenuFiles.isNotEmpty()) {
            isFixedMenuList = true
            for (isFix in mHook) {
                isFix.let {
                    isFix.setFixedItems(mAllFixedMenuFiles)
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

    fun getImagesList(currentFolderKey: String?, timeStamp: Long, mMimeFileType: FileFilterType) {
        setAndOpenCurrentFolder(currentFolderKey, mMimeFileType, mMimeSortTypeToPass, timeStamp)
    }

    fun getFileForFileID(context: Context?, id: String?) {
        JioDriveAPI.getFileForFileID(context, id, object : JioFile.OnFileObjectListener {
            override fun onFileObject(file: JioFile?) {
                for (isFix in mHook) {
                    isFix.getFileForFileId(file)
                }
            }

            override fun onFault(e: JioTejException?) {

            }
        })
    }

    fun getFilesFromObjectKey(fileKeyList: ArrayList<String>, receiver: ResultReceiver?) {
        JioDriveAPI.getFilesFromKey(mContext, fileKeyList, receiver)
    }

    /**
     * For the four named types this returns the map entry, which is null if none was stored. Any
     * other type returns the combined recent list.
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
     * Counts only items in COMPLETE status; failed and in-progress items are excluded.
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

    fun getRecentFileList(currentFolderKey: String?, timeStamp: Long, mMimeFileType: FileFilterType) {
        setAndOpenCurrentFolder(currentFolderKey, mMimeFileType, mMimeSortTypeToPass, timeStamp)
    }

    /**
     * Groups files into consecutive runs sharing one calendar month. The month key is year*12 +
     * month, with month zero-based; March 2024 gives 2024*12 + 2 = 24290.
     */
    fun divideByMonths(coll: List<IFile>): ArrayList<ArrayList<IFile>> {
        val sortedList: ArrayList<ArrayList<IFile>> = ArrayList()
        var curList: ArrayList<IFile>?= null
        mFilesSectionHelper?.sortAsPerCurrentSortType(coll, mMimeSortTypeToPass)
        // The key starts at 0, which no real item matches, so the first item always opens a new
        // group.
        var curCal = 0
        for (item in coll) {
            val cal = Calendar.getInstance()
            // If there is no section helper, the timestamp falls back to 0, so the item is grouped
            // under the month of the epoch.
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
     * Items whose title starts with a letter are grouped into consecutive runs by that letter,
     * ignoring case. Items with a null title or a non-letter first character go into one symbol
     * group.
     */
    fun divideByAlphabets(coll: List<IFile>): ArrayList<ArrayList<IFile>> {
        val sortedList: ArrayList<ArrayList<IFile>> = ArrayList()
        val symbolList : ArrayList<IFile> = arrayListOf()
        var curList: ArrayList<IFile>?= null
        // Starts as the NUL character, which is not a letter, so the first lettered item always
        // opens a new group.
        var curCal = 0.toChar()
        mFilesSectionHelper?.sortAsPerCurrentSortType(coll, mMimeSortTypeToPass)
        for (item in coll) {
            val cal = item.title?.get(0)
            if (cal?.isLetter() == true){
                // The match is case-insensitive against the group's first letter, so "apple" and
                // "Avocado" land in the same run.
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
        // Lettered groups are never empty, so this check only passes over the symbol group when it
        // equals an existing group. The symbol group is placed first and can be an empty list.
        if (!sortedList.contains(symbolList)){
            sortedList.add(0,symbolList)
        }
        return sortedList
    }

    fun clear() {
        clearNavigationStack()
        clearUploadQueue()
        allFolders?.clear()
        allRawFiles?.clear()
        mSearchedFiles?.clear()
    }

    /**
     * Returns the percentage of total bytes uploaded, weighted by file size. Example: 100 bytes at
     * 50% and 300 bytes at 100% give 350 of 400 bytes, so (350*100)/400 = 87.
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
                        (progressUploaded + item.getProgressPercent() * fileSize / 100.0f).toLong()
                    totalSize += fileSize
                }
            }
            if (totalSize > 0) {
                (progressUploaded * 100) / totalSize
            } else {
                // This branch is reached only when every size is 0, so it returns 0.
                progressUploaded
            }
        } ?: 0
    }

    /**
     * Expects the top breadcrumb to be an IFile; any other type throws ClassCastException on the
     * cast.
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

    fun cancelUploads() {
        JioDriveAPI.cancelUploadQueue(App.getAppContext())
        cancelAll()
    }

    /**
     * Section removal runs inside the try, so a failure there is only logged. The board
     * bookkeeping and the queue clear below still run.
     */
    fun cancelAll() {
        try {
            clearSizeOfUploadedItems()
            val position = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.UPLOAD, timelineData)
            // A null position (no section helper) passes this check, but then nothing is removed
            // and no listener is called, because fileCount stays null.
            if (position == null || position != -1){
                // The count is read before removeAt, so listeners get the size of the section that
                // was just dropped.
                val fileCount = if (position != null) {
                    timelineData?.get(position)?.files?.size
                } else {
                    null
                }

                if (position != null) {
                    timelineData?.removeAt(position)
                }

                for (isSync in mHook){
                        fileCount?.let { isSync.onUploadCancelled(null, it, true) }

                }
            }
        } catch (ex: Exception) {
            JioLog.writeLog("FileHelper", ex.message, Log.ERROR)
        }
        // Parent keys of board uploads are cached under title + size + parentKey. This has to
        // happen before uploadQueue is cleared at the end.
        uploadQueue?.let {
            for (item in it) {
                if (item.isBoard){
                    val jioFileCache = JioFileCache.getInstance()
                    jioFileCache?.putParentKey(item.title + item.fileSize + item.parentKey, item.parentKey ?: "")
                }
            }
        }

        val intent = Intent(App.getAppContext(), BoardSyncService::class.java)
        intent.putExtra("board_file_upload_status", "file_upload_clear")
        BoardSyncService.boardSyncService?.handleIntent(intent)

        uploadQueue?.clear()
    }

    fun cancelSingleUpload(cancelledFile: FileLocation) {
        JioDriveAPI.cancelSingleUplaod(App.getAppContext(), cancelledFile.filePath, cancelledFile.parentKey)
    }

    fun checkIfPaused(): Boolean {
        val SHARED_PREFERENCE_FILE_NAME = "com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME"
        val sharedPreferences = mContext?.getSharedPreferences(
            SHARED_PREFERENCE_FILE_NAME,
            Context.MODE_PRIVATE
        )
        // Returns false when there is no context.
        sharedPreferences?.let {
            return it.getBoolean("uploadIsPaused", false)
        }
        return false
    }

    fun fetchRemoteConfigValues() {
        initialiseFireRemoteConfig()
        val firebaseRemoteConfig: FirebaseRemoteConfig =
            FirebaseRemoteConfig.getInstance()
        // Defaults are set before the fetch so values are available if the fetch fails. fetch()
        // alone does not activate the fetched values.
        firebaseRemoteConfig.setDefaultsAsync(XmlResources.remote_config_def)
        val configSettings: FirebaseRemoteConfigSettings =
            FirebaseRemoteConfigSettings.Builder().build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.fetch().addOnCompleteListener(
            getFireBaseCompleteListener()
        )
    }

    fun checkObjectExist(
        context: Context?,
        keys: String?,
        typekey: String?,
        appRootFolderKey: String?,
        listener: ExistCheckListener
    ) {
        JioDriveAPI.checkObjectWithSameNameExist(context, keys, typekey, appRootFolderKey, FlagCallbackAdapter(listener))
    }

}
