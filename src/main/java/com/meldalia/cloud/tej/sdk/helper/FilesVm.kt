/*
 * Backs a file browser screen by turning flat file lists into header-titled sections and feeding
 * them to an observable list that the UI watches. Files arrive from repository callbacks,
 * shared-link replies or the caller, and pass through refreshFiles or getNewFileList. There they
 * are split into folders, uploads and plain files, grouped by month or first letter, and merged
 * into timelineData. updateRxList, modifyRxList and handleRemovedFiles then copy the changed
 * ranges into timeLineList. Navigation stacks track the open folder or shared subfolder. A
 * CompositeDisposable holds subscriptions that disposeSubscriptions and onDetach tear down, and
 * atomic flags mark whether the first batch has reached the UI.
 */
package com.meldalia.cloud.tej.sdk.helper

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import androidx.compose.runtime.internal.StabilityInferred

import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.cacheimplementation.JioFileObject
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.IFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.Utility
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.client.viewmodel.ObservableFilesRxList
import com.meldalia.cloud.tej.common.FileUtil
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.privilix.StringProvider

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.Stack
import java.util.concurrent.atomic.AtomicBoolean

import jio.cloud.drive.log.JioLog

import unnamed.Connection
import unnamed.ErrorBus
import unnamed.ErrorResult
import unnamed.DeletedFilesInfo
import unnamed.FileFilterType
import unnamed.FileSection
import unnamed.FileStore
import unnamed.EmptySection
import unnamed.FolderEntry
import unnamed.Logger
import unnamed.ModuleFactoryProvider
import unnamed.ObservableItemList
import unnamed.PreferencesManager
import unnamed.SectionRemovalInfo
import unnamed.SortOrder
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.TransferStatus
import unnamed.UploadListener
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import unnamed.ServiceLocator
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.ViewModel

/**
 * ViewModel for the files screen. timelineData is the working model of sections and timeLineList
 * is the observable copy given to the UI, so every change to timelineData needs a matching
 * updateRxList or modifyRxList call before the UI sees it.
 */
@StabilityInferred(parameters = 0)
class FilesVm : ViewModel() {
    /**
     * Local copy of the pending uploads, filled from the SDK helper's queue the first time
     * getFileList runs. Methods that count or clear uploads assume it has been set by then.
     */
    var uploadQueue: ArrayList<UploadFile>? = null
        private set
    private var mUploadHook: UploadListener? = null
    private val stringRepository: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    /**
     * Strings for the file module, used for the error text published when a shared link returns no
     * files at its root.
     */
    private val stringProvider: StringProvider =
        stringRepository.value.createStringProvider(SdkModule.FILE_MODULE)

    /**
     * Wrapped in a synchronized list so that connections can be registered from more than one
     * thread without corrupting the backing ArrayList; duplicates are kept.
     */
    private val connectionColl: MutableList<ServiceConnection?> =
        Collections.synchronizedList(ArrayList())
    private var disposable: Disposable? = null
    /**
     * Set by refreshFiles when a batch starts, and cleared by resetInitialFlag,
     * disposeSubscriptions and setContext.
     */
    var mIsRepeatBatch: AtomicBoolean = AtomicBoolean(false)
    /**
     * False until the first post after resetInitialFlag. Each post passes the old value through
     * getAndSet(true), so only the first batch after a reset is sent with false.
     */
    var mIsUiUpdated: AtomicBoolean = AtomicBoolean(false)
    private var _filesObserver: Consumer<ObservableItemList.ChangeRecord<JioFile>>? = null
    /**
     * Holds the subscriptions added through registerDisposable. Once disposed it also disposes
     * anything added later, which is why getFileList replaces it with a fresh instance.
     */
    private var _disposable: CompositeDisposable? = CompositeDisposable()
    /**
     * Breadcrumb trail of opened folders. Entries are read back with a cast to IFile, so only
     * IFile values may be pushed.
     */
    private val mBreadcrumbs: Stack<Any>? = Stack()
    private val mFolderPosition: Stack<Int> = Stack()
    private var mFileList: ObservableItemList<String, JioFile>? = null
    var mCurrentFolderKey: String? = null
    var mFilesCount: Int = 0
    /**
     * Current sort order, read by the grouping, header and comparator code. It defaults to date
     * modified, so files start out grouped by month.
     */
    private var mMimeSortTypeToPass: SortOrder = SortOrder.SORT_BY_DATE_MODIFIED
    private val uploadSet: HashSet<String>? = HashSet()
    private var multiSelectMode: Boolean = false
    /**
     * Files of the shared folder loaded last. Each shared-link reply replaces it, and
     * sortSharedFiles reuses it.
     */
    var sharedfiles: MutableList<IFile> = java.util.ArrayList()
        private set

    /**
     * Bound to the main looper so that updateRxList touches timeLineList on the UI thread,
     * whatever thread refreshFiles runs on.
     */
    var mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Shared subfolders the user has opened inside a shared link. The top entry is the folder
     * being shown, and an empty stack means the link's root is shown.
     */
    private var mSharedLinkTree: Stack<IFile> = Stack()
    var mSharedFileList: ObservableFilesRxList<String, JioFile>? =
        null
    /**
     * Shared section helper that finds, sorts, inserts and removes items in timelineData; most
     * section work in this class goes through it.
     */
    private val mFilesSectionHelper: FilesSectionHelper? = FilesSectionHelper.getInstance()
    private val mUploadHelper: UploadQueueManager? = UploadQueueManager.getInstance

    /**
     * Observable list of sections that the UI consumes. onDetach sets it to null, after which the
     * null-safe calls that feed it do nothing.
     */
    var timeLineList: ObservableFilesRxList<String, FileSection>? =
        ObservableFilesRxList<String, FileSection>()
    /**
     * Working list of sections. addUploadFiles inserts the "Uploading" section at index 0, and
     * addFoldersToFolderSection puts "Folders" at index 0, or at index 1 when an Uploading section
     * exists.
     */
    var timelineData: MutableList<FileSection> = java.util.ArrayList()

    companion object {
        private val TAG = "FilesVm"
        // Kept in the companion object, so this filter is shared by every FilesVm instance.
        // getFileList and getNewFileList overwrite it, and prepareInputForFileList reads it.
        private var mMimeFileType: FileFilterType =
            FileFilterType.MIME_TYPE_ALL

        fun getMimeFileType(): FileFilterType = mMimeFileType
    }

    /**
     * Plain files currently shown, without folders or uploads. refreshFiles rebuilds it on a full
     * refresh and extends it on incremental ones.
     */
    var allRawFiles: MutableList<IFile>? = null
        private set
    /**
     * Folders currently shown. refreshFiles fills it, and deleteRespectiveItemInUI removes deleted
     * folders from it.
     */
    var allFolders: MutableList<IFile>? = null
        private set
    var jiouser: JioUser? = null
    /**
     * Both keys start as the signed-in user's region, which prepareInputForFileList sends as the
     * folder id.
     */
    private var mParentKey: String? = null
    private var mFolderKey: String? = null

    fun getMultiSelectMode(): Boolean {
        return multiSelectMode
    }

    fun setMultiSelectMode(multiSelectMode: Boolean) {
        this.multiSelectMode = multiSelectMode
    }

    /**
     * Empties the section lists and the raw file cache but leaves folders, stacks and
     * subscriptions alone; onCleared pairs it with disposeSubscriptions.
     */
    fun clearResources() {
        timelineData.clear()
        timeLineList?.clear()
        allRawFiles?.clear()
    }

    fun getMFolder(): FileStore? {
        return mFolder
    }

    fun setMFolder(folder: FileStore?) {
        this.mFolder = folder
    }

    /**
     * Folder whose items setSortType and processFilesList read as the full contents; it is set
     * from outside through setMFolder.
     */
    private var mFolder: FileStore? = null

