/*
 * Acts as the app-wide singleton that links screens to the drive controller, the local database
 * controller and the counts cache, and tells registered sync listeners about every file change.
 * Most operations follow one path: a request goes to the controller, often with a result receiver.
 * On success the repository refreshes the file store, runs pending online operations and sends a
 * change map to each sync listener through sendUpdateToDeltaSyncListeners. It also holds shared
 * state: the current sort order, restored from preferences at start-up; the map of offline files;
 * and the file-update and error listeners, each of which holds only the last one registered.
 */
package com.vallelia.jio.jiosdk.repository

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.cacheimplementation.CountsCache
import com.vallelia.jio.jiosdk.contact.SettingModel
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.service.JioController
import unnamed.FileEntry
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.Utility

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import unnamed.AppDispatchers
import com.vallelia.jio.jiosdk.settings.SettingHelper
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import io.reactivex.subjects.BehaviorSubject
import unnamed.CallRequest
import unnamed.DataSourceType
import unnamed.DbController
import unnamed.FileChangeListener
import unnamed.FileCountsListener
import unnamed.FileType
import unnamed.JioErrorCallback
import unnamed.Logger
import unnamed.MediaItem
import unnamed.ModuleFactoryProvider
import unnamed.NetworkRequestRunner
import com.vallelia.jio.jiosdk.cacheimplementation.FileOperation
import unnamed.FileFilterType
import unnamed.NetworkUtils3
import unnamed.Outcome
import unnamed.AMPreferences
import unnamed.RepositoryApi
import unnamed.ResultCallback
import unnamed.LocalMediaFolder
import com.vallelia.jio.jiosdk.localMediaUtil.MediaType
import unnamed.SortOrder
import unnamed.SyncListener
import kotlinx.coroutines.GlobalScope

object DataRepository : KoinComponent, RepositoryApi {

    /**
     * Preference key under which resetSortInPreference stores the sort order's name; the integer
     * "sort_type" preference is what setSortfromPreference reads back.
     */
    const val sort_key = "cuurent_sort_key"
    /**
     * A set, so adding the same listener twice keeps one entry, and the order in which listeners
     * are called is not fixed.
     */
    private var syncListners: HashSet<SyncListener>? = null
    override val mContext: Context by inject { parametersOf(DataRepository) }
    internal val mController: JioController by inject(named("RepoService"))
    private val mUploadRepository: UploadRepository = UploadRepository(this)
    /**
     * Holds -1 until the init block runs, then 1 if storage permission was granted at start-up and
     * 0 if not; setStoragePermissionStatus can overwrite it with any value.
     */
    var STORAGE_PERMISSION_STATUS: Int = -1
    override val countsCache: FileCountsListener = CountsCache
    val SORT_FILTER = "sortFilter"
    val FOLDER_ID = "folderId"
    private val DELETED_FILES_LIST = "deletedFilesList"
    /**
     * Maps a file key to either an absolute path String, filled in from the offline directory, or
     * a JioFile added by addOfflineFileToCache; isOfflineFile treats the two value types
     * differently.
     */
    private val offlineHashMap: HashMap<String, Any> = HashMap()
    private val mDbController: DbController by inject(named("DBService"))
    /**
     * Sort order passed to every list and query call; it is loaded from preferences once in init
     * and afterwards changed only through setCurrentSortType.
     */
    var mMimeSortTypeToPass: SortOrder = SortOrder.SORT_BY_DATE_CREATED
    var metadataErrorListener: JioErrorCallback? = null
    /**
     * Object members are set up in source order, so this block depends on offlineHashMap and the
     * injected context being declared above it; moving it higher would run
     * updateOfflineDirectoryList against an uninitialised map.
     */
    init {
        STORAGE_PERMISSION_STATUS = if (JioUtils.isStoragePermissionAllowed(mContext)) 1 else 0
        syncListners = HashSet<SyncListener>()
        updateOfflineDirectoryList()
        setSortfromPreference()
    }


    /**
     * Builds the change map that each sync listener gets: the affected parent keys, the changed
     * files, the operation and the update type string.
     */
    private fun addMetadataOperationWithFiles(
        jioFiles: ArrayList<JioFile>,
        operationType: FileOperation = FileOperation.none,
        updateType: String = ""
    ): HashMap<String, Any?> {
        val affectedParentKeys = getParentKeysForJioFiles(jioFiles)
        // For a move, the folder the files left is added to the affected keys so that both old and
        // new parents refresh; moveItems sets "lastParentKey" in additionalInfo before calling
        // here.
        if (operationType === FileOperation.move) operationType.additionalInfo?.get("lastParentKey")?.let { affectedParentKeys[it] =true }

        val infoMap = hashMapOf<String, Any?>(
            "kAffectedParentKeys" to affectedParentKeys,
            "kUpdatedFiles" to jioFiles,
            "kOperation" to operationType,
            "metadataUpdateType" to updateType
        )

        return infoMap
    }

    /**
     * Uses the map as a set of parent keys. Files with a null parentKey are skipped, and
     * duplicates collapse, so three files in folders A, A and B give {A=true, B=true}.
     */
    private fun getParentKeysForJioFiles(files: java.util.ArrayList<JioFile>): HashMap<String, Boolean> {

        val parentKeys = HashMap<String, Boolean>()
        for (file in files) {
            file.parentKey?.let { parentKeys[it] = true }
        }
        return parentKeys
    }

