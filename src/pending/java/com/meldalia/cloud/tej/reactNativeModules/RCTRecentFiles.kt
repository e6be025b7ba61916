/*
 * Turns a file helper's recent-file callbacks into per-category card updates for the image, video,
 * audio and application cards. Each card is a subclass instance registered in the shared
 * rctRecentClassMap under its category key, and every hook callback finds its target there by MIME
 * key. Slots 0 to 3 in the sparse arrays stand for image, video, audio and application.
 * getRecentFiles loads at once after the initial sync, or else flags its slot so
 * onInitSyncCompleted can replay the load. sendevents trims a loaded list and emits it as
 * FileModel lists on an IO coroutine, cancelling the previous emission.
 */
package com.meldalia.cloud.tej.reactNativeModules

import android.app.Activity
import android.content.Context
import android.util.Log
import android.util.SparseBooleanArray
import com.galsavik.coresdk.service.manager.PermissionManager
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.frag.bean.LocalFile
import com.meldalia.cloud.tej.client.frag.holder.AnimatableViewHolder
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.FilesHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.DataSource
import io.reactivex.disposables.Disposable
import unnamed.FileFilterType
import unnamed.FileItemListener
import unnamed.FileModel
import unnamed.FileType
import unnamed.HomeCardEvent
import unnamed.LogUtils
import unnamed.MutableSharedStream
import unnamed.ResourceIds
import unnamed.UploadEventBus
import unnamed.UploadState
import kotlin.math.min

abstract class RCTRecentFiles(reactContext: Context) : DataSource {
    /**
     * Used only by the image card in sendevents, holding the last emitted list so an equal list is
     * not emitted again.
     */
    var lastRecentFileList: MutableList<IFile>? = null
    /**
     * The latest sendevents coroutine, kept so the next call can cancel it before launching.
     */
    var job: Job? = null
    private val compositeDisposable = CompositeDisposable()
    /**
     * Lets only one sendevents body run at a time, so the shared map write and the
     * lastRecentFileList updates never interleave.
     */
    private val mutex = Mutex()
    /**
     * Per-instance flags read by the hook's filesLoadingStart, using the same slot numbers as
     * getIndexForMimeTime.
     */
    var sparseBooleanArray = SparseBooleanArray()

    /**
     * Click handling shared by the cards; it touches only analytics and the open-with action,
     * never the lists.
     */
    inner class RecentFileClickListener : FileItemListener {
        override fun onItemClicked(
            position: Int,
            holder: AnimatableViewHolder?,
            isChecked: Boolean
        ) {
            JioAnalyticUtil.postRecentFilesTap(mContext)
        }

        // Only document-type files go further; other types and null files are ignored.
        override fun onDocFileClicked(position: Int, file: IFile?) {
            if (file == null) {
                return
            }
            val fileMimeType = file.fileMimeType
            if (fileMimeType != null && isMimeTypeDoc(fileMimeType)) {
                // A status of 0 from PermissionManager is the only case that opens the file; any
                // other status does nothing here.
                if (PermissionManager.getPermissionStatus(
                        currentActivity,
                        PermissionManager.PermissionCategory.STORAGE
                    ) == 0
                ) {
                    SdkWrapper.getInstance()!!.fileHelper!!.takeActionForOpenWith(
                        currentActivity,
                        file,
                        ResourceIds.action_open_with
                    )
                }
            }
        }
    }


    /**
     * Called through rctRecentClassMap, so the instance registered for a category gets the call,
     * not always the instance that owns the hook.
     */
    abstract fun refreshData(list: List<IFile>?, zFetchAgain: Boolean)
    abstract fun onFileDelete(file: IFile?)
    abstract fun onFileUploadComplete(file: IFile?)
    open fun onFileRenamed(fileID: String, name: String) {}
    abstract fun filesLoadingStart()
    abstract fun getUpdateEventName(): HomeCardEvent
    abstract fun getMIMEType(): String?

    var mFileHelperHook: FilesHelper.FileListHookBase? = null
    var mRecentFilesClickListener: FileItemListener =
        RecentFileClickListener()
    /**
     * Meant as the count argument to sendevents; with 9, a list of 12 files is cut to its first 9.
     */
    val MAX_COUNT = 9