    /**
     * Fetches the stored user once, at construction. When the user or its region is missing, both
     * keys stay null.
     */
    init {
        jiouser = JioUtils.fetchUserDetails(App.getInstance())
        if (jiouser != null) {
            if (jiouser?.region != null) {
                mParentKey = jiouser?.region
                mFolderKey = jiouser?.region
            }
        }
    }

    /**
     * Returns false only when the innermost breadcrumb is one of the five fixed category folders
     * listed below. An empty stack or a null id keeps the default of true.
     */
    fun isFixedFolderCheckForMove(): Boolean {
        var checkForMove = true
        if (mBreadcrumbs != null && !mBreadcrumbs.empty()) {
            val iFile = mBreadcrumbs.peek() as IFile
            iFile.id?.let { id ->
                when (id) {
                    "photosfiles_fixed",
                    "offlinefiles_fixed",
                    "othersfiles_fixed",
                    "videosfiles_fixed",
                    "audiofiles_fixed" -> {
                        checkForMove = false
                    }
                    else -> {
                        checkForMove = true
                    }
                }
            }
        }
        return checkForMove
    }

    fun pushToNavigationStack(iFile: IFile?, currRequestCode: Long?) {
    }

    fun get_filesObserver(): Consumer<ObservableItemList.ChangeRecord<JioFile>>? {
        return _filesObserver
    }

    fun set_filesObserver(filesObserver: Consumer<ObservableItemList.ChangeRecord<JioFile>>?) {
        this._filesObserver = filesObserver
    }

    /**
     * mBreadcrumbs is initialised at declaration and never reassigned, so the non-null assertion
     * holds.
     */
    fun isNavStackEmpty(): Boolean {
        return mBreadcrumbs!!.isEmpty()
    }

    /**
     * Returns null for an empty trail rather than letting Stack.peek throw EmptyStackException.
     */
    fun peekIntoNavigationStack(): IFile? {
        if (mBreadcrumbs != null && mBreadcrumbs.empty()) {
            return null
        }
        return mBreadcrumbs?.peek() as IFile
    }

    /**
     * Null when no shared subfolder has been opened, meaning the shared link's root is shown.
     */
    fun getCurrentSharedFolder(): IFile? {
        return if (mSharedLinkTree.size < 1) null else mSharedLinkTree.peek()
    }

    /**
     * Returns 0 for an empty stack instead of throwing.
     */
    fun popFolderPosition(): Int {
        return if (mFolderPosition.size == 0) 0 else mFolderPosition.pop()
    }

    /**
     * Only stores the order; nothing is regrouped until the next refresh, unlike setSortType.
     */
    fun sortFiles(selectedSort: SortOrder) {
        mMimeSortTypeToPass = selectedSort
    }

    /**
     * Synchronized on this instance, as refreshFiles is. It clears mIsRepeatBatch and then
     * disposes the container. From then on, subscriptions passed to registerDisposable are
     * disposed at once, until getFileList creates a new container.
     */
    @Synchronized
    fun disposeSubscriptions() {
        Logger.d("disposeSubscriptions", "_disposable.size() " + _disposable?.size())

        mIsRepeatBatch.set(false)
        if (_disposable != null && !_disposable!!.isDisposed) {
            _disposable?.dispose()
        }
    }

    fun registerServiceConnection(connection: ServiceConnection) {
        Logger.d(TAG, "registerServiceConnection: ")
        connectionColl.add(connection)
    }

    /**
     * Adds to the current container. If disposeSubscriptions or onDetach has already run, RxJava
     * disposes the new subscription immediately.
     */
    fun registerDisposable(newDisposable: Disposable?) {
        Logger.d("registerDisposable", "_disposable.size() " + _disposable?.size())
        if (_disposable != null) {
            _disposable?.add(newDisposable as Disposable)
        }
    }

    fun getMFileList(): ObservableItemList<String, JioFile>? {
        return mFileList
    }

    fun setMFileList(mFileList: ObservableItemList<String, JioFile>?) {
        this.mFileList = mFileList
    }

    /**
     * Reloads the folder on top of the shared-link stack, or the link root given by rootKey when
     * the stack is empty. The reply goes to getShareCallBack, which rebuilds the sections. Whether
     * the code contains "s=" is passed as the API's last argument.
     */
    fun loadBackCurrentSharedFolder(rootKey: String) {
        val iFile = if (mSharedLinkTree.size > 0) mSharedLinkTree.peek() else null
        val sharedCode = if (iFile != null) iFile.sharedCode else rootKey
        if (sharedCode != null) {
            JioDriveAPI.getSharedLinkDetails(
                App.getInstance(), sharedCode, null, getShareCallBack(),
                sharedCode.contains("s=")
            )
        }
    }

    /**
     * Moves one level up inside a shared link and returns whether there was a level to leave. If
     * one entry is left, or the top is the "shared_folder" placeholder, it clears the stack and
     * reloads the root: rootSharedFolderKey, or the top's id when that is null. Otherwise it pops
     * the top entry and loads its parentKey under the root key.
     */
    fun getPreviousSharedFolder(rootSharedFolderKey: String?): Boolean {
        if (mSharedLinkTree.size == 0) {
            return false
        }
        if (mSharedLinkTree.size == 1 || mSharedLinkTree.peek().id
                .equals("shared_folder", ignoreCase = true)
        ) {
            val key = rootSharedFolderKey ?: mSharedLinkTree.peek().id
            mSharedLinkTree = Stack()
            if (key != null) {
                JioDriveAPI.getSharedLinkDetails(
                    App.getInstance(),
                    key,
                    null,
                    getShareCallBack(),
                    key.contains("s=")
                )
            }
            return true
        } else {
            // The pop happens inside let. With a null root key the stack is therefore left
            // unchanged and no request is sent, yet true is still returned.
            rootSharedFolderKey?.let {
                JioDriveAPI.getSharedLinkDetails(
                    App.getInstance(),
                    it, mSharedLinkTree.pop().parentKey, getShareCallBack(), it.contains("s=")
                )
            }
            return true
        }
    }

    /**
     * Builds the request intent for a folder listing. It carries the action
     * "fetchFilesListByFolderId", the parent key, the shared mime filter, date-modified sort and
     * the current time in milliseconds as a request code.
     */
    fun prepareInputForFileList(): Intent {
        val intent = Intent()
        val args = Bundle()
        args.putString("folderId", mParentKey)
        args.putSerializable(
            "filterByMime",
            Companion.getMimeFileType()
        )
        args.putSerializable("sortFilter", SortOrder.SORT_BY_DATE_MODIFIED)
        args.putLong("requestCode", System.currentTimeMillis())
        intent.putExtras(args)
        intent.action = "fetchFilesListByFolderId"
        return intent
    }

    /**
     * Lets FileUtil handle the request's audio entries before the repository deletes the ids.
     */
    fun deleteFiles(fileDeleteRequest: DeletedFilesInfo) {
        Logger.d(TAG, "deleteFiles: ")
        FileUtil.handleAudioFile(fileDeleteRequest)
        DataRepository.deleteFiles(fileDeleteRequest.fileIds, false)
    }

    /**
     * Returns the list last stored by setMFileList.
     */
    fun getCacheListByKey(
        folderKey: String?,
        queryFilterList: FileFilterType?,
    ): ObservableItemList<String, JioFile>? {
        return mFileList
    }