    private var mFileUpdateListener : FileChangeListener? =null



    /**
     * Turns a controller result bundle into a user-profile callback: a result type of
     * "JIOSERVICE_RESULT" means success, and any other value passes on the serialized exception,
     * which may be null. With no callback, nothing happens.
     */
    private fun onReResultOfVerifyAndUpdateUserProfile(
        rrd: Bundle,
        userProfileCallback: JioUser.SuccessListener?
    ) {
        if (userProfileCallback != null) {
            if ("JIOSERVICE_RESULT" == rrd.getString("JIOSERVICE_RESULT_TYPE")) {
                userProfileCallback.onSuccess()
            } else {
                userProfileCallback.onFault(rrd.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException?)
            }
        }
    }

    /**
     * Asks the drive API to run queued online operations. The anonymous listener reads
     * metadataErrorListener each time an error arrives, so a listener registered after this call
     * still receives later errors.
     */
    internal fun processOnlineOperation() {
        JioDriveAPI.performOnlineOperation(object : JioFile.OnErrorListener {
            // Errors are dropped when no error listener is registered.
            override fun onError(i: Int, type: String?) {
                metadataErrorListener?.onStatusReceived(i, type)
            }

            override fun onFault(ex: JioTejException?) {
                metadataErrorListener?.onException(ex)

            }
        }, mContext)
    }

    /**
     * Only lists that are actually ArrayList instances reach the file-update listener; other List
     * implementations are passed over without notice.
     */
    fun triggerFileHelperHookForDeletedObjects(files: List<JioFile>) {
         if(files is ArrayList)
           mFileUpdateListener?.onFileDelete(files)
    }

    /**
     * Stores the sort as an integer code: 9999 for date created, 9998 for date modified and 9997
     * for every other order. setSortfromPreference reads 9997 back as SORT_BY_NAME. The fixed file
     * counts are refreshed afterwards because they depend on the sort.
     */
    private fun saveSortInPreference(jx: SortOrder) {
        var sortInInt: Int =
         when (jx) {
             SortOrder.SORT_BY_DATE_CREATED -> 9999
             SortOrder.SORT_BY_DATE_MODIFIED -> 9998
             else -> 9997
         }
        AMPreferences.applyInt(mContext, "sort_type", sortInInt)
        CountsCache.refreshFixedFileCounts()
    }

    /**
     * With an empty metadata map, deltaSyncComplete skips the merge of extra "affectedParentKeys"
     * and only the keys derived from the files are sent.
     */
    fun addDeltaFilesToCache(fileColl: java.util.ArrayList<JioFile>) {
        val emptyMetadataKey: HashMap<String, Any> = HashMap()
        deltaSyncComplete(fileColl, emptyMetadataKey)
    }

    /**
     * Sent as a modify operation with update type "completed"; no folder counts are refreshed
     * here.
     */
    fun addFavouriteFilesToCache(fileColl: java.util.ArrayList<JioFile>) {
        sendUpdateToDeltaSyncListeners(
            fileColl, FileOperation.modify, "completed"
        )
    }

    /**
     * After listeners are told of the add, the count for the file's parent folder is refreshed; a
     * file without a parentKey refreshes no folder.
     */
    fun addAutoUploadFileToCache(jioFile: JioFile) {
        sendUpdateToDeltaSyncListeners(arrayListOf(jioFile), FileOperation.add, "completed")
        for (key in getParentKeysForJioFiles(arrayListOf(jioFile)).keys) {
            countsCache.folderUpdated(key)
        }
    }

    /**
     * The status is written onto FileOperation.offline before it is passed on, so listeners read
     * it as set to true. The map entry added here is a JioFile, not a path.
     */
    fun addOfflineFileToCache(jioFile: JioFile) {
        offlineHashMap[jioFile.fileKey] = jioFile
        val offline = FileOperation.offline
        offline.status = true
        sendUpdateToDeltaSyncListeners(arrayListOf(jioFile), offline, "completed")
    }

    /**
     * Removing a missing key has no effect, so calling this for an unknown id is harmless.
     */
    private fun removeOfflineFile(id: String) {
        if (offlineHashMap[id] != null) {
            offlineHashMap.remove(id)
        }
    }

    override fun removeOfflineFile(file: JioFile) {
        val objectKey = file.fileKey
        if (offlineHashMap[objectKey] != null) {
            offlineHashMap.remove(objectKey)
        }
    }