    init {
        init(reactContext)
    }

    /**
     * Every instance adds its own hook, but each callback routes through the shared map, so one
     * event can reach the same registered card once for each live hook.
     */
    private fun attachHookToHelper() {
        mFileHelperHook = object : FilesHelper.FileListHookBase() {
            // The deleted file's mimeType string is the map key; files whose key has no registered
            // card are dropped.
            override fun onFileDelete(i: IFile?, i1: Int, b: Boolean) {
                val mime: String? = i?.mimeType
                if (rctRecentClassMap[mime] != null) {
                    rctRecentClassMap[mime]?.onFileDelete(i)
                }
            }

            override fun onUploadCompleted(
                uploadFile: UploadFile?,
                iFile: IFile?,
                j: Int,
                j1: Int,
                z: Boolean,
                z1: Boolean,
                b: Boolean
            ) {
                val mime: String? = iFile?.mimeType
                if (rctRecentClassMap[mime] != null) {
                    rctRecentClassMap[mime]?.onFileUploadComplete(iFile)
                }
            }

            override fun onUploadError(uploadFile: UploadFile?, i: Int) {
                SdkWrapper.getInstance()!!.fileHelper!!.isFixedMenuList
            }

            override fun onFetchUploadQueue(list: List<UploadFile>?, z: Boolean) {

            }

            // Checks slots in the order image, video, application, audio and notifies only the
            // first flagged card; the !! means a flagged category must already be registered.
            override fun filesLoadingStart() {
                if (sparseBooleanArray.get(0)) {
                    rctRecentClassMap["image"]!!.filesLoadingStart()
                } else if (sparseBooleanArray.get(1)) {
                    rctRecentClassMap["video"]!!.filesLoadingStart()
                } else if (sparseBooleanArray.get(3)) {
                    rctRecentClassMap["application"]!!.filesLoadingStart()
                } else if (sparseBooleanArray.get(2)) {
                    rctRecentClassMap["audio"]!!.filesLoadingStart()
                }
            }

            override fun onFileRenamed(fileId: String?, name: String?, mimeType: String?) {
                if (rctRecentClassMap[mimeType] != null && fileId != null && name != null) {
                    rctRecentClassMap[mimeType]?.onFileRenamed(fileId, name)
                }
            }

            // Reloads all four categories only when the sync-complete preference is true; each
            // call still goes through getRecentFiles, which defers if the initial sync flag is
            // false.
            override fun onSyncCompleted() {
                if (isSyncCompleted) {
                    getRecentFiles(
                        0,
                        "photosfiles_fixed",
                        FileFilterType.MIME_TYPE_IMAGE
                    )
                    getRecentFiles(
                        1,
                        "videosfiles_fixed",
                        FileFilterType.MIME_TYPE_VIDEO
                    )
                    getRecentFiles(
                        2,
                        "audiofiles_fixed",
                        FileFilterType.MIME_TYPE_AUDIO
                    )
                    getRecentFiles(
                        3,
                        "othersfiles_fixed",
                        FileFilterType.MIME_TYPE_APPLICATION
                    )
                }
            }

            // Replays only the loads that getRecentFiles deferred; setRefreshUpdateListener clears
            // a category's flag, so a slot is replayed only if it was deferred after that card
            // registered.
            override fun onInitSyncCompleted() {
                LogUtils.debug(
                    TAG,
                    "outside if isInitialSyncCompleted $isSyncCompleted"
                )
                if (onInitSyncCallFetchRequired[0, false]) {
                    getRecentFiles(
                        0,
                        "photosfiles_fixed",
                        FileFilterType.MIME_TYPE_IMAGE
                    )
                }
                if (onInitSyncCallFetchRequired[1, false]) {
                    getRecentFiles(
                        1,
                        "videosfiles_fixed",
                        FileFilterType.MIME_TYPE_VIDEO
                    )
                }
                if (onInitSyncCallFetchRequired[2, false]) {
                    getRecentFiles(
                        2,
                        "audiofiles_fixed",
                        FileFilterType.MIME_TYPE_AUDIO
                    )
                }
                if (onInitSyncCallFetchRequired[3, false]) {
                    getRecentFiles(
                        3,
                        "othersfiles_fixed",
                        FileFilterType.MIME_TYPE_APPLICATION
                    )
                }
            }

            // The target card comes from the first file of the list; an empty or null list gives
            // key "", which no card is registered under.
            override fun onRefreshRecentFiles(fileList: List<IFile>?, j: Long) {
                val mimeType: String = getMimeType(fileList)
                if (rctRecentClassMap[mimeType] != null) {
                    rctRecentClassMap[mimeType]!!.refreshData(fileList, true)
                }
            }

            override fun onUploadCompletedForAutoBackup(iFile: IFile?) {
                val mime: String? = iFile?.mimeType
                if (rctRecentClassMap[mime] != null) {
                    rctRecentClassMap[mime]?.onFileUploadComplete(iFile)
                }
            }
        }
        // Skipped quietly when the SDK instance or its helper is null; the hook object is then
        // still kept in mFileHelperHook.
        SdkWrapper.getInstance()?.recentFileHelper?.addHook(mFileHelperHook)
    }