    /**
     * Starts showing a folder. A fixed menu entry maps to the user's region; any other key is used
     * as given. It clears the upload set and both section lists, disposes the old subscriptions,
     * stores the filter, resets the first-batch flag and creates a new container. It then copies
     * the helper's upload queue once. It returns the now-empty timeLineList, which fills only when
     * refreshFiles or the update methods run.
     */
    fun getFileList(
        folderKey: String?,
        queryFilterList: FileFilterType,
        isFromBackPressed: Boolean,
    ): ObservableFilesRxList<String, FileSection>? {
        Logger.d(TAG, "getFileList: $folderKey")
        if (FileUtil.isFixedMenuItem(folderKey)) {
            val user = JioUtils.fetchUserDetails(App.getInstance())
            user?.let {
                mCurrentFolderKey = it.region
            }
        } else {
            mCurrentFolderKey = folderKey
        }
        if (uploadSet != null && uploadSet.isNotEmpty()) {
            uploadSet.clear()
        }
        if (folderKey == "allfiles_fixed") {
        }
        timelineData.clear()
        if (timeLineList != null && timeLineList!!.size() > 0) {
            timeLineList?.clear()
        }
        if (_disposable != null && !_disposable!!.isDisposed) {
            Logger.d(TAG, "getFileList: isDisposed " + _disposable?.isDisposed)
            _disposable?.dispose()
        }
        mMimeFileType = queryFilterList
        // Marks the SDK helper's list as not being a fixed menu list before the cache lookup.
        SdkWrapper.getInstance()?.fileHelper?.setmIsFixedMenuList(false)
        val list: ObservableItemList<String, JioFile>? = getCacheListByKey(
            mCurrentFolderKey,
            queryFilterList
        )

        if (list != null) {
            Logger.d(TAG, "getFileList: Data Size " + list.size())
        }

        // Must run before any batch of this folder is posted, so that the first updateRxList
        // passes false as its initial-load flag.
        resetInitialFlag()
        // A disposed CompositeDisposable disposes anything added to it, so a fresh one is needed
        // after the dispose above.
        _disposable = CompositeDisposable()
        subscribeToObserver()
        // Copied only once per FilesVm; later calls keep the existing list even if the helper's
        // queue changes.
        if (uploadQueue == null) {
            val helperQueue = SdkWrapper.getInstance()?.fileHelper?.uploadQueue
            uploadQueue = java.util.ArrayList<UploadFile>()
            helperQueue?.let { uploadQueue?.addAll(it) }
        }
        subscribeToUploadObserver()
        fetchFileListFromDB()
        return timeLineList
    }

    /**
     * Like getFileList, but it loads the folder straight from the repository and leaves
     * subscriptions and the upload queue untouched. It clears both section lists. The listener
     * then turns each reply into sections and appends them to timeLineList itself, without going
     * through timelineData. folderKey must not be null.
     */
    fun getNewFileList(
        folderKey: String?,
        queryFilterList: FileFilterType,
        isFromBackPressed: Boolean,
    ): ObservableFilesRxList<String, FileSection>? {
        Logger.d(TAG, "getFileList: $folderKey")
        if (FileUtil.isFixedMenuItem(folderKey)) {
            val user = JioUtils.fetchUserDetails(App.getInstance())
            user?.let {
                mCurrentFolderKey = it.region
            }
        } else {
            mCurrentFolderKey = folderKey
        }
        timelineData.clear()
        if (timeLineList != null && timeLineList!!.size() > 0) {
            timeLineList?.clear()
        }
        mMimeFileType = queryFilterList
        resetInitialFlag()
        DataRepository.fetchFilesBasedOnFolderKey(folderKey!!, object : JioFile.OnFileListListener {
            override fun onFileList(parentId: String?, files: java.util.ArrayList<JioFile>?, requestCode: Long, totalFileCount: Long) {
                // Builds a cache object from the reply so that its own grouping can split the
                // files into sections. The keys and the current sort order are set before
                // groupListIntoSections runs.
                val fileObject = JioFileObject()
                fileObject.addFiles(files)
                val folderKey = JioFileObject.CREATOR.createInsertKeyByFolderKey(
                    jiouser,
                    parentId ?: "",
                    Utility.getMimeTypeFromFolderKey(parentId ?: "")
                )
                fileObject.mFolderKey = folderKey
                fileObject.mSortType = mMimeSortTypeToPass
                fileObject.mParentKey =
                    Utility.createParentKeyForCacheObject(
                        jiouser,
                        parentId ?: ""
                    )
                fileObject.groupListIntoSections()
                val mSectionedList = fileObject.mSectionedList
                val fbaList: java.util.ArrayList<FileSection> = java.util.ArrayList()
                // Sections with a null name are dropped. Each kept section becomes a FileSection
                // of IFile entries.
                for (sectionObjects in mSectionedList) {
                    val fe: EmptySection = sectionObjects
                    val sectionFiles = FileUtil.convertJioFileToIFile(fe.items)
                    val header = fe.sectionName
                    if (header != null) {
                        val fileModel = FileSection(header, sectionFiles as java.util.ArrayList<IFile>)
                        fbaList.add(fileModel)
                    }
                }
                // The first reply after resetInitialFlag passes false as the flag and every later
                // reply passes true, because getAndSet(true) returns the previous value.
                if (fbaList.size > 0) {
                    timeLineList?.addAll(
                        fbaList,
                        0,
                        fbaList.size,
                        mIsUiUpdated.getAndSet(true)
                    )
                }
            }

            override fun onFileListForSearch(
                parentId: String?,
                files: java.util.ArrayList<JioFile>?,
                requestCode: Long
            ) {
            }

            override fun onFault(error: JioTejException?) {
            }
        })

        return timeLineList
    }

    private fun fetchFileListFromDB() {
        Logger.d(TAG, "fetchFileListFromDB: ")
    }

    /**
     * Groups files into runs of the same calendar month, using the timestamp that belongs to the
     * current sort order. The helper sorts coll first, since only consecutive files are compared.
     * The key year*12+month gives each month its own number: year 10 with month index 11 gives
     * 131, and year 11 with month index 0 gives 132, so adjacent months stay apart. A file whose
     * timestamp is null uses the current time.
     */
    fun divideByMonths(coll: List<IFile>): ArrayList<ArrayList<IFile>> {
        mFilesSectionHelper?.sortAsPerCurrentSortType(coll, mMimeSortTypeToPass)
        val timelineList: ArrayList<ArrayList<IFile>> = ArrayList()
        var currMonth = 0
        var fbaList: ArrayList<IFile>? = null
        for (file in coll) {
            val calendar = Calendar.getInstance()
            val time = mFilesSectionHelper?.getTimestampOnSortType(mMimeSortTypeToPass, file)
            val tag = if (time != null) mFilesSectionHelper?.getSectionTitle(time) else null
            Logger.d("@@@ FilesVm", "@@@ date $tag")

            if (time != null) {
                calendar.timeInMillis = time
            }
            // Files of the same year and month share one group
            val dateMonth = calendar[Calendar.YEAR] * 12 + calendar[Calendar.MONTH]
            // Calendar years give keys of at least 12, so with currMonth starting at 0 the first
            // file always opens a group.
            if (dateMonth == currMonth) {
                fbaList?.add(file)
            } else {
                fbaList = ArrayList<IFile>()
                currMonth = calendar[Calendar.YEAR] * 12 + calendar[Calendar.MONTH]
                fbaList.add(file)
                if (!timelineList.contains(fbaList)) {
                    timelineList.add(fbaList)
                }
            }
        }
        return timelineList
    }