    /**
     * Rebuilds path entries from the files in the offline directory, taking the id as the text
     * before the first dot, so "abc.jpg.temp" is stored under "abc". A missing or existing String
     * entry is replaced with the absolute path, and a JioFile entry is kept. A directory that
     * cannot be listed leaves the map unchanged.
     */
    fun updateOfflineDirectoryList() {
        val offlineDirectory: File = JioUtils.getOfflineDirectory(mContext)
        val offlineFiles = offlineDirectory.listFiles()
        if (offlineFiles != null) {
            for (file in offlineFiles) {
                val id = file.name.split(".").first()
                val offlineFileObj: Any? = offlineHashMap[id]
                if (offlineFileObj is String && offlineFileObj != file || offlineFileObj == null) {
                    offlineHashMap[id] = file.absolutePath
                }
            }
        }
    }
    /**
     * Builds one change map and gives that same map instance to every registered listener. The
     * isFromDeltaSync flag is passed through to each listener unchanged.
     */
    private fun sendUpdateToDeltaSyncListeners(
        jioFiles: ArrayList<JioFile>,
        operationType: FileOperation,
        updateType: String,
        metadataKeys: HashMap<String, Any> = HashMap(),
        isFromDeltaSync: Boolean = false
    ) {
        val metadataKeysLocal = addMetadataOperationWithFiles(jioFiles, operationType, updateType)

        // When the caller supplies extra metadata, its "affectedParentKeys" value must be a
        // HashSet; it is copied into a list under that key, next to the "kAffectedParentKeys"
        // entry built from the files. A value of another type fails the cast.
        if (metadataKeys.size > 0) {
            val keys = ArrayList<Any?>()
            metadataKeys["affectedParentKeys"]?.let {
                keys.addAll(it as HashSet<*>)
                metadataKeysLocal["affectedParentKeys"] = keys
            }
        }

        syncListners?.forEach {
            Logger.debug("DELTASYNC", "metadataOperations = $metadataKeysLocal")
            it.deltaSyncComplete(jioFiles, metadataKeysLocal, isFromDeltaSync)
        }
    }

    /**
     * Marks the update with the type string "isFromDeltaSync", while the boolean flag stays at its
     * default. Listeners are told first, then each parent folder's count is refreshed, then the
     * fixed counts.
     */
    fun deltaSyncComplete(
        jioFiles: ArrayList<JioFile>,
        additionalInfo: HashMap<String, Any>
    ) {
        sendUpdateToDeltaSyncListeners(
            jioFiles, FileOperation.none, "isFromDeltaSync", additionalInfo
        )

        for (key in getParentKeysForJioFiles(jioFiles).keys) {
            countsCache.folderUpdated(key)
        }

        countsCache.refreshFixedFileCounts()
    }
    /**
     * Reverses saveSortInPreference's codes. When no value is stored, the default 9999 gives date
     * created, and any code other than 9998 or 9999 gives SORT_BY_NAME.
     */
    private fun setSortfromPreference() {
        val sortType: Int = AMPreferences.getIntOrDefault(mContext, "sort_type", 9999)

        mMimeSortTypeToPass = when (sortType) {
            9998 -> SortOrder.SORT_BY_DATE_MODIFIED
            9999 -> SortOrder.SORT_BY_DATE_CREATED
            else -> SortOrder.SORT_BY_NAME
        }
    }

    val jioController: JioController
        get() = mController

    /**
     * Writes only the preferences; mMimeSortTypeToPass keeps its current value until
     * setCurrentSortType is called, because the preference is read back only in init.
     */
    fun resetSortInPreference() {
        AMPreferences.applyString(mContext, sort_key, SortOrder.SORT_BY_DATE_CREATED.toString())
        AMPreferences.applyInt(mContext, "sort_type", 9999)
    }

    /**
     * Paged folder listing: sqlOffset and limit are passed straight to the controller together
     * with the current sort.
     */
    fun fetchJioFileListFromCache(type: FileFilterType, folderId: String, sqlOffset: Long, limit: Int, callback: JioFile.OnFileListListener) {
        mController.getJioFileListForFolder(folderId, type, mMimeSortTypeToPass, sqlOffset, limit, callback)
    }

    /**
     * Turns the folder key into both a filter type and a mime filter, then queries from offset 0
     * with a fixed limit of 1000000, with its other fixed arguments.
     */
    fun fetchFilesBasedOnFolderKey(key: String, callback: JioFile.OnFileListListener) {
        val mimeSortToPass = mMimeSortTypeToPass
        val mimeFilterType = Utility.jioFileFilterTypeForStringKey(key)
        val filter = Utility.getMimeTypeFromFolderKey(key)
        mController.queryFiles(mimeFilterType, filter, mimeSortToPass, 0L, callback, 0, 1000000, -1L, "DESC")
    }

    fun getJioFileListForHomeScreen(
        folderID: String,
        filterByMime: FileFilterType,
        sort: SortOrder,
        sqlOffset: Long,
        callback: JioFile.OnFileListListener
    ) {
        // Only exceptions thrown while the call runs are caught. They reach the callback as a new
        // JioTejException without details, so the cause is seen only in the stack trace.
        try {
            mController.getJioFileListForHomeScreen(folderID, filterByMime, sort, sqlOffset, callback)
        } catch (e: Exception) {
            callback.onFault(JioTejException())
            e.printStackTrace()
        }
    }

    fun setDataInCache(jioFile: JioFile, filterType: FileFilterType) {

      }

    /**
     * The empty check returns before a receiver is built or the controller is called. The
     * file-update listener hears only of a successful result that holds at least one file;
     * failures and empty lists end silently.
     */
    private fun deleteFiles(fileIds: ArrayList<String>) {
        if (fileIds.isEmpty()) {
            return
        }
        val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
        resultReceiver.setReceiver { _, resultData ->
            if ("JIOSERVICE_RESULT" == resultData.getString("JIOSERVICE_RESULT_TYPE")) {
                val resultFiles: java.util.ArrayList<JioFile>? = resultData.getParcelableArrayList("JIOSYSTEM_FILE_OBJ")
                // The operation time is read but its value is not used.
                resultData.getLong("operation_time")
                if (resultFiles != null && !resultFiles.isEmpty()) {
                    Logger.debug("deleteFiles", "fileList.size(): " + resultFiles.size)
                    mFileUpdateListener?.onFileDelete(resultFiles)
                }
            }
        }

        mController.deleteFiles(fileIds, resultReceiver)
    }