    /**
     * Overwrites the static mContext, so the most recently built instance supplies the context for
     * every instance.
     */
    private fun init(context: Context) {
        mContext = context
        attachHookToHelper()
        lastRecentFileList = null
        LogUtils.debug(TAG, "RCTRecentFiles INIT")
    }

    /**
     * Reads a flag that defaults to false when unset, so loads are deferred until the SDK writes
     * it; needs mContext to be set first.
     */
    private val isInitialSyncCompleted: Boolean
        get() {
            return mContext!!.getSharedPreferences(
                "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
                Context.MODE_PRIVATE
            ).getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_FIRST_CALL_DONE", false)
        }

    /**
     * Reads a second flag from the same preference file, also false by default; it gates only
     * onSyncCompleted.
     */
    private val isSyncCompleted: Boolean
        get() {
            return mContext!!.getSharedPreferences(
                "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
                Context.MODE_PRIVATE
            ).getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_ISCOMPLETE", false)
        }

    /**
     * Gives the slot numbers used by the sparse arrays; unknown or null keys give -1.
     */
    fun getIndexForMimeTime(mimeType: String?): Int {
        return when (mimeType) {
            "audio" -> {
                2
            }
            "image" -> {
                0
            }
            "video" -> {
                1
            }
            "application" -> {
                3
            }
            else -> {
                -1
            }
        }
    }

    /**
     * The FileType check wins over the string: a first file whose FileType is PDF gives
     * "application" whatever its mimeType string says. A null FileType falls back to IMAGE, which
     * is not a document type, so the string stays.
     */
    fun getMimeType(fileList: List<IFile>?): String {
        var mime = FileType.IMAGE
        var mimeType = ""
        if (fileList != null && fileList.isNotEmpty()) {
            val iFile = fileList[0]
            if (iFile.mimeType != null) {
                mimeType = iFile.mimeType
            }
            // The first element must be a LocalFile, or this cast throws ClassCastException.
            val fileMimeType = (iFile as LocalFile).fileMimeType
            if (fileMimeType != null) {
                mime = fileMimeType
            }
            // Document-like types are all grouped under the "application" card
            if (isMimeTypeDoc(mime)) {
                mimeType = "application"
            }
        }
        return mimeType
    }

    private fun isMimeTypeDoc(mimeType: FileType): Boolean {
        return FileType.GENERIC == mimeType || FileType.TEXT == mimeType || FileType.PDF == mimeType || FileType.XLSX == mimeType || FileType.APPLICATION == mimeType || FileType.PPT == mimeType || FileType.DOCX == mimeType
    }

    /**
     * Once the initial sync is done, str and ordinal must be non-null, since both are
     * force-unwrapped; i is used only for the deferred flag.
     */
    fun getRecentFiles(i: Int, str: String?, ordinal: FileFilterType?) {
        if (isInitialSyncCompleted) {
            val currentTimeMillis = System.currentTimeMillis()
            SdkWrapper.getInstance()!!.recentFileHelper!!.loadFilesForKey(str!!, currentTimeMillis, ordinal!!)
        } else {
            // Fetch once the initial sync has completed
            onInitSyncCallFetchRequired.put(i, true)
        }
    }