    /**
     * Groups files by first letter, treating upper and lower case alike, and collects titles that
     * are null or start with a non-letter into one list at index 0. Only consecutive titles are
     * compared: "apple", "Avocado", "banana", "avocado" give [non-letters], [apple, Avocado],
     * [banana], [avocado]. No letter group is ever empty, so the non-letter list is added even
     * when it is empty; addToAdapterList skips empty groups. Null entries are skipped.
     */
    fun divideByAlphabets(coll: List<IFile?>): ArrayList<ArrayList<IFile>> {
        val divideByAlphabet: ArrayList<ArrayList<IFile>> = ArrayList()
        var fbaList: ArrayList<IFile>? = null
        var firstCharac = '\u0000'
        val nonAlphabeticalList: ArrayList<IFile> = ArrayList()
        for (file in coll) {
            if (file == null) {
                continue
            }
            if (file.title != null && Character.isLetter(file.title!![0])) {
                val firstChar = file.title?.get(0)
                // firstCharac keeps the case of the run's first title, so matching against both
                // cases of firstChar catches either case.
                if (firstChar != null && firstCharac == firstChar.lowercaseChar() ||
                    firstChar != null && firstCharac == firstChar.uppercaseChar()
                ) {
                    fbaList?.add(file)
                } else {
                    fbaList = ArrayList<IFile>()
                    if (firstChar != null) {
                        firstCharac = firstChar
                    }
                    fbaList.add(file)
                    if (!divideByAlphabet.contains(fbaList)) {
                        divideByAlphabet.add(fbaList)
                    }
                }
            } else {
                nonAlphabeticalList.add(file)
            }
        }
        // Titles that are not letter-led are sorted by the current order instead of being grouped.
        mFilesSectionHelper?.sortAsPerCurrentSortType(nonAlphabeticalList, mMimeSortTypeToPass)
        if (!divideByAlphabet.contains(nonAlphabeticalList)) {
            divideByAlphabet.add(0, nonAlphabeticalList)
        }
        return divideByAlphabet
    }

    /**
     * Name sort groups files by first letter; every other sort order groups them by month.
     */
    private fun sortCollection(coll: List<IFile>): ArrayList<ArrayList<IFile>> {
        Logger.d(TAG, "sortCollection: ")
        return if (mMimeSortTypeToPass == SortOrder.SORT_BY_NAME) divideByAlphabets(coll)
        else {
            divideByMonths(coll)
        }
    }

    /**
     * Puts the current folder's uploads into the "Uploading" section. It creates the section at
     * index 0 when it is missing and appends to it otherwise. Uploads whose getIsBoard() is true
     * are left out. Nothing is posted to the UI here; refreshFiles posts the whole list
     * afterwards.
     */
    private fun addUploadFiles(files: List<UploadFile?>?) {
        if (files != null && files.isNotEmpty()) {
            val position = mFilesSectionHelper?.getSectionPosition(
                "Uploading",
                timelineData
            )
            if (position != null && position == -1) {
                val filesTobeAdded: MutableList<UploadFile?> = ArrayList()
                var i = 0
                while (i < files.size) {
                    val file = files[i]
                    if (file == null || !file.getIsBoard()) {
                        filesTobeAdded.add(files[i])
                    }
                    i++
                }
                val fbaModel = mFilesSectionHelper?.createTimeLineModel(
                    "Uploading",
                    filesTobeAdded as List<IFile>
                )
                fbaModel?.let { timelineData.add(0, it) }
            } else {
                val collection = timelineData[position!!].files
                var i = 0
                while (i < files.size) {
                    val file = files[i]
                    if (file == null || !file.getIsBoard()) {
                        files[i]?.let { collection.add(it) }
                    }
                    i++
                }
            }
        }
    }

    /**
     * Builds the receiver for shared-link replies. A fault empties sharedfiles and publishes the
     * error on ErrorBus. A reply with files stores them in the SDK helper and redraws through a
     * full refreshFiles. An empty reply at the link root, with no subfolder open, publishes a
     * "file_may_be_deleted" error instead. An empty reply inside a subfolder still redraws, which
     * clears the shown sections.
     */
    private fun getShareCallBack(): Connection.SharedLinkCallback {
        return object : Connection.SharedLinkCallback {
            override fun onFault(error: JioTejException?) {
                sharedfiles = ArrayList()
                sharedfiles = ArrayList()
                ErrorBus.bus.onNext(ErrorResult(error, null))
            }

            @Throws(JioTejException::class)
            override fun onFilesReceived(jioFiles: List<JioFile>) {
                // If the conversion yields null, sharedfiles keeps its previous contents.
                FileUtil.convertJioFileToIFile(jioFiles)?.toMutableList()
                    ?.let { sharedfiles = it }
                if (sharedfiles.size > 0) {
                    SdkWrapper.getInstance()?.fileHelper?.sharedFileList = sharedfiles
                    refreshFiles(
                        sharedfiles, false, false
                    )
                } else if (mSharedLinkTree.size == 0) {
                    val jioTejException = JioTejException()
                    jioTejException.displayError = stringProvider.getString("file_may_be_deleted")
                    ErrorBus.bus.onNext(ErrorResult(jioTejException, null))
                } else {
                    SdkWrapper.getInstance()?.fileHelper?.sharedFileList = sharedfiles
                    refreshFiles(sharedfiles, false, false)
                    val sectionedList: ArrayList<FileSection> = ArrayList()
                }
            }
        }
    }

    /**
     * Opens a shared item and returns a new, empty mSharedFileList. The "shared_folder"
     * placeholder restarts the navigation stack and loads the link root. Any other item is pushed
     * if it is a folder and is loaded with its id as the parent. Nothing is requested when the
     * item has no shared code.
     */
    fun getSharedDetails(item: IFile): ObservableFilesRxList<*, *> {
        mSharedFileList = ObservableFilesRxList<String, JioFile>()
        if (item.id.equals("shared_folder", ignoreCase = true)) {
            mSharedLinkTree = Stack<IFile>()
            item.sharedCode?.let {
                JioDriveAPI.getSharedLinkDetails(
                    App.getInstance(),
                    item.sharedCode,
                    null,
                    getShareCallBack(), it.contains("s=")
                )
            }
        } else {
            if (item.isFolderObj) {
                mSharedLinkTree.push(item)
            }
            item.sharedCode?.let {
                JioDriveAPI.getSharedLinkDetails(
                    App.getInstance(),
                    item.sharedCode, item.id, getShareCallBack(), it.contains("s=")
                )
            }
        }
        return mSharedFileList!!
    }

    /**
     * Clears the breadcrumbs and the saved positions together.
     */
    fun clearNavigationStack() {
        Logger.d(TAG, "clearNavigationStack: ")
        mBreadcrumbs?.clear()
        mFolderPosition.clear()
    }

    /**
     * Returns a new list, so callers may change it without touching the sections.
     */
    fun getAllFiles(): ArrayList<IFile> {
        val filterdList: ArrayList<IFile> = ArrayList()
        filterdList.addAll(getAllAdapterFiles())
        return filterdList
    }

    /**
     * Flattens every section except "Uploading", in section order, so pending uploads are never
     * reported as files.
     */
    private fun getAllAdapterFiles(): ArrayList<IFile> {
        val selectedFiles: ArrayList<IFile> = ArrayList()
        for (fbaModel: FileSection in timelineData) {
            if (fbaModel.header == "Uploading") {
                continue
            }
            val collection = fbaModel.files
            if (collection != null) {
                selectedFiles.addAll(collection)
            }
        }
        return selectedFiles
    }

    /**
     * Returns a copy holding every element in the same order; nothing is removed.
     */
    fun filterList(originalList: List<JioFile>): List<JioFile> {
        val filterdList: MutableList<JioFile> = ArrayList()
        for (i in originalList.indices) {
            filterdList.add(originalList[i])
        }
        return filterdList
    }

    /**
     * Finds the raw file whose id equals the given file's key, with the last match winning, and
     * asks the helper for its row in the sectioned list. Returns -1 when the file is not among
     * allRawFiles.
     */
    fun getItemPosition(file: JioFile): Int {
        var matchedFile: IFile? = null
        val rawFiles = allRawFiles
        if (rawFiles != null) {
            for (rawFile in rawFiles) {
                if (file.fileKey == rawFile.id) {
                    matchedFile = rawFile
                }
            }
        }
        return if (matchedFile != null) {
            val position = mFilesSectionHelper?.getItemPositionFromAdapter(timelineData, matchedFile)
            position!!
        } else {
            -1
        }
    }