    /**
     * Returns the in-memory sort, which may differ from the stored preference after
     * resetSortInPreference.
     */
    override val currentSortType: SortOrder
        get() = mMimeSortTypeToPass

    override fun searchFilesFromDB(searchQuery: String, sqlOffset: Long, callback: JioFile.OnFileListListener, isFromVoiceSearch: Boolean) {
        mController.searchFiles(searchQuery, sqlOffset, callback, isFromVoiceSearch)
    }

    /**
     * Writes the spotlight setting straight through the database controller, with no result
     * callback, unlike updateSpotlightNotificationSetting.
     */
    fun updateSpotlightNotification(isSpotlightEnable: Boolean, mJioUser: JioUser) {
        mDbController.updateSpotlightSetting(isSpotlightEnable,mJioUser)
    }

    fun updateSpotlightNotificationSetting(
        isSpotlightEnable: Boolean,
        iSpotlightSettingUpdatedCallback: JioUser.SuccessListener
    ) {
        // The request is made on the io dispatcher, while the receiver is built with a main-looper
        // handler for the callback.
        CoroutineScope(AppDispatchers.io).launch {
            val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
            resultReceiver.setReceiver { resultCode, resultData ->
                // 45678 is the result code of a successful update
                if (resultCode == 45678) {
                    iSpotlightSettingUpdatedCallback.onSuccess()
                } else {
                    // A missing exception in the bundle reaches onFault as null.
                    iSpotlightSettingUpdatedCallback.onFault(
                        if (resultData.getSerializable("JIOSERVICE_EXCEPTION") != null)
                            resultData.getSerializable("JIOSERVICE_EXCEPTION") as JioTejException
                        else null
                    )
                }
            }
            mController.setSpotlightNotification(isSpotlightEnable, resultReceiver)
        }
    }

    //to fetch more detail's of a particular file
    override fun getFileMetaForObjectKey(objectKey: String, callback: JioFile.FileMetaCallback) {
        // An empty key returns without calling the callback. Otherwise the locally known file is
        // used first, and the metadata request goes out only when the controller has no file for
        // the key.
        if (!TextUtils.isEmpty(objectKey)) {
            val jioFile: JioFile? = mController.getJioFileByKey(objectKey)
            if (jioFile == null) {
                mController.getMetadataForObject(objectKey).subscribe({ aJioFile: JioFile? ->
                    // A null result leaves the callback uncalled.
                    if (aJioFile != null) {
                        callback.onFileMetaReceived(aJioFile)
                    }
                }, { bThrowable: Throwable? ->
                    callback.onFault(bThrowable as JioTejException)
                })
            } else {
                callback.onFileMetaReceived(jioFile)
            }
        }
    }

    /**
     * Resolves the Uri with the repository's own injected context.
     */
    override fun getPath(uri: Uri): String? {
        return JioUtils.getPath(mContext, uri)
    }

    /**
     * Passes null to the database query, with no filter argument.
     */
    override fun fetchRecentFiles(): java.util.ArrayList<JioFile> {
        return mDbController.getRecentFiles(null)
    }

    /**
     * Resolves the folder key in the same way as fetchFilesBasedOnFolderKey, but returns the list
     * synchronously instead of through a callback.
     */
    override fun fetchFolderList(folderKey: String): java.util.ArrayList<JioFile> {
        val mimeSortToPass = mMimeSortTypeToPass
        val parentKeyType = Utility.jioFileFilterTypeForStringKey(folderKey)
        val filter = Utility.getMimeTypeFromFolderKey(folderKey)
        return mController.getFilesFromFolder(parentKeyType, filter, mimeSortToPass)
        }

    override fun fetchJioFilesForFileIds(fileIds: ArrayList<String>): ArrayList<JioFile> {
        return mController.getFilesByIds(fileIds)
    }

    override fun getUploadQueueStatus(): Boolean {
        return mController.isUploadQueueActive()
    }

    /**
     * Files in a private folder are looked up in the paginated store and downloaded by thumbnail
     * and file path, with empty strings when either is null. A file not found there is neither
     * downloaded nor returned. Other files are downloaded by id, and the controller supplies the
     * returned file.
     */
    override fun takeActionForFileDownload(fileId: String): JioFile? {
        val isPrivateObject = PaginatedRepository.paginateDataStore?.isPrivateFolderObject(fileId) ?: false
        val jioFile: JioFile?
            if (isPrivateObject) {
                jioFile = PaginatedRepository.paginateDataStore?.getJioFileFromObjectKey(fileId)

                if (jioFile != null) {
                    mController.downloadFile(jioFile.thumbnail ?: "", jioFile.filePath ?: "", isPrivateObject)
                }
            } else {
                jioFile = mController.downloadFile(fileId)
            }
        return jioFile
    }

    fun verifyBackupMobileNumber(
        context: Context,
        backupPhone: String,
        email: String,
        userProfileCallback: JioUser.SuccessListener
    ) {
        // Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, such as the main thread. The context parameter is not used.
        val resultReceiver = JioResultReceiver(Handler())
        resultReceiver.setReceiver { _, resultData ->
            onReResultOfVerifyAndUpdateUserProfile(resultData, userProfileCallback)
        }
        mController.verifyBackupMobileNumber(backupPhone, email, resultReceiver)
    }