    /**
     * Two lists count as equivalent when both are null, or when they have the same length and the
     * same ids in the same order; other fields are not compared.
     */
    fun listsAreEquivelent(
        recentFiles: List<IFile>?,
        newRecentFiles: List<IFile>?
    ): Boolean {
        if (recentFiles == null) {
            return newRecentFiles == null
        }
        if (newRecentFiles == null) {
            return false
        }
        val sizeOfRecentFiles = recentFiles.size
        if (sizeOfRecentFiles != newRecentFiles.size) {
            return false
        }
        for (i in 0 until sizeOfRecentFiles) {
            val iFile = recentFiles[i]
            val iFile2 = newRecentFiles[i]
            if (iFile.id != iFile2.id) {
                return false
            }
        }
        return true
    }

    /**
     * Does nothing unless the current activity is a MainActivity; unknown keys open the
     * other-files folder.
     */
    fun loadFilesView(recentFile: String?) {
        if (currentActivity is MainActivity) {
            val jioFile: JioFile?
            val mainActivity = currentActivity as MainActivity
            when (recentFile) {
                "image" -> {
                    jioFile = FileUtil.getFixedPhotosFolder(mainActivity)
                }
                "video" -> {
                    jioFile = FileUtil.getFixedVideoFolder(mainActivity)
                }
                "application" -> {
                    jioFile = FileUtil.getFixedOtherFolder(mainActivity)
                }
                "audio" -> {
                    jioFile = FileUtil.getFixedAudioFolder(mainActivity)
                }
                else -> {
                    jioFile = FileUtil.getFixedOtherFolder(mainActivity)
                }
            }
            if (jioFile != null) {
                // Posted to the UI thread so opening the fragment runs on the main thread whatever
                // thread calls this.
                mainActivity.runOnUiThread {
                    Utils.openFilesFragment(
                        FileUtil.convertJioFileToIFile(jioFile),
                        mainActivity,
                        true
                    )
                }
            }
        }
    }

    /**
     * After dispose, RxJava disposes any later added subscription at once, so a resume after this
     * call delivers no upload events.
     */
    open fun onHostDestroy() {
        removeHookedFromHelper()
        compositeDisposable.dispose()
    }

    open fun onHostPause() {
    }

    /**
     * Each resume replaces the upload subscription; it is released in onHostDestroy.
     */
    override fun onHostResume() {
        registerUploadDisposable()
        Log.d(TAG, "RCTRecentFiles********onHostResume")
    }

    fun removeHookedFromHelper() {
        SdkWrapper.getInstance()?.recentFileHelper?.removeHook(mFileHelperHook)
    }

    private fun registerUploadDisposable() {
        // clear, unlike dispose, leaves the container usable, so repeated resumes keep exactly one
        // live subscription.
        compositeDisposable.clear()
        val subscribe: Disposable =
            UploadEventBus.observeUploads().observeOn(AndroidSchedulers.mainThread())
                .subscribe { uploadState: UploadState ->
                    Log.d(TAG, "RCTRecentFiles********registerUploadDisposable")
                    val iFile: IFile = FileUtil.convertJioFileToIFile(uploadState.file)
                    val uploadFile = uploadState.uploadFile
                    val mime: String? = iFile.mimeType
                    // The card is chosen by the converted file's mimeType; uploads whose
                    // getIsBoard is true never reach a card.
                    if (rctRecentClassMap[mime] != null && !uploadFile.getIsBoard()) {
                        rctRecentClassMap[mime]?.onFileUploadComplete(iFile)
                    }
                }
        compositeDisposable.add(subscribe)
    }