    /**
     * Counts uploads whose status is COMPLETE. uploadQueue must already be set, which getFileList
     * does.
     */
    fun getNumberOfUploadedItems(): Int {
        var uploadedCount = 0
        for (i in 0 until uploadQueue!!.size) {
            if (uploadQueue!![i].status == TransferStatus.COMPLETE) {
                uploadedCount++
            }
        }
        return uploadedCount
    }

    /**
     * Unlike disposeSubscriptions, this also drops timeLineList, so posts already queued on the
     * main thread find null and do nothing. The flags are reset for the next attach.
     */
    fun onDetach() {
        Logger.d("disposeSubscriptions", "_disposable.size() " + _disposable?.size())
        if (_disposable != null && !_disposable!!.isDisposed) {
            _disposable?.dispose()
        }
        timeLineList = null
        resetInitialFlag()
    }

    /**
     * Called before each new load, so the next post is marked as the first batch.
     */
    fun resetInitialFlag() {
        mIsRepeatBatch.set(false)
        mIsUiUpdated.set(false)
    }

    fun subscribeToObserver() {
        return
    }

    /**
     * Stores the new order. Only when files are already shown does it rebuild the sections from
     * mFolder's items with a full refresh; otherwise the order applies to the next load.
     */
    fun setSortType(sortType: SortOrder) {
        mMimeSortTypeToPass = sortType
        if (allRawFiles != null && allRawFiles!!.size > 0) {
            resetInitialFlag()
            FileUtil
                .convertJioFileToIFile(
                    mFolder?.files?.getItems()
                )?.let {
                    refreshFiles(it, false, false)
                }
        }
    }

    /**
     * Does the same for a shared link, rebuilding from sharedfiles when it has entries.
     */
    fun sortSharedFiles(sortByName: SortOrder) {
        mMimeSortTypeToPass = sortByName
        if (sharedfiles.size > 0) {
            refreshFiles(sharedfiles, false, false)
        }
    }

    fun subscribeToUploadObserver() {
    }