    /**
     * Calls the private String overload, so only the entry whose key equals objectKey is removed.
     */
    fun deleteOfflineFiles(objectKey: String) {
        removeOfflineFile(objectKey)
    }

    fun getStoragePreviousStoragePermissionStatus(): Int {
        return STORAGE_PERMISSION_STATUS

    }

    fun fetchSearchFileResults(searchText: String): ArrayList<JioFile> {
        return mDbController.searchFiles(mContext, searchText)
    }

    fun setStoragePermissionStatus(i: Int) {
        STORAGE_PERMISSION_STATUS = i
    }

    /**
     * True only for a String path entry without ".temp" in it: "/x/abc.jpg" counts,
     * "/x/abc.jpg.temp" does not, and a JioFile entry from addOfflineFileToCache returns false.
     */
    fun isOfflineFile(fileKey: String): Boolean {
        val fileObj = offlineHashMap[fileKey]
        return fileObj != null && fileObj is String && !(fileObj as String).contains(".temp")
    }

    /**
     * Returns the live map rather than a copy, so changes by the caller affect every later offline
     * check.
     */
    fun getOfflineMap(): HashMap<String, Any> {
        return offlineHashMap
    }

    /**
     * Updates memory and preferences together, which also refreshes the fixed counts.
     */
    fun setCurrentSortType(sortType: SortOrder) {
        mMimeSortTypeToPass = sortType
        saveSortInPreference(sortType)
    }

    /**
     * The parameters go straight to the drive API with the repository's context.
     */
    override fun requestFileUpload(
        fileUri: List<Uri>,
        parentID: String,
        isAppRoot: Boolean,
        uploadTrigger: Int,
        deviceName: String?,
        deviceMetaData: String?,
        isScreenCardOperation: Boolean
    ) {
        Logger.debug("requestFileUpload", "fileUri: $fileUri")
        JioDriveAPI.requestFileUpload(mContext, fileUri, parentID, isAppRoot,
            uploadTrigger,deviceName,deviceMetaData,
            isScreenCardOperation)
    }



    //cancel upload
    override fun cancelAllUploadItems() {
        // Each upload control call is started on the io dispatcher and returns at once; callers
        // are not told when it finishes.
        GlobalScope.launch(AppDispatchers.io) {
            mController.cancelUpload2(null)
        }
    }


    //pause upload
    override fun pauseAllUploadItems() {
        GlobalScope.launch(AppDispatchers.io) {
            mController.pauseUploads(true)
        }
    }

    override fun resumeUploadItems() {
        GlobalScope.launch(AppDispatchers.io) {
            mController.uploadManager.resumeUpload(false, null)
        }
    }

    override fun performShareActionForFile(fileIds: ArrayList<String>, callback: ResultCallback<String>) {
        mController.getPublicLinks(fileIds, callback)
    }

    override fun getShareUrlLink(
        objectKey: String,
        actionType: String?,
        folderId: String?,
        shareType: String,
        callback: ResultCallback<String>
    ) {
        mController.getSharedLink(objectKey, actionType, folderId, shareType, callback)
    }

    override fun setOfflineAccess(selectedEntry: List<String>, offlineToBe: Boolean, callback: ResultCallback<JioFile>) {
        // The requested status is written onto FileOperation.offline before the request, and the
        // receiver passes that value to every listener update.
        val ky = FileOperation.offline
        ky.status = offlineToBe

        GlobalScope.launch(AppDispatchers.main) {
            val receiver = JioResultReceiver(Handler())
            // Tracks file keys already reported as downloaded during this call, so a repeated
            // DOWNLOADED result for the same file returns before the callback and listeners run
            // again.
            val flags = HashMap<String, Boolean>()
            receiver.setReceiver { _, resultData ->
                if ("JIOSERVICE_RESULT" == resultData.getString("JIOSERVICE_RESULT_TYPE")) {
                    val fileObj: JioFile? = resultData.getParcelable("JIOSYSTEM_FILE_OBJ")

                    if (fileObj != null) {
                        if (offlineToBe) {
                            updateOfflineDirectoryList()
                            // An offline request reports "initiated" until the file shows as
                            // downloaded. Only then are the callback, the offline count refresh
                            // and a "completed" update sent.
                            if (JioUtils.getFileOfflineStatus(mContext, fileObj) == JioFile.DownloadState.DOWNLOADED.value) {
                                if (flags[fileObj.fileKey] != null && flags[fileObj.fileKey]!!) {
                                    return@setReceiver
                                } else {
                                    flags[fileObj.fileKey] = true
                                }
                                Logger.debug("setOfflineAccess", "file ${fileObj.filePath} Downloaded")
                                callback.onResult(fileObj)
                                JioUtils.offlineList.clear()
                                val mimeTypes = HashSet<String>()
                                mimeTypes.add(FileFilterType.FILTER_BY_OFFLINE.toString())
                                CountsCache.refreshFixedFileCountsForMime(mimeTypes)
                                sendUpdateToDeltaSyncListeners(arrayListOf(fileObj), ky, "completed")
                            } else {
                                sendUpdateToDeltaSyncListeners(arrayListOf(fileObj), ky, "initiated")
                            }
                        } else {
                            // Removing offline access sends "initiated" and then "completed" right
                            // away, with the callback, the map removal and the count refresh in
                            // between.
                            sendUpdateToDeltaSyncListeners(arrayListOf(fileObj), ky, "initiated")
                            callback.onResult(fileObj)
                            JioUtils.offlineList.clear()
                            removeOfflineFile(fileObj)
                            val mimeTypes = HashSet<String>()
                            mimeTypes.add(FileFilterType.FILTER_BY_OFFLINE.toString())
                            CountsCache.refreshFixedFileCountsForMime(mimeTypes)
                            sendUpdateToDeltaSyncListeners(arrayListOf(fileObj), ky, "completed")

                        }
                    }
                }else {
                    // Every result whose type is not "JIOSERVICE_RESULT" is reported with this
                    // fixed message, whatever the cause.
                    callback.onFault("Not enough free space")
                }
            }
            mController.startOfflineOperationIfMounted(ArrayList<String>(selectedEntry), offlineToBe, receiver, false)
            // Runs right after the offline request is started, not after its result arrives.
            processOnlineOperation()

        }
    }