    /**
     * Synchronized so cancelling the old job and storing the new one happen together for
     * concurrent callers.
     */
    @Synchronized
    fun sendevents(
        recentFiles: List<IFile>?,
        count: Int, x: MutableSharedStream<List<FileModel>>?, mimeType: String
    ) {
        LogUtils.debug(TAG, "***recentFiles= " + recentFiles?.size)

        try {
            // Cancelling only flags the old coroutine; if it is already inside the lock it can
            // still finish its emit.
            if(job?.isActive == true){
                job?.cancel()
            }
           job= CoroutineScope(Dispatchers.IO).launch {
                mutex.withLock {
                // Checked after taking the lock, so a job cancelled while it waited exits before
                // writing the map or emitting.
                ensureActive()
                // The full, untrimmed list goes to the file helper map, or an empty list when
                // recentFiles is null.
                SdkWrapper.getInstance()?.fileHelper?.putRecentFillesInMap(mimeType, recentFiles ?: emptyList())
                var resultList: List<IFile>? = null
                if (!recentFiles.isNullOrEmpty()) {
                    val copy = ArrayList<IFile>()
                    copy.addAll(recentFiles)
                    // Copied before slicing so the emitted list does not depend on the caller's
                    // list; with count 9 and 4 files, all 4 are kept.
                    resultList = copy.subList(0, min(count, copy.size)).toList()
                }
                // A null or empty input emits one empty list, so the card is cleared instead of
                // showing stale items.
                if(resultList==null){
                    x?.emit(emptyList())
                    return@launch
                }
                // The image card remembers the last list so unchanged updates are not re-emitted
                if (mimeType == "image") {
                    // On the first call lastRecentFileList becomes an empty list. If mContext is
                    // null then, nothing is stored, so the next non-empty list differs from it and
                    // is emitted.
                    if (lastRecentFileList == null) {
                        lastRecentFileList = ArrayList()
                        if (mContext != null) {
                            val models = RCTUtil.convertToFileModels(resultList.toList())
                            x?.emit(models)
                            lastRecentFileList?.addAll(resultList)
                        }
                    } else if (lastRecentFileList != resultList) {
                        if (mContext != null) {
                            val models = RCTUtil.convertToFileModels(resultList.toList())
                            x?.emit(models)
                        }
                        lastRecentFileList?.clear()
                        lastRecentFileList?.addAll(resultList)
                    }
                } else if (mContext != null) {
                    val models = RCTUtil.convertToFileModels(resultList.toList())
                    x?.emit(models)
                }
                }
            }

        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    fun setRecentMimeAndCount(mime: String?, count: Int) {

    }

    /**
     * Registering under an existing key replaces the earlier card, and the category's pending
     * deferred fetch flag is cleared.
     */
    fun setRefreshUpdateListener(mimeType: String, recentImageView: RCTRecentFiles?) {
        rctRecentClassMap[mimeType] = recentImageView
        onInitSyncCallFetchRequired.put(getIndexForMimeTime(mimeType), false)
    }


    /**
     * Newer creation dates sort first; for equal creation dates, the later modifiedDate sorts
     * first, and a null modifiedDate counts as 0.
     */
    inner class RecentFileDateComparator : Comparator<IFile> {
        override fun compare(iFile: IFile, iFile2: IFile): Int {
            val localFile = iFile as LocalFile
            val localFile2 = iFile2 as LocalFile
            // Example: two files created at the same time with modified dates 5 and 7 compare so
            // that the one modified at 7 comes first.
            return if (localFile.fileCreatedDate == localFile2.fileCreatedDate) {
                (localFile2.modifiedDate ?: 0L).compareTo(localFile.modifiedDate ?: 0L)
            } else if (localFile.fileCreatedDate >= localFile2.fileCreatedDate) {
                -1
            } else {
                1
            }
        }
    }

    companion object {
        private val TAG = RCTRecentFiles::class.java.simpleName
        @JvmStatic
        val currentActivity: Activity
            get() = RCTUtil.getCurrentActivity() ?: Activity()
        /**
         * Shared by every instance and hook, so a registration from one card is visible to all
         * routing code.
         */
        var rctRecentClassMap: MutableMap<String, RCTRecentFiles?> = HashMap()
        /**
         * Pending-load flags by slot, set by getRecentFiles before the initial sync and read once
         * by onInitSyncCompleted.
         */
        var onInitSyncCallFetchRequired = SparseBooleanArray()
        var mMimeTime = "image"
        @JvmField
        var mContext: Context? = null

        var index = 0
    }
}