    /**
     * Merges files into the sections. With addFiles false it rebuilds: it clears timelineData and
     * both caches, adds the folders, the current folder's uploads (skipped on back navigation) and
     * the grouped files, then posts once. With addFiles true it only appends and posts the
     * affected ranges. UploadFile entries in filesToRefresh are ignored, since uploads come from
     * the helper. Any exception is logged and leaves timelineData as far as it got.
     */
    @Synchronized
    fun refreshFiles(filesToRefresh: List<IFile>, addFiles: Boolean,
                     isFromBackPressed: Boolean) {
        Logger.d(TAG, "refreshFiles: addFiles $addFiles")
        // Marks a batch as in progress; the returned old value is not used.
        mIsRepeatBatch.getAndSet(true)
        try {
            if (!addFiles) {
                timelineData.clear()
                if (allFolders == null) {
                    allFolders = java.util.ArrayList()
                }
                allFolders?.clear()
                if (allRawFiles == null) {
                    allRawFiles = java.util.ArrayList()
                }
                allRawFiles?.clear()
            }
            val localFolders: ArrayList<IFile> = ArrayList()
            val localRawFiles: ArrayList<IFile> = java.util.ArrayList<IFile>()
            for (file in filesToRefresh) {
                if (file.isFolderObj) {
                    localFolders.add(file)
                } else {
                    if (file !is UploadFile) {
                        localRawFiles.add(file)
                    }
                }
            }

            if (localFolders.isNotEmpty()) {
                if (addFiles) {
                    allFolders?.addAll(localFolders)
                    // Read before the folders are added, so -1 means the Folders section is about
                    // to be created.
                    val position: Int? = mFilesSectionHelper?.getSectionPosition(FilesSectionHelper.FOLDER, timelineData)
                    addFoldersToFolderSection(localFolders)
                    // Row of the first new folder after the helper has sorted and inserted it.
                    // Example: a new section with its first folder at row 1 and three folders
                    // gives updateRxList(0, 4), which includes the header row.
                    val firstFolderPosition = mFilesSectionHelper?.getItemPositionFromAdapter(timelineData, localFolders[0])
                    if (localFolders.size > 0) {
                        Logger.d(TAG, "run: updateRxList ")
                        if (firstFolderPosition != null) {
                            // A newly created folder section adds a header row
                            updateRxList(
                                if (position != null && position == -1) firstFolderPosition - 1 else firstFolderPosition,
                                if (position != null && position == -1) localFolders.size + 1 else localFolders.size)
                        }
                    }
                } else {
                    allFolders?.addAll(localFolders)
                    addFoldersToFolderSection(localFolders)
                }
            }
            if (addFiles) {
                if (localRawFiles.isNotEmpty()) {
                    allRawFiles?.addAll(localRawFiles)
                    Logger.d(TAG, "run: updateRxList ")
                    addToAdapterList(
                        localRawFiles,
                        true
                    )
                }
            } else {
                // On back navigation the upload section is not rebuilt.
                if (!isFromBackPressed) {
                    addUploadFiles(mFilesSectionHelper?.getUploadingFilesUnderParentKey(mCurrentFolderKey))
                }
                if (localRawFiles.isNotEmpty()) {
                    allRawFiles?.addAll(localRawFiles)
                    Logger.d(TAG, "run: addToAdapterList ")
                    addToAdapterList(
                        localRawFiles,
                        false
                    )
                }
                Logger.d(TAG, "run: updateRxList ")
                // Posted once, after every section is in place.
                updateRxList(0, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.d(TAG, "refreshFiles: Exception ")
        }
    }

    /**
     * Replaces the observable list's contents with timelineData synchronously on the calling
     * thread, unlike updateRxList(position, dataSize), which posts to the main thread.
     */
    fun updateRxList() {
        timeLineList?.clearCacheData()
        timeLineList?.add(timelineData)
    }

    /**
     * Groups the files for the current sort order. Each non-empty group is either merged into the
     * section with the same header, which is then re-sorted, or turned into a new section placed
     * by the comparator. With updateList true it posts the changed range; a new section's range
     * starts at its header row, one above its first file.
     */
    private fun addToAdapterList(collection: List<IFile>, updateList: Boolean) {
        Logger.d(TAG, "addToAdapterList: ")
        val timelineList = sortCollection(collection)
        for (coll in timelineList) {
            if (coll.isNotEmpty()) {
                // Under name sort the header is the first title's uppercase first letter, or the
                // non-alphabetical header when that title does not start with a letter. Otherwise
                // it is the first file's timestamp formatted with the helper's DATE_FORMAT in
                // English, so each month group gets one header.
                val tag: String =
                    if (mMimeSortTypeToPass == SortOrder.SORT_BY_NAME) (if (coll[0] != null && coll[0]?.title?.get(
                            0
                        )?.let {
                            Character.isLetter(
                                it
                            )
                        } == true) coll[0]?.title?.get(0)?.uppercaseChar()
                        .toString() else FilesSectionHelper.NON_ALPHABETICAL_HEADER) else SimpleDateFormat(
                        mFilesSectionHelper?.DATE_FORMAT,
                        Locale.ENGLISH
                    ).format(mFilesSectionHelper?.let { Date(it.getTimestampOnSortType(mMimeSortTypeToPass, coll[0])) })
                var position: Int? = null
                val sectionPosition =
                    mFilesSectionHelper?.getSectionPosition(tag, timelineData)
                if (sectionPosition != null && sectionPosition == -1) {
                    // Orders sections by the first item of each section for the current sort type
                    val comparator =
                        Comparator<FileSection?> { fbaModel1, fbaModel2 ->
                            val prevItem = fbaModel1?.files?.get(0)
                            val currItem = fbaModel2?.files?.get(0)
                            when (mMimeSortTypeToPass) {
                                // Two folder sections compare by title and two file sections by
                                // header, so the new section goes before the first existing one
                                // that sorts after it. Example: existing "B" and "D" with a new
                                // "C" give "B".compareTo("C") < 0, then "D".compareTo("C") > 0, so
                                // C takes D's index. A folder section goes before any file
                                // section.
                                SortOrder.SORT_BY_NAME -> {
                                    if (prevItem != null && prevItem.isFolderObj && currItem != null && currItem.isFolderObj) {
                                        return@Comparator (currItem.title ?: "").compareTo(
                                            prevItem.title ?: "",
                                            ignoreCase = true
                                        )
                                    } else if (currItem != null && prevItem != null) {
                                        if (!(prevItem).isFolderObj &&
                                            !(currItem).isFolderObj
                                        ) {
                                            return@Comparator fbaModel2!!.header
                                                .compareTo(fbaModel1!!.header)
                                        } else if ((prevItem).isFolderObj &&
                                            !(currItem).isFolderObj
                                        ) {
                                            return@Comparator 1
                                        }
                                        return@Comparator if (!(prevItem).isFolderObj &&
                                            (currItem).isFolderObj
                                        ) {
                                            -1
                                        } else 0
                                    }
                                }
                                // Sections of the same kind compare their first items' dates, so
                                // newer sections come first; a missing date counts as 0. Example:
                                // with existing sections starting at 500 and 300 and a new one at
                                // 400, the results are -1 and then 1, so it lands at index 1.
                                // Folder sections again come before file sections.
                                SortOrder.SORT_BY_DATE_MODIFIED -> {
                                    if (prevItem != null && currItem != null) {
                                        if ((prevItem.isFolderObj &&
                                                    currItem.isFolderObj) ||
                                            (!prevItem.isFolderObj && !currItem.isFolderObj)
                                        ) {
                                            return@Comparator java.lang.Long.compare(
                                                prevItem.modifiedDate ?: 0L,
                                                currItem.modifiedDate ?: 0L
                                            )
                                        } else if ((prevItem).isFolderObj &&
                                            !(currItem).isFolderObj
                                        ) {
                                            return@Comparator 1
                                        }
                                        return@Comparator if (!prevItem.isFolderObj &&
                                            currItem.isFolderObj
                                        ) {
                                            -1
                                        } else 0
                                    }
                                }
                                // Follows the same rule, using fileCreatedDate.
                                SortOrder.SORT_BY_DATE_CREATED -> {
                                    if (prevItem != null && currItem != null) {
                                        if ((prevItem).isFolderObj &&
                                            currItem.isFolderObj ||
                                            (!(prevItem).isFolderObj && !currItem.isFolderObj)
                                        ) {
                                            return@Comparator java.lang.Long.compare(
                                                prevItem.fileCreatedDate,
                                                currItem.fileCreatedDate
                                            )
                                        } else if ((prevItem).isFolderObj &&
                                            !(currItem).isFolderObj
                                        ) {
                                            return@Comparator 1
                                        }
                                        return@Comparator if (!prevItem.isFolderObj &&
                                            currItem.isFolderObj
                                        ) {
                                            -1
                                        } else 0
                                    }
                                }
                                else -> {}
                            }
                            // Sort orders without a case above, and sections whose first item is
                            // null, compare as 0, which appends the new section at the end.
                            0
                        }

                    val fbaModelToAdd: FileSection? =
                        mFilesSectionHelper?.createTimeLineModel(tag, coll)
                    var positionToAddFbaModel = -1
                    // The "Uploading" section is never chosen as the insertion point, so no new
                    // section is inserted at its index ahead of it.
                    for (i in timelineData.indices) {
                        val timelineFba: FileSection = timelineData[i]
                        if (!timelineFba.header
                                .equals(FilesSectionHelper.UPLOAD, ignoreCase = true) &&
                            comparator.compare(fbaModelToAdd, timelineFba) > 0
                        ) {
                            positionToAddFbaModel = i
                            break
                        }
                    }
                    if (positionToAddFbaModel != -1) {
                        fbaModelToAdd?.let { timelineData.add(positionToAddFbaModel, it) }
                    } else {
                        fbaModelToAdd?.let { timelineData.add(it) }
                    }
                    if (updateList) {
                        position = mFilesSectionHelper?.getItemPositionFromAdapter(
                            timelineData,
                            coll[0]
                        )
                        Log.d(TAG, "addToAdapterList: sectionPos $position")
                        if (position != null) {
                            updateRxList(position - 1, coll.size + 1)
                        }
                    }
                } else {
                    // For an existing section, the group is merged and the section re-sorted, so
                    // the posted range starts at the first file's new row.
                    val adapterList = timelineData[sectionPosition!!].files
                    adapterList.addAll(coll)
                    mFilesSectionHelper?.sortAsPerCurrentSortType(
                        adapterList,
                        mMimeSortTypeToPass
                    )
                    if (updateList) {
                        position = mFilesSectionHelper?.getItemPositionFromAdapter(
                            timelineData,
                            coll[0]
                        )
                        if (position != null) {
                            updateRxList(position, coll.size)
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts to the main thread a copy of timelineData into timeLineList, starting at position and
     * covering dataSize rows. The last argument is false only for the first post after
     * resetInitialFlag. timelineData is read when the post runs, not when it is queued.
     */
    fun updateRxList(position: Int, dataSize: Int) {
        Logger.d(
            TAG,
            "updateRxList: $dataSize  mIsUiUpdated: ${mIsUiUpdated.get()}"
        )
        mainHandler.post(Runnable {
            timeLineList?.clearCacheData()
            timeLineList?.addAll(
                timelineData, position, dataSize,
                mIsUiUpdated.getAndSet(true)
            )
        })
    }

    /**
     * Sorts the folders and puts them into the single "Folders" section. If the section exists
     * they are appended and it is re-sorted. Otherwise it is created at index 0, or at index 1
     * when an "Uploading" section exists, since addUploadFiles puts that section at index 0.
     */
    private fun addFoldersToFolderSection(folderList: java.util.ArrayList<IFile>) {
        Logger.d(TAG, "addFoldersToFolderSection: ")
        mFilesSectionHelper?.sortAsPerCurrentSortType(folderList, mMimeSortTypeToPass)
        val posFolder = mFilesSectionHelper?.getSectionPosition("Folders", timelineData)
        if (posFolder != null && posFolder == -1) {
            mFilesSectionHelper?.sortAsPerCurrentSortType(folderList, mMimeSortTypeToPass)
            if (mFilesSectionHelper != null &&
                mFilesSectionHelper.getSectionPosition("Uploading", timelineData) == -1
            ) {
                timelineData.add(0, mFilesSectionHelper.createTimeLineModel("Folders", folderList))
            } else {
                mFilesSectionHelper?.createTimeLineModel("Folders", folderList)?.let {
                    timelineData.add(1, it)
                }
            }
        } else {
            val existingFolderSection = timelineData[posFolder!!].files
            existingFolderSection.addAll(folderList)
            mFilesSectionHelper?.sortAsPerCurrentSortType(
                existingFolderSection,
                mMimeSortTypeToPass
            )
        }
    }

    fun setUploadListener(uploadListener: UploadListener?) {
        mUploadHook = uploadListener
    }

    /**
     * True only when both the parent key and the local path are non-empty.
     */
    private fun verifyUploadFile(uploadFile: UploadFile): Boolean {
        return !TextUtils.isEmpty(uploadFile.parentKey) &&
                !TextUtils.isEmpty(uploadFile.path)
    }

    /**
     * Empties the queue, drops the "Uploading" section if present and calls the listener's
     * onUploadError with a null file and -1. When the helper is missing the position is null and
     * the listener is still called. The change is not posted to timeLineList here.
     */
    fun postUploadCleanupEvent() {
        uploadQueue?.clear()
        val p = mFilesSectionHelper?.getSectionPosition(
            FilesSectionHelper.UPLOAD,
            timelineData
        )
        if (p == null || p != -1) {
            if (p != null) {
                timelineData.removeAt(p)
            }
            mUploadHook?.onUploadError(null, -1)
        }
    }

    /**
     * Reads the upload pause flag from the SDK's preference file, defaulting to false; the result
     * is null only when there is no application instance.
     */
    fun checkIfPaused(): Boolean? {
        return App.getInstance()
            ?.getSharedPreferences("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_UPLOAD_PAUSE_RESUME", Context.MODE_PRIVATE)
            ?.getBoolean("uploadIsPaused", false)
    }

    /**
     * Each call builds a new network status holder and returns its state subject.
     */
    fun subscribeForNetworkState(): BehaviorSubject<Boolean>? {
        return ModuleFactoryProvider()
            .createNetworkStatusHolder(
                App.getInstance()
            )
            ?.networkStateAsObservable
    }

    /**
     * Cancels the visible uploads. It records the size of the "Uploading" section, removes the
     * section, replaces the observable list synchronously and reports that size to the listener
     * with true as the last flag. Errors are only logged, and the queue is cleared in every case.
     */
    fun cancelAll() {
        try {
            clearSizeOfUploadedItems()

            val uploadSectionPos =
                mFilesSectionHelper?.getSectionPosition(
                    FilesSectionHelper.UPLOAD,
                    timelineData
                )
            if (uploadSectionPos == null || uploadSectionPos != -1) {
                val initialSize = timelineData[uploadSectionPos!!].files.size
                timelineData.removeAt(uploadSectionPos)
                updateRxList()
                mUploadHook?.onUploadCancelled(null, initialSize, true)
            }
        } catch (e: Exception) {
            JioLog.writeLog(
                "FileHelper", e.message,
                Log.ERROR
            )
        }
        uploadQueue?.clear()
    }

    fun clearSizeOfUploadedItems() {
    }

    /**
     * Stores the key under "backup_folder_key" in the app preferences; a null key is passed
     * through as it is.
     */
    fun setAutoBackupFolderKey(folderKey: String?) {
        val prefs = PreferencesManager.getOrCreate(App.getInstance())
        prefs?.putString("backup_folder_key", folderKey)
    }

    /**
     * Only clears mIsRepeatBatch.
     */
    fun setContext(context: Context?) {
        mIsRepeatBatch.set(false)
    }

    /**
     * Synchronized, as refreshFiles is. It redraws one changed file: it finds the file's row, has
     * the helper remove it and posts a REMOVE. Unless the row was -1, it then has the helper
     * re-insert the file by the current sort order and posts an ADD at the returned row. The
     * helper's array holds the row and a 1 when a section was added.
     */
    @Synchronized
    fun updateRespectiveItemInUI(file: JioFile?) {
        if (file == null) {
            return
        }
        val iFile = FileUtil.convertJioFileToIFile(file)
        val position = mFilesSectionHelper?.getItemPositionFromAdapter(timelineData, iFile)
        val currFolderLastItemIndex = mFilesSectionHelper?.removeItemFromAdapterOnRename(
            iFile, timelineData, mMimeSortTypeToPass
        )

        // For REMOVE, the flag passed is whether the helper returned an index above -1.
        if (position != null && currFolderLastItemIndex != null) {
            modifyRxList(position, currFolderLastItemIndex > -1, ObservableFilesRxList.ChangeType.REMOVE)
        }

        var position2: IntArray? = intArrayOf(-1, -1)
        if (position == null || position != -1) {
            position2 = mFilesSectionHelper?.addFileToExistingAdapterList(
                iFile, timelineData, mMimeSortTypeToPass
            )
        }

        mFilesSectionHelper?.getItemPositionFromAdapter(timelineData, iFile)

        if (position2 != null) {
            modifyRxList(position2[0], position2[1] == 1, ObservableFilesRxList.ChangeType.ADD)
        }
    }

    /**
     * Clears timeLineList's cache and applies one change at firstItemPos; a null change type sends
     * nothing.
     */
    fun modifyRxList(firstItemPos: Int, isSectionAdded: Boolean,
        changeType: ObservableFilesRxList.ChangeType?
    ) {
        Logger.d(TAG, "modifyRxList: ")
        timeLineList?.clearCacheData()
        changeType?.let { timeLineList?.addAll(timelineData, firstItemPos, isSectionAdded, it) }
    }

    /**
     * Only lets FileUtil handle the move's audio entries; the sections are not changed here.
     */
    fun handleFileMove(moveEvent: FolderEntry?, isFreshLaunch: Boolean) {
        Logger.d(TAG, "handleFileMove: ")
        FileUtil.handleAudioFileOnMove(moveEvent)
    }

    /**
     * Empties the lists, then disposes the subscriptions.
     */
    override fun onCleared() {
        super.onCleared()
        Logger.d(TAG, "onCleared: ")
        clearResources()
        disposeSubscriptions()
    }

    /**
     * Unlike onDetach, this keeps timeLineList.
     */
    fun onDestroy() {
        Logger.d(TAG, "onDestroy: ")
        disposeSubscriptions()
    }

    /**
     * Error consumer that logs the message under the tag "initSyncServiceConnection" and does not
     * rethrow, so a failing stream ends without an unhandled error.
     */
    class ThrowableLogger : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            Logger.d(
                "initSyncServiceConnection", "data" + throwable.message)
        }
    }

    private fun getOnError(): Consumer<Throwable> {
        return ThrowableLogger()
    }

    /**
     * Maps a change record from the folder's item list onto change details for the UI list. Adds,
     * bulk adds and sorts carry mFolder's items minus the excluded ones. Removals first take the
     * items out of timelineData and record where they were, and renames carry the one renamed
     * file. Folder-object adds return null instead of an Observable, so callers must handle null.
     */
    private fun processFilesList(fileRxList: ObservableItemList.ChangeRecord<JioFile>): Observable<ObservableFilesRxList.ChangeDetails<JioFile, SectionRemovalInfo?>>? {

        Logger.d(TAG, "processFilesList: ")
        val filesList: MutableList<JioFile> = ArrayList()
        val rxChangeDetails: ObservableFilesRxList.ChangeDetails<JioFile, SectionRemovalInfo?> =
            ObservableFilesRxList.ChangeDetails()
        when (fileRxList.changeType) {
            // An empty list resets the first-batch flag, so the next data is posted as an initial
            // load.
            ObservableItemList.ChangeType.EMPTY_LIST -> {
                rxChangeDetails.changeType = ObservableFilesRxList.ChangeType.EMPTY_LIST
                resetInitialFlag()
                val sharedPref = App.getInstance()
                    ?.getSharedPreferences(
                        "com.vallelia.jio.jiosdk.FILE_SHARED_PREFERENCE_SYNC",
                        Context.MODE_PRIVATE
                    )
                if (sharedPref?.getBoolean("com.vallelia.jio.jiosdk.SHARED_PREFERENCE_SYNC_FIRST_CALL_DONE", false) == true) {
                    ArrayList<IFile>()
                }
            }
            ObservableItemList.ChangeType.ADD -> {
                rxChangeDetails.changeType = ObservableFilesRxList.ChangeType.ADD_BULK
                if (fileRxList.folderObj) {
                    return null
                }
                Logger.d("addAll", "listCount1 = " + mFolder?.files?.getItems()?.size)

                mFolder?.files?.getItems()?.let {
                    filesList.addAll(it)
                }

                fileRxList.excludedItems?.let {
                    filesList.removeAll(it)
                }
                Logger.d("addAll", "listCount2 = " + mFolder?.files?.getItems()?.size)
            }
            ObservableItemList.ChangeType.UPDATE, ObservableItemList.ChangeType.CLEAR -> {
                rxChangeDetails.changeType = ObservableFilesRxList.ChangeType.UPDATE
                rxChangeDetails.changeType = ObservableFilesRxList.ChangeType.CLEAR
            }
            // deleteRespectiveItemInUI removes the items from timelineData and returns their
            // former rows, which handleRemovedFiles replays on timeLineList. Each deleted file is
            // also passed to the SDK helper's onFileDelete.
            ObservableItemList.ChangeType.REMOVE_BULK, ObservableItemList.ChangeType.REMOVE -> {
                rxChangeDetails.changeType = ObservableFilesRxList.ChangeType.REMOVE_BULK
                var removalInfo: List<SectionRemovalInfo?>? = null
                fileRxList.deletedItems?.let {
                    removalInfo = deleteRespectiveItemInUI(it, fileRxList.folderObj)
                }
                rxChangeDetails.deletedItems = removalInfo
                fileRxList.deletedItems?.let { deletedFiles ->
                    filesList.addAll(deletedFiles)
                    for (file in deletedFiles) {
                        if (file != null) {
                            SdkWrapper.getInstance()?.fileHelper?.onFileDelete(file, 0, false)
                        }
                    }
                }
            }
            ObservableItemList.ChangeType.ERROR -> {
                rxChangeDetails.changeType = ObservableFilesRxList.ChangeType.ERROR
                val errObj: Throwable? = fileRxList.error
                val errorCode: Int = (errObj as JioTejException).statusCode
            }

            ObservableItemList.ChangeType.ADD_BULK -> {
                rxChangeDetails.changeType = ObservableFilesRxList.ChangeType.ADD_BULK
                if (fileRxList.folderObj) {
                    return null
                }
                Logger.d("addAll", "listCount1 = " + mFolder?.files?.getItems()?.size)
                mFolder?.files?.getItems()?.let {
                    filesList.addAll(it)
                }

                fileRxList.excludedItems?.let {
                    filesList.removeAll(it)
                }
                Logger.d("addAll", "listCount2 = " + mFolder?.files?.getItems()?.size)
            }
            // A sort also resets the first-batch flag, so the re-sorted list is posted as an
            // initial load.
            ObservableItemList.ChangeType.SORTED -> {
                rxChangeDetails.changeType = ObservableFilesRxList.ChangeType.SORTED
                mFolder?.files?.getItems()?.let {
                    filesList.addAll(it)
                }
                fileRxList.excludedItems?.let {
                    filesList.removeAll(it)
                }
                resetInitialFlag()
            }
            ObservableItemList.ChangeType.RENAME -> {
                rxChangeDetails.changeType = ObservableFilesRxList.ChangeType.RENAME
                fileRxList.renamedItem?.let {
                    filesList.add(it)
                }
            }
            // Move details are always copied. When the items have left the current list, a set
            // destination means they are removed as in a delete; otherwise the whole folder
            // contents are resent.
            ObservableItemList.ChangeType.MOVE -> {
                rxChangeDetails.changeType = ObservableFilesRxList.ChangeType.MOVE
                rxChangeDetails.sourceItem = fileRxList.sourceItem
                rxChangeDetails.movedItems = fileRxList.movedItems
                rxChangeDetails.destination = fileRxList.destination
                rxChangeDetails.inCurrentList = fileRxList.inCurrentList
                rxChangeDetails.targetFolder = fileRxList.targetFolder
                if (!fileRxList.inCurrentList) {
                    if (fileRxList.destination != null) {
                        var removalInfo: List<SectionRemovalInfo?>? = null
                        fileRxList.deletedItems?.let {
                            removalInfo = deleteRespectiveItemInUI(it, fileRxList.folderObj)
                        }
                        rxChangeDetails.deletedItems = removalInfo
                        fileRxList.deletedItems?.let { filesList.addAll(it) }
                    } else {
                        mFolder?.files?.getItems()?.let {
                            filesList.addAll(it)
                        }

                        fileRxList.excludedItems?.let {
                            filesList.removeAll(it)
                        }
                    }
                }
            }
            else -> {}
        }
        rxChangeDetails.files = filesList
        return Observable.just(rxChangeDetails)
    }

    /**
     * Replays removals on timeLineList in batches of 20. Each batch is first removed in bulk; then
     * each entry removes its row, together with the section header when removeSection is set. When
     * the stream completes the list is refreshed, and errors go to ThrowableLogger.
     */
    private fun handleRemovedFiles(rxChangeDetails: ObservableFilesRxList.ChangeDetails<JioFile, SectionRemovalInfo?>) {
        Logger.d(TAG, "handleRemovedFiles: ")
        val deleted = Observable.fromIterable(
            rxChangeDetails.deletedItems
        ).buffer(20)
        deleted.subscribe({ remList ->
            timeLineList?.removeAll(remList.filterNotNull())
            for (remInfo in remList) {
                remInfo?.let {
                    val isSectionRemoved = it.removeSection
                    val listInd: Int = it.position
                    timeLineList?.remove(
                        timelineData,
                        null,
                        listInd,
                        isSectionRemoved
                    )
                }
            }
        }, getOnError()) {
            timeLineList?.refershList()
        }
    }

    /**
     * Synchronized with the other writers of timelineData. For files, the helper finds and removes
     * each one, and the result is a SectionRemovalInfo of the old row plus whether the returned
     * index was above -1. For folders, it removes the entry from the "Folders" section, drops the
     * section when it empties and removes the folder from allFolders. Rows are read before each
     * removal, so later entries see the earlier removals.
     */
    @Synchronized
    fun deleteRespectiveItemInUI(
        jioFiles: List<JioFile>,
        isFolderObj: Boolean
    ): List<SectionRemovalInfo?> {
        val infoList: MutableList<SectionRemovalInfo?> = ArrayList()
        for (file in jioFiles) {
            val iFile = FileUtil.convertJioFileToIFile(file)
            var itemPosition: Int?
            var folderSectionPosition: Int?
            if (!isFolderObj) {
                val item: Int? = mFilesSectionHelper?.getItemPositionFromAdapter(timelineData, iFile)
                val timelineSectionPosition: Int = item!!
                val removedIndex: Int = mFilesSectionHelper!!.removeItemFromAdapter(
                    iFile, timelineData, mMimeSortTypeToPass
                )
                Logger.d(TAG, "@@@ file deleted position$timelineSectionPosition")
                infoList.add(SectionRemovalInfo(timelineSectionPosition, removedIndex > -1))
            } else {
                folderSectionPosition = mFilesSectionHelper?.getSectionPosition("Folders", timelineData)
                // A missing Folders section (-1) skips the removal, but allFolders is still
                // updated below.
                if (folderSectionPosition == null || folderSectionPosition != -1
                ) {
                    itemPosition = mFilesSectionHelper?.getItemPositionFromAdapter(timelineData, iFile)
                    val secPos: Int? = mFilesSectionHelper?.getItemPos(timelineData[folderSectionPosition!!].files, iFile)
                    if (secPos == null || secPos != -1
                    ) {
                        if (secPos != null) {
                            timelineData[folderSectionPosition].files.removeAt(secPos)
                        }
                        var isSectionDeleted = false
                        // Removing the last folder also removes the section, so its header row
                        // goes with it.
                        if (timelineData[folderSectionPosition!!].files.isEmpty()) {
                            timelineData.removeAt(folderSectionPosition!!)
                            isSectionDeleted = true
                        }
                        if (itemPosition != null) {
                            infoList.add(SectionRemovalInfo(itemPosition, isSectionDeleted))
                        }
                    }
                }
                val folderItem = mFilesSectionHelper?.getItemFromAdapterList(file)
                if (folderItem != null) {
                    allFolders?.remove(folderItem)
                }
            }
        }
        return infoList
    }
}