    fun removeSdkEventHelperListener(sdkEventListner: ISdkEventInterface.SdkEventListner) {
            JioDriveAPI.removeSdkEventHelperListener(mContext,sdkEventListner)
    }

    /**
     * Listeners are added but never removed here, so each one registered keeps receiving updates.
     */
    override fun setSyncListner(listener: SyncListener) {
        syncListners?.add(listener)
    }

    fun syncCompleteForParentKey(parentKey: String?, jioFiles: ArrayList<JioFile>) {
        syncListners?.forEach {
            it.syncCompleteWithParentKeys(parentKey,jioFiles)
        }
    }

    fun getDELETED_FILES_LIST(): String {
        return DELETED_FILES_LIST
    }

    /**
     * Replaces any earlier listener; only one file-update listener is held at a time.
     */
    fun registerForFileUpdate(fileUpdateListener: FileChangeListener) {
        mFileUpdateListener =fileUpdateListener
    }

    /**
     * Replaces any earlier error listener; processOnlineOperation forwards errors to whichever is
     * set when they arrive.
     */
    override fun registerForErrorListener(errorListener: JioErrorCallback) {
        metadataErrorListener = errorListener
    }

    /**
     * The only change sent here with isFromDeltaSync set to true; no counts are refreshed.
     */
    fun deleteFileFromDeltaSync(deletedFilesList: java.util.ArrayList<JioFile>) {
        sendUpdateToDeltaSyncListeners(
            deletedFilesList,
            FileOperation.delete,
            "completed",
            HashMap<String, Any>(),
            true
        )
    }

    override fun performForceSync() {
       JioDriveAPI.triggerDeltaSync(mContext)
    }

    override fun triggerDeltaSync() {
        performForceSync()
    }

    override fun isNetworkConnected(): Boolean {
        return NetworkUtils3.isConnectedNow(mContext)
    }

    override fun isWifiConnected(): Boolean {
        return NetworkUtils3.isWifiConnected(mContext)
    }

    override fun isCellularConnected(): Boolean {
        return NetworkUtils3.isMobileConnected(mContext)
    }

    /**
     * Returns an empty string when no user details are stored.
     */
    override fun appRootFolderKey(): String =
        JioUtils.fetchUserDetails(mContext)?.region.orEmpty()

    override fun createFolder(
        parentFolderKey: String,
        folderName: String,
        callback: ResultCallback<JioFile>
    ) {
        // "allfiles" is the screens' name for the root folder (Cloud Files).
        mController.createFolder(
            Utility.jioFileFilterTypeForStringKey(if (parentFolderKey == "allfiles") appRootFolderKey() else parentFolderKey), folderName,
            callback)
    }

    override fun downloadFile(
        fileDownloadUrl: String,
        fileObjectName: String,
        showDownloadNotification: Boolean
    ) {
        mController.downloadFile(fileDownloadUrl, fileObjectName,showDownloadNotification)
    }

    override fun getPlaybackUrl(
        urlToFire: String,
        callback: JioFile.PlaybackUrlCallback,
        viewMode:String?
    ) {
        // The controller returns the result bundle synchronously, so the callback runs on the
        // caller's thread before this method returns.
        val rrd = mController.getPlaybackUrl(urlToFire,viewMode)
        if ("JIOSERVICE_RESULT" == rrd.getString("JIOSERVICE_RESULT_TYPE")) {
            val url = rrd.getString("PLAYBACK_URL")
            callback.onPlaybackUrl(url)
        } else {
            // A missing or non-JioTejException value under "JIOSERVICE_EXCEPTION" is reported as a
            // new JioTejException.
            callback.onFault((rrd.getSerializable("JIOSERVICE_EXCEPTION") as? JioTejException) ?: JioTejException())
        }
    }

    /**
     * Returns null when either settings singleton is unavailable.
     */
    override fun getSettingsMap(): ConcurrentHashMap<DriveConstants.SettingKey, Any>? {
        val currentSetting: CopyOnWriteArrayList<SettingModel>? =
            SharedSettingManager.getInstance()?.getCurrentAppSettings(mContext)
        return SettingHelper.getInstance()?.getCurrentSetting(currentSetting)
    }

    override fun getUploadQueue(listener: ISdkEventInterface.UploadQueueRequestCallbackListener) {
        JioDriveAPI.getUploadQueue(mContext, listener)
    }

    override fun renameFile(fileID: String, newName: String) {
        // The whole rename runs on the io dispatcher: the database is updated first, then the file
        // store is refreshed and online and batch sync started, and listeners get "initiated"
        // last. renameFile must return a non-null list, because the list is dereferenced with !!.
        GlobalScope.launch(AppDispatchers.io) {
            val fileIDList = ArrayList<String>()
            fileIDList.add(fileID)
             val listOfRenamedOrUpdatedItems = mDbController.renameFile(fileID, newName)
            mController.refreshFileStore()
            processOnlineOperation()
            mController.triggerBatchSync()
            val fileList = ArrayList<JioFile>()
            fileList.addAll(listOfRenamedOrUpdatedItems!!)
            sendUpdateToDeltaSyncListeners(fileList, FileOperation.modify, "initiated")

        }
    }

    override fun getJioFileFromObjectKey(objectKey: String): JioFile? {
        return mController.getJioFileByKey(objectKey)
    }

    /**
     * The controller first resolves the selected ids to files. On success their keys go to the
     * private deleteFiles, online operations run, and listeners get a "completed" delete with
     * those files. The selection-limit flag is not used.
     */
    override fun deleteFiles(selectedEntries: List<String>,selectionLimitForDeleteOperation: Boolean) {
        val deletedCloudFile: ArrayList<String> = ArrayList()

        val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
        resultReceiver.setReceiver { _, resultData ->
            if ("JIOSERVICE_RESULT" == resultData.getString("JIOSERVICE_RESULT_TYPE")) {

                val resultFiles: java.util.ArrayList<JioFile>? =
                    resultData.getParcelableArrayList("JIOSERVICE_GET_FILES")

                // The key list is created once per call, so a second result for the same call
                // would add its keys to those collected before.
                resultFiles?.let {
                    for (file in it)
                        deletedCloudFile.add(file.fileKey)
                }

                deleteFiles(deletedCloudFile)

                processOnlineOperation()
                if (resultFiles != null) {
                    sendUpdateToDeltaSyncListeners(
                        resultFiles,
                        FileOperation.delete,
                        "completed"
                    )
                }
            }
        }

        mController.sendFilesByIds(ArrayList(selectedEntries), resultReceiver)

    }

    override fun setFavouriteAccess(
        selectedEntry: List<String>,
        status: Boolean
    ): Boolean {

        val ky = FileOperation.favourite
        ky.status = status

        var jioFiles: List<JioFile>
            val oparetionSetValue =
            if (status) {
                FileEntry.FileOperation.OPERATION_FAVOURITE
            } else {
                FileEntry.FileOperation.OPERATION_UNFAVOURITE
            }

        // The controller call returns the updated files synchronously. The file list is refreshed,
        // online operations are processed and the batch sync started for the queued ones (as after
        // a delete or a move) before listeners hear of it.
        jioFiles = mDbController.applyOperationToFiles(oparetionSetValue, selectedEntry,status,null)

        mController.refreshFileStore()

        processOnlineOperation()
        mController.triggerBatchSync()


        val files = ArrayList<JioFile>()
        files.addAll(jioFiles)


        sendUpdateToDeltaSyncListeners(files, ky, "initiated")

        // True when the database updated at least one file.
        return jioFiles.size>0
    }

    override fun isFileNameExists(folderKey: String, fileName: String, fileType: String): Boolean {
       return mDbController.fileExists(folderKey, fileName, fileType)
    }

    override fun moveItems(
        jioFiles: java.util.ArrayList<JioFile>,
        parentFolderKey: String,
        fileList_size: Long,
        callback: ResultCallback<String>
    ) {
        // The first file's parent is taken as the folder the whole group leaves, so jioFiles must
        // not be empty. A null parentKey becomes an empty string.
        val lastParentKey = jioFiles[0].parentKey.orEmpty()
        Logger.debug("moveItems", "parentFolderKey = $parentFolderKey, jioFiles = ${jioFiles.size}")

        val resultReceiver = JioResultReceiver(Handler(Looper.getMainLooper()))
        resultReceiver.setReceiver { _, resultData ->
            if ("JIOSERVICE_RESULT" == resultData.getString("JIOSERVICE_RESULT_TYPE")) {
                val resultFiles =
                    resultData.getParcelableArrayList<JioFile>("JIOSYSTEM_FILE_OBJ")
                resultData.getLong("operation_time")

                // Counts for both the old and the new folder are refreshed before the callback
                // reports "Success".
                countsCache.folderUpdated(lastParentKey)
                CountsCache.folderUpdated(parentFolderKey)
                callback.onResult("Success")

                processOnlineOperation()

                mController.refreshFileStore()

                // additionalInfo is set before the update is sent, so
                // addMetadataOperationWithFiles adds lastParentKey to the affected parent keys.
                val ky = FileOperation.move
                ky.additionalInfo = HashMap()
                ky.additionalInfo?.put("lastParentKey", lastParentKey)
                ky.additionalInfo?.put("newParentKey", parentFolderKey)
                if (resultFiles != null) {
                    sendUpdateToDeltaSyncListeners(resultFiles, ky, "completed")
                }
            } else {
                callback.onResult("Fail")
            }
        }

        // The controller gets only the size and the target folder, not the file list;
        // processOnlineOperation runs here right away and again when a successful result arrives.
        mController.moveFileToFolder2(fileList_size, parentFolderKey, resultReceiver)
        processOnlineOperation()
    }

    /**
     * These three calls pass the repository's context to the upload repository along with the
     * media types.
     */
    fun fetchRecentFilesToUpload(filterType: Array<MediaType>): ArrayList<MediaItem> {
        return mUploadRepository.fetchRecentFilesToUpload(mContext, filterType)
    }

    fun fetchLocalFilesForUpload(types: Array<MediaType>): ArrayList<LocalMediaFolder> {
        return mUploadRepository.fetchLocalFilesForUpload(mContext, types)
    }

    override fun fetchLocalFilesForGallery(types: Array<MediaType>, callBack: JioFile.OnSharedItemsListener) {
        mUploadRepository.fetchLocalFilesForGallery(mContext,types, callBack)
    }

    override fun addSDKEventListener(sdkEventListner: ISdkEventInterface.SdkEventListner) {
        JioDriveAPI.addSdkEventHelperListener(mContext,sdkEventListner)
    }

    /**
     * Hands the keys to the database controller's touchFileKeys.
     */
    override fun insertDataRecentFiles(fileIds: java.util.ArrayList<String>) {
        mDbController.touchFileKeys(fileIds)
    }

    override fun sendCreateNewFolderUpdate(jioFile: JioFile) {
        // Sent as a completed add; unlike addAutoUploadFileToCache, it does not refresh folder
        // counts.
        sendUpdateToDeltaSyncListeners(arrayListOf(jioFile), FileOperation.add, "completed")
    }

    suspend fun fetchScreenCards(
        moduleName: String,
        screenName: String,
        version: String,
        isBulk: Boolean
    ): Outcome<String, Any?>? {
        // One timestamp per module, so module "home" reads and writes
        // "TIMESTAMP_FOR_SCREENCARD_home". Both request types store it on success, but only the
        // bulk request sends it.
        val timeStampKey = "TIMESTAMP_FOR_SCREENCARD_$moduleName"
        val serviceRequests = if(isBulk) {
            // AMPreferences.getLong returning Long.MIN_VALUE means no timestamp is stored, and "0"
            // is sent instead.
            val timestamp:String= if (AMPreferences.getLong(mContext, timeStampKey) != Long.MIN_VALUE) {
                AMPreferences.getLong(mContext, timeStampKey).toString()
            } else {
                "0"
            }
            // In bulk mode the stored timestamp goes out as If-Modified-Since, together with the
            // module and version headers.
            val headerParams = ConcurrentHashMap<String, Any>().apply {
                this["If-Modified-Since"] = timestamp
                this["X-SCREEN"] = moduleName
                this["X-VERSION"] = version
            }

            val servicesUrlParamsMap = HashMap<String, Any>().apply {
                this["bulk_screen_cards_headermap"] = headerParams
            }

            CallRequest(
                "JIO_SDK_MODULE",
                "get_bulk_screen_card_url_service",
                DataSourceType.NETWORK,
                servicesUrlParamsMap
            )
        }else{
            // A single-screen request sends only the app name header, with the module and screen
            // names as parameters; version and timestamp are not sent.
            val appName = AppUrls.instance.iDAMAppName

            val headerParams = ConcurrentHashMap<String, Any>().apply {
                this["app-name"] = appName
            }

            val servicesUrlParamsMap = HashMap<String, Any>().apply {
                this["screen_card_headermap"] = headerParams
                this["moduleName"] = moduleName
                this["screenName"] = screenName
            }

            CallRequest(
                "JIO_SDK_MODULE",
                "get_screen_card_url_service",
                DataSourceType.NETWORK,
                servicesUrlParamsMap
            )


        }

       val flow = NetworkRequestRunner.executeRequest<ApiResult<Any?>>(serviceRequests)
      // The deferred turns the handler callbacks into a single suspended result, and whichever
      // handler completes it first decides the returned outcome.
      val outcomeDeferred = CompletableDeferred<Outcome<String, Any?>>()
        flow?.handleSuccess {
            // The current time is stored only on success, so a failed call sends the earlier
            // timestamp again next time. A success with a null body still updates the timestamp
            // but returns an empty string with an exception.
            AMPreferences.applyLong(mContext, timeStampKey, System.currentTimeMillis())
            outcomeDeferred.complete(if (it != null) Outcome(it.toString(), null) else Outcome("", JioTejException()))
        }
        // The API error's exception is returned unchanged with an empty string.
        flow?.handleApiError { exception, _ -> outcomeDeferred.complete(Outcome("", exception)) }
        flow?.handleNetworkError {
            // A connection failure is reported with the no-connection code (100) the screens read.
            val exception = JioTejException()
            exception.code = "100"
            exception.error = it.message
            outcomeDeferred.complete(Outcome("", exception))
        }

        return outcomeDeferred.await()
    }

    override fun getFileMetadataForFilePath(
        sourceFolder: String,
        fileName: String
    ): JioFile? {
        // Returns null without a database lookup when either the folder or the file name is empty.
        return if(!TextUtils.isEmpty(sourceFolder) && !TextUtils.isEmpty(fileName))
            mDbController.getFileByName(sourceFolder,fileName) else null
    }

    override val networkStateAsObservable: BehaviorSubject<Boolean>?
        get() {
            // Each read builds a new factory to get the network monitor's observable.
            val environment = ModuleFactoryProvider()
            // Null when the factory returns no network status holder.
            return environment.createNetworkStatusHolder(mContext)?.networkStateAsObservable
        }
}
