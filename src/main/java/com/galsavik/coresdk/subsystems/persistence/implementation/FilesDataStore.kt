/*
 * Keeps the files screens of the AppState store in step with a file repository. Containers load
 * page by page through loadFilesData or fetchFilesBySection. Each page is grouped into sections
 * and dispatched as an append, while lastFileDict and pageNoDict remember, per container key, the
 * offset, the date bounds, the section counts and whether the end was reached. Repository sync
 * batches enter deltaSyncComplete, which turns changed files into inserted, deleted and updated
 * keys, filters them against those bounds in sendUpdateItemModelUpdate and dispatches updates. The
 * constructor runs setup, which starts the count, network, backup and free-up-space subscriptions
 * and registers this object as sync listener.
 */
package com.galsavik.coresdk.subsystems.persistence.implementation

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.BackupModel
import com.galsavik.coresdk.subsystems.state.model.BackupStatusEnum
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.FreeUpSpaceStatusModel
import com.galsavik.coresdk.subsystems.state.model.FreeUpStatusEnum
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.Link
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.NetworkModel
import com.galsavik.coresdk.subsystems.state.model.StateEventType
import com.galsavik.coresdk.subsystems.state.model.deeplinkRootComponent
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataListModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelKind
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelState
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.FileUtils
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.UploadFile
import com.vallelia.jio.jiosdk.autobackup.model.BackupStatus
import com.vallelia.jio.jiosdk.cacheimplementation.CountsCache
import com.vallelia.jio.jiosdk.cacheimplementation.FileOperation
import com.vallelia.jio.jiosdk.cacheimplementation.JioFileObject
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.JioUtils
import com.vallelia.jio.jiosdk.util.Utility
import com.privilix.StringProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.meldevan.Store
import unnamed.ActionDispatcher
import io.reactivex.disposables.CompositeDisposable
import unnamed.AppendItemModelsForComponentData
import unnamed.BackupStatusHolder
import unnamed.ComponentDataListener
import unnamed.RepositoryApi
import unnamed.EmptySection
import unnamed.FilesContainerView
import unnamed.FilesSectionItemsLoaded
import unnamed.FreeUpSpaceStatus
import unnamed.FreeUpSpaceStatusHolder
import unnamed.ItemActionType
import unnamed.JioErrorCallback
import unnamed.LimitConstants
import unnamed.LoadedFilesContainerState
import unnamed.LoadedFilesDataPersistedState
import unnamed.LogUtils
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.ResetFilesContainerData
import unnamed.ShareDataSource
import unnamed.SortOrder
import unnamed.SyncListener
import unnamed.UpdateBackupStatusState
import unnamed.UpdateFreeUpSpaceStatus
import unnamed.UpdateItemModelsForComponentData
import unnamed.UpdateNetworkState
import unnamed.UploadTrigger
import java.util.concurrent.TimeUnit

/**
 * Serves the screens as FilesContainerView and the repository as SyncListener. Results leave
 * through actionDispatcher, except network state and error banners, which go through
 * overlayActionDispatcher.
 */
class FilesDataStore(
    actionDispatcher: ActionDispatcher,
    overlayActionDispatcher: ActionDispatcher,
    dataRepository: RepositoryApi,
    stringProvider: StringProvider,
    reduxStore: Store<AppState>,
    paginatedRepository: ShareDataSource
) : FilesContainerView, SyncListener {
    val TAG: String = "FilesDataCacheStore"
    /**
     * Prefix put before a container key when a load comes from the file picker, so the picker's
     * paging state lives apart from the same folder shown normally. Example: "photos" opened in
     * the picker is tracked as "filepicker_photos".
     */
    val FILEPICKER: String = "filepicker_"

    /**
     * Holds the Rx subscriptions made by setup and the subscribe helpers it calls.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Per-container paging memory, keyed by container key (picker keys carry the prefix). Inner
     * keys come from AppConstants: empty sections, fetched section status, start and end dates,
     * the on-top flag, offset and reached-end. Most writers use ?.set, so they change nothing
     * until loadFilesData, syncCompleteWithParentKeys or updateLastFileDict has created the
     * container's entry. deltaSyncComplete also checks for an entry when choosing which containers
     * to update.
     */
    var lastFileDict: HashMap<String, HashMap<String, Any>> = HashMap()
    /**
     * Last page number fetched per container key; an absent entry makes the next loadFilesData
     * start again from page 1.
     */
    var pageNoDict: HashMap<String, Int> = HashMap()
    /**
     * Container ids opened by fresh loads, joined with "||" in opening order, for example
     * "allfiles||photos". The last segment is read as the container now shown, and
     * resetFilesContainerData removes segments.
     */
    private var currentContainerStack: String = ""
    val dataRepository: RepositoryApi
    val stringProvider: StringProvider
    val actionDispatcher: ActionDispatcher
    val overlayActionDispatcher: ActionDispatcher
    val reduxStore: Store<AppState>
    /**
     * Set to the CountsCache object at the end of setup; the methods here read counts through
     * dataRepository.countsCache instead.
     */
    private var countsCache: CountsCache? = null
    /**
     * Last key passed to readDataModel; the parameter named mKey in checkAndUpdateRelationshipId
     * shadows it.
     */
    private var mKey: String? = null

    val paginatedRepository: ShareDataSource

    /**
     * The constructor arguments are copied to the fields before setup runs, because setup
     * subscribes through dataRepository and dispatches through actionDispatcher. The fields above
     * are set first because Kotlin runs property initializers and init blocks in declaration
     * order. A field moved below this block would not yet be set inside setup.
     */
    init {
        this.actionDispatcher = actionDispatcher
        this.overlayActionDispatcher = overlayActionDispatcher
        this.dataRepository = dataRepository
        this.stringProvider = stringProvider
        this.reduxStore = reduxStore
        this.paginatedRepository = paginatedRepository
        this.setup()

    }

    /**
     * Sets relationShipId on the item models of one sync batch before they are dispatched. For
     * "myscans", each item takes the value stored for its id in fileDetailMap, or null when the id
     * is absent. For any other container, the ids are rewritten only when exactly one trashed file
     * is in the batch. Every item then gets an id built from the container key, that file's
     * section name and its parent key.
     */
    private fun checkAndUpdateRelationshipId(
        mKey: String, itemModelsDict: HashMap<String, ArrayList<ItemModel>>,
        fileDetailMap: HashMap<String, String?>,
        jioFiles: ArrayList<JioFile>
    ) {

        // Here mKey is the parameter, which is the container id from deltaSyncComplete, not the
        // field.
        if (mKey == "myscans") {
            itemModelsDict.entries.forEach {
                it.value.forEach {
                    it.relationShipId = fileDetailMap.get(it.id)
                }
            }
        } else {
            if (jioFiles.firstOrNull { it.isTrashed } != null) {
                val listOfJioFile = jioFiles.filter { it.isTrashed }
                // Example: a batch with one trashed file in section S under parent P gives every
                // item an id built from the container key, S and P. Two trashed files leave every
                // item unchanged.
                if (listOfJioFile.size == 1) {
                    itemModelsDict.entries.forEach {
                        it.value.forEach {
                            val sectionName =
                                Util.getSectionNameOfJioFile(
                                    dataRepository.currentSortType, listOfJioFile[0]
                                )
                            // A null parent key is passed on as "".
                            val parentKey = listOfJioFile[0].parentKey ?: ""
                            it.relationShipId = Util.getMetaDataDataForRelationShipID(
                                mKey, sectionName, parentKey
                            )
                        }
                    }
                }
            }

        }
    }

    /**
     * Tells whether any of the given files is already listed in the container's list state,
     * matching file keys against item ids. deltaSyncComplete uses it for "favourite" and "offline"
     * when no file in the batch passes those containers' own tests.
     */
    private fun checkFilesExistsInAppState(key: String, jioFiles: ArrayList<JioFile>): Boolean {
        val filenames = LinkedHashSet<String>()
        for (file in jioFiles) {
            filenames.add(file.fileKey)
        }

        // A container with no list state, or with a state of another type, gives false.
        val state = (this.reduxStore.state.containerDataState[key] as? ComponentDataListModelState)
        if (state != null) {
            state.dataListModel?.allComponentData?.forEach {
                // The header section holds no file items, so it is skipped; the first match
                // returns at once.
                if (it.key != "header") {
                    val itemModelList = it.value.items
                    itemModelList.forEach {
                        if (filenames.contains(it.id)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    // The result follows the last section that contains the object.
    private fun filterList(
        objectKey: String, containerStartDate: Long, containerEndDate: Long,
        itemModelsDict: HashMap<String, ArrayList<ItemModel>>, isOnTop: Boolean
    ): Boolean {
        // Starts at -1, so an item without a fileCreatedDate entry compares as -1.
        var fileCreatedDate: Long = -1
        // Stays true when no section holds the key, so such a key is kept by the caller's filter.
        var filterList = true

        itemModelsDict.values.forEach {
            if (!it.isNullOrEmpty()) {
                val itemList = it.filter { it.id == objectKey }
                if (!itemList.isNullOrEmpty()) {

                    val itemModel = itemList.first()
                    fileCreatedDate =
                        itemModel.itemAdditionalInformation?.get("fileCreatedDate")?.toLong() ?: -1
                    // With a saved start date and the on-top flag false, the date must lie between
                    // end and start. Otherwise only the lower bound applies. Example with start
                    // 2000 and end 1000: a date of 1500 passes and 2500 fails, but 2500 passes
                    // when on top. An end of -1, meaning none is saved, lets every date through.
                    filterList =
                        if (containerStartDate != (-1).toLong() && !isOnTop) (containerEndDate <= fileCreatedDate && fileCreatedDate <= containerStartDate) else (containerEndDate <= fileCreatedDate)
                }
            }
        }
        return filterList
    }

    /**
     * Splits a page of files around one section date for sendAppendItemModelsToAppState. Files
     * dated after sectionDate go under SORT_ASC, and files with an equal or older date go under
     * SORT_DESC, each in page order. Example: sectionDate 1000 with files dated 1500, 1000 and 400
     * gives ASC [1500] and DESC [1000, 400]. A null list gives two empty lists.
     */
    private fun getFilesMapList(
        files: ArrayList<JioFile>?, sectionDate: Long
    ): MutableMap<String, ArrayList<JioFile>> {
        val sortedAsc = ArrayList<JioFile>()
        val sortedDesc = ArrayList<JioFile>()
        val dateToSort = dataRepository.currentSortType == SortOrder.SORT_BY_DATE_CREATED
        val filesList = files ?: ArrayList()
        for (file in filesList) {
            // The date compared follows the current sort: the created date when sorting by date
            // created, otherwise the modified date, with null read as 0.
            val fileDate = if (dateToSort) file.fileCreatedDate else (file.modifiedDate ?: 0L)
            // With sectionDate -1, as passed when no month range was parsed, every file dated 0 or
            // later goes to SORT_ASC.
            if (fileDate > sectionDate) {
                sortedAsc.add(file)
            } else {
                sortedDesc.add(file)
            }
        }
        val filesMapList = HashMap<String, ArrayList<JioFile>>()
        filesMapList[AppConstants.SORT_DESC] = sortedDesc
        filesMapList[AppConstants.SORT_ASC] = sortedAsc
        return filesMapList
    }

    /**
     * Builds the item shown for a file being uploaded. It takes its id from the upload id, its
     * text from the title or "", the transcode image and no actions. Its deep link is
     * deeplinkRootComponent plus the filter key for the id. Its additional info carries the
     * created date, mime type and local path as text, and the section name "Uploading" for every
     * upload.
     */
    private fun getItemModelForUpload(it: UploadFile): ItemModel {
        val itemModel = ItemModel()
        itemModel.id = it.id.toString()
        itemModel.text = it.title ?: ""
        itemModel.image = it.imageTranscodeUrl
        itemModel.relationShipId = ""
        itemModel.actionItems =
            ActionItemModel(ActionTypes.none.rawValue)
        itemModel.link =
            Link(deeplinkRootComponent + Util.stringKeyForJioFileFilterType(it.id), null)
        val itemModelHashmap = HashMap<String, String>()
        itemModelHashmap[AdditionalInfo.createdDate] = it.createdDate.toString()
        itemModelHashmap[AdditionalInfo.mimeType] = it.mMimeType.toString()
        itemModelHashmap[AdditionalInfo.localPath] = it.path.toString()
        LogUtils.debug("FileDataCacheStore", "upload file local path " + it.path)
        itemModelHashmap[AdditionalInfo.sectionName] = "Uploading"
        itemModel.itemAdditionalInformation = itemModelHashmap
        return itemModel
    }

    /**
     * Maps each upload to an item model in list order; a null list gives an empty list.
     */
    fun getItemModelListForUpload(fileList: ArrayList<UploadFile>?): ArrayList<ItemModel> {
        var itemModelList = ArrayList<ItemModel>()
        fileList?.forEach {
            val itemModel = getItemModelForUpload(it)
            itemModelList.add(itemModel)
        }
        return itemModelList
    }

    /**
     * Computes a container's offset from its fetched section status by summing the
     * kCurrentItemsCount of every section. Example: sections holding "12" and "8" give 20. A
     * missing or non-numeric count adds 0, and a container without status gives 0.
     */
    fun getOffset(containerDataID: String): Int {
        var offset = 0
        var dictOfStatus =
            lastFileDict.get(containerDataID)?.get(AppConstants.FETCHED_SECTION_STATUS_KEY)
                    as? HashMap<*, *>
        dictOfStatus?.values?.forEach {
            // Each status value is the map written by updateFetchedSectionStatus, whose counts are
            // stored as strings.
            val dataMap = it as HashMap<String, *>
            val count = dataMap["kCurrentItemsCount"] as String?
            offset = offset + (count?.toIntOrNull() ?: 0)
        }
        LogUtils.debug(TAG, "getOffset " + offset)
        return offset
    }

    /**
     * Raises the item count of each stored empty section by the number of inserted keys that a
     * sync places in it. Example: section S with count 2, given three inserted items grouped under
     * S, ends at count 5. Sections that are not in the empty-section map, or that received no
     * items, are left alone.
     */
    private fun insertEmptyItem(
        containerID: String, insertedObjectKeys: HashSet<String>?,
        itemModelsDict: HashMap<String, ArrayList<ItemModel>>
    ): List<String> {
        var emptySections: HashMap<String, EmptySection> = HashMap()
        var list: ArrayList<String> = ArrayList()
        (lastFileDict.get(containerID)?.get(AppConstants.EMPTY_SECTIONS_KEY))?.let {
            // The cast does not copy, so the count changes below act on the EmptySection objects
            // held in lastFileDict.
            emptySections = it as HashMap<String, EmptySection>
        }

        // Only items whose id is among the inserted keys are counted, so updated or untouched
        // items in the same section do not raise the count. With a null key set, nothing is
        // counted.
        itemModelsDict.forEach { (dateRange: String, objects: ArrayList<ItemModel>) ->
            if (emptySections?.containsKey(dateRange) == true && !objects.isNullOrEmpty()) {
                val filterList =
                    objects.filter { insertedObjectKeys?.contains(it.id) ?: false }
                val itemsCount = emptySections?.get(dateRange)?.count ?: 0
                emptySections?.get(dateRange)?.count = itemsCount.plus(filterList.size)

            }
        }
        // Writing back has effect only when the container already has an entry. If the container
        // had no empty-section map, the new empty one is stored.
        lastFileDict.get(containerID)?.set(
            AppConstants.EMPTY_SECTIONS_KEY,
            emptySections
        )
        return list
    }

    /**
     * Loads the folder listing of a container and appends it as sections. saveFilesOffsetDate
     * calls it for "allfiles" once an ascending page comes back shorter than the limit.
     * containerID is the screen id and containerDataID the tracked key.
     */
    private fun loadFolderData(
        containerID: String, containerDataID: String, direction: String
    ) {
        // "allfiles" stands for the repository's root folder; any other id is passed through as a
        // folder key.
        val loadFileKey =
            if (containerDataID == "allfiles") dataRepository.appRootFolderKey() else containerDataID
        paginatedRepository.fetchFolder(
            loadFileKey,
            LimitConstants.limit,
            object : JioFile.OnFileListListener {
                override fun onFileList(
                    startindex: String?, jioFileList: java.util.ArrayList<JioFile>?,
                    errorCode: Long, total: Long
                ) {
                    var model = ComponentDataListModel()
                    // Grouping runs only for a non-empty list, against the container's stored
                    // empty sections.
                    if (!jioFileList.isNullOrEmpty()) {
                        var emptySections: HashMap<String, Any> = HashMap()
                        lastFileDict.get(containerDataID)?.get(AppConstants.EMPTY_SECTIONS_KEY)
                            ?.let {
                                emptySections = it as HashMap<String, Any>
                            }

                        Util.groupListIntoSections(
                            ArrayList(jioFileList.filterNotNull()),
                            DataRepository.currentSortType, containerDataID, model, emptySections,
                            direction
                        )
                    }
                    // The model gains sections only when grouping ran on a non-empty list, so the
                    // non-null assertion below holds. The count sent is this page's size.
                    if (model.allComponentData.size > 0) {
                        updateFetchedSectionStatus(model, containerDataID)
                        val appendItemModelsForComponentData =
                            AppendItemModelsForComponentData(
                                containerDataID, model, containerID, 0,
                                false, null, false, true, jioFileList!!.size, false
                            )
                        actionDispatcher.dispatch(appendItemModelsForComponentData)
                    }

                }

                override fun onFault(jioTejException: JioTejException?) {

                }

                override fun onFileListForSearch(
                    searchkey: String?,
                    jioFileList: ArrayList<JioFile>?, total: Long
                ) {
                }

            })

    }

    /**
     * Turns each exception the repository reports into a message-overlay banner dispatched through
     * overlayActionDispatcher. Status callbacks are ignored.
     */
    private fun registerForErrorHandlingListener() {
        dataRepository.registerForErrorListener(object : JioErrorCallback {
            override fun onStatusReceived(jioStatus: Int, message: String?) {
            }

            override fun onException(jioTejException: JioTejException?) {
                LogUtils.debug("Error handling", "@@@  error oocured ")
                val entityCode = jioTejException?.code
                var entityMessage = jioTejException?.error ?:"";
                // Codes "100" and "101" replace the exception text with the strings looked up
                // under "no_internet_connection_overlay" and "something_went_wrong". Any other
                // code shows the exception's own error text, or "" when there is none.
                if (entityCode == "100") {
                    entityMessage = stringProvider.getString("no_internet_connection_overlay")
                } else if (entityCode == "101") {
                    entityMessage = stringProvider.getString("something_went_wrong")
                }
                val reasonList = ArrayList<String>()
                val additionalInfo: HashMap<String, String> = HashMap()
                val model = ItemModel(
                    "messageOverlay",
                    entityMessage,
                    "",
                    null,
                    ArrayList(),
                    null,
                    ActionItemModel(),
                    null,
                    null,
                    ItemKind.messageOverlayBanner,
                    additionalInfo, reasonList
                )
                // The component id and data id are both "messageOverlay", the same as the item id.
                val messageOverlayAction =
                    LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", model)
                overlayActionDispatcher.dispatch(messageOverlayAction)
            }

        })
    }

    private fun saveFilesDateForBackFilling(
        file: JioFile, append: Boolean, containerId: String,
        isOnTop: Boolean
    ) {
        val fileCreatedDate: Long?
        when (dataRepository.currentSortType) {
            SortOrder.SORT_BY_DATE_CREATED -> {
                fileCreatedDate = file.fileCreatedDate
            }
            SortOrder.SORT_BY_DATE_MODIFIED -> {
                fileCreatedDate = file.modifiedDate
            }
            else -> {
            }
        }
    }

    /**
     * Records the date bounds of the page just loaded, so later pages and sync filtering know
     * which range is shown. Dates come from the first and last files of the page, by created or
     * modified date depending on the sort. With name sort or an empty page, both dates are 0.
     * section is the screen id and folderKey the data id; the entry is looked up under folderKey,
     * prefixed for the picker.
     */
    fun saveFilesOffsetDate(
        section: String,
        folderKey: String, isFilePicker: Boolean = false, fileList: ArrayList<JioFile>?,
        direction: String, currentLimit: Int,
        isBackFilling: Boolean = false
    ) {
        val containerId: String =
            if (isFilePicker) FILEPICKER + folderKey
            else folderKey
        var endFileCreatedDate: Long = 0
        var startFileCreatedDate: Long = 0
        var startFile: JioFile? = null
        var endFileTmp: JioFile? = null
        if (!fileList.isNullOrEmpty()) {
            endFileTmp = fileList.last()
        }
        if (!fileList.isNullOrEmpty()) {
            startFile = fileList.first()
        }

        val currentSortType = dataRepository.currentSortType
        when (currentSortType) {
            SortOrder.SORT_BY_DATE_CREATED -> {
                endFileCreatedDate = endFileTmp?.fileCreatedDate ?: 0
                startFileCreatedDate = startFile?.fileCreatedDate ?: 0
            }
            SortOrder.SORT_BY_DATE_MODIFIED -> {
                endFileCreatedDate = endFileTmp?.modifiedDate ?: 0
                startFileCreatedDate = startFile?.modifiedDate ?: 0
            }
            else -> {
            }
        }
        // Backfilling, which loadFilesData turns on for fresh loads, stores the first file's date
        // as the start bound. For a descending page, the last file's date then becomes the end
        // bound. Example: a fresh descending page dated 3000 down to 1000 gives start 3000 and end
        // 1000.
        if (isBackFilling) {
            lastFileDict[containerId]?.set(
                AppConstants.START_FILE_CREATED_DATE_OR_NAME_KEY,
                startFileCreatedDate
            )
        }
        // A descending page moves the end bound to its last file. Any other direction moves the
        // start bound to its last file instead.
        if (direction == AppConstants.SORT_DESC) {
            lastFileDict[containerId]?.set(
                AppConstants.END_FILE_CREATED_DATE_OR_NAME_KEY,
                endFileCreatedDate
            )
        } else {
            lastFileDict[containerId]?.set(
                AppConstants.START_FILE_CREATED_DATE_OR_NAME_KEY,
                endFileCreatedDate
            )
        }
        // The flag is stored only for ascending or backfilling pages. An ascending page shorter
        // than the limit stores true, a full ascending page stores false, and any backfilling page
        // stores true. A descending page that is not backfilling leaves the flag as it was.
        // filterList drops the upper date bound when the flag is true.
        val updateStartIndex = direction == AppConstants.SORT_ASC
        if (updateStartIndex || isBackFilling) {
            // This local value is the negation of what is stored under IS_ON_TOP_KEY.
            val isOnTop =
                !(direction == AppConstants.SORT_ASC && (fileList?.size
                    ?: 0) < currentLimit) && !isBackFilling

            lastFileDict.get(containerId)?.set(
                AppConstants.IS_ON_TOP_KEY,
                !isOnTop
            )

        }
        // Only for the "allfiles" screen: once an ascending page is shorter than the limit, the
        // root's folders are loaded as well.
        if (section == "allfiles" && direction == AppConstants.SORT_ASC && (fileList?.size
                ?: 0) < currentLimit
        ) {
            loadFolderData(
                section, containerId,
                AppConstants.SORT_ASC
            )
        }
    }

    /**
     * Dispatches one UpdateItemModelsForComponentData for a container from the key sets a sync
     * produced. Under name sort, every key is passed unfiltered. Under date sorts, inserted and
     * updated keys are first checked by filterList against the container's saved start and end
     * dates and on-top flag, so items outside the loaded range are left out. Deletions are never
     * filtered. Empty-section counts are adjusted, and the names of sections emptied by the
     * deletions travel with the action.
     */
    private fun sendUpdateItemModelUpdate(
        containerID: String,
        insertedObjectKeys: HashSet<String>,
        deletedObjectKeys: HashSet<String>,
        updatedObjectKeys: java.util.HashSet<String>,
        itemModelsDict: HashMap<String, ArrayList<ItemModel>>, action: String = ""
    ) {
        // The empty-screen model and the header model are built on every call and sent with both
        // branches.
        val emptyItemModel =
            getEmptyScreenComponentDataModel(Utility.jioFileFilterTypeForStringKey(containerID))
        val headerSectionModel =
            Util.getHeaderSectionComponentModel(dataRepository.currentSortType, containerID)
        if (DataRepository.currentSortType == SortOrder.SORT_BY_NAME) {
            val sortType = dataRepository.currentSortType
            val updateItemModel = UpdateItemModelsForComponentData(
                containerID, insertedObjectKeys,
                deletedObjectKeys, updatedObjectKeys, false, ArrayList(), sortType,
                headerSectionModel, emptyItemModel, false, itemModelsDict, action
            )
            actionDispatcher.dispatch(updateItemModel)
        } else {
            // A missing bound reads as -1 and a missing flag as false. With no saved end date,
            // filterList accepts every key it finds.
            var startFileCreatedDate =
                lastFileDict[containerID]?.get(AppConstants.START_FILE_CREATED_DATE_OR_NAME_KEY) as? Long
                    ?: -1
            var endFileCreatedDate =
                lastFileDict[containerID]?.get(AppConstants.END_FILE_CREATED_DATE_OR_NAME_KEY) as? Long
                    ?: -1
            var isOnTop =
                lastFileDict[containerID]?.get(AppConstants.IS_ON_TOP_KEY) as? Boolean ?: false

            val updatedObjectKeyList =
                updatedObjectKeys.filter {
                    filterList(it, startFileCreatedDate, endFileCreatedDate, itemModelsDict, isOnTop)
                }.toHashSet()

            val insertedObjectKeyList =
                insertedObjectKeys.filter {
                    filterList(it, startFileCreatedDate, endFileCreatedDate, itemModelsDict, isOnTop)
                }.toHashSet()
            // Counts are raised from the unfiltered inserted keys, so an item outside the loaded
            // range still counts toward its empty section.
            if (!insertedObjectKeys.isNullOrEmpty())
                insertEmptyItem(containerID, insertedObjectKeys, itemModelsDict)
            // updateEmptyItem returns the sections whose count fell to exactly zero, and those
            // names go into the action.
            val updateEmptyKeys =
                if (!deletedObjectKeys.isEmpty()) updateEmptyItem(
                    containerID,
                    deletedObjectKeys,
                    itemModelsDict
                ) else emptyList<String>()

            val sortType = dataRepository.currentSortType
            val updateItemModel = UpdateItemModelsForComponentData(
                containerID, insertedObjectKeyList,
                deletedObjectKeys, updatedObjectKeyList, false, ArrayList(), sortType,
                headerSectionModel, emptyItemModel, false, itemModelsDict, action, updateEmptyKeys.toMutableList()
            )
            actionDispatcher.dispatch(updateItemModel)
        }
    }

    /**
     * Called once, from init. The counts stream is split into two rows of fixed entries, each sent
     * as a LoadedFilesDataPersistedState with the filesCountUpdate event. After subscribing, setup
     * asks for the fixed counts and starts the network, backup and free-up-space subscriptions. It
     * then registers the error listener and makes this object the repository's sync listener,
     * which is how deltaSyncComplete and syncCompleteWithParentKeys get called.
     */
    private fun setup() {
        compositeDisposable.add(dataRepository.countsCache.getFilesCountObservable()
                .subscribe { files: ArrayList<JioFile> ->
                    val myFilesItemModelList =Util.getMyFilesItemModelList(files, stringProvider)
                    var firstItem: ArrayList<ItemModel> = ArrayList()
                    // Items keep the order of the list built from the counts, not the order of
                    // these keys. An id found in neither key list appears in neither row.
                    val filterFirstKeys = listOf(
                        "allfiles_fixed",
                        "videosfiles_fixed",
                        "photosfiles_fixed",
                        "audiofiles_fixed"
                    )
                    myFilesItemModelList.forEach {
                        if (filterFirstKeys.contains(it.id)) {
                            firstItem.add(it)
                        }
                    }

                    var secondItem: ArrayList<ItemModel> = ArrayList()
                    val filterSecondKeys = listOf(
                        "othersfiles_fixed",
                        "favouritefiles_fixed",
                        "offlinefiles_fixed",
                        "myScans_fixed",
                        "sharefiles_fixed",
                        "teamFolder_fixed",
                        "privateFolder_fixed"
                    )
                    myFilesItemModelList.forEach {
                        if (filterSecondKeys.contains(it.id)) {
                            secondItem.add(it)
                        }
                    }

                    // When the private folder is off for this context, its entry is removed from
                    // the second row before dispatch.
                    if (!JioUtils.isPrivateFolderEnabled(dataRepository.mContext)) {
                        val isPrivateFolder = { fileData: ItemModel ->
                            when (fileData.id) {
                                "privateFolder_fixed" -> {
                                    true
                                }
                                else -> false
                            }
                        }
                        secondItem.removeAll(isPrivateFolder)
                    }
                    // The first row goes out as component "files" and the second as "filesList";
                    // both use the filesSection kind.
                    var filesComponentData =
                        ComponentDataModel("files", ComponentDataModelKind.filesSection, firstItem)
                    val loadedFilesData =
                        LoadedFilesDataPersistedState(
                            filesComponentData.id,
                            filesComponentData, StateEventType.filesCountUpdate
                        )
                    actionDispatcher.dispatch(loadedFilesData)

                    filesComponentData = ComponentDataModel("filesList", ComponentDataModelKind.filesSection, secondItem)
                    val loadedFilesData2 = LoadedFilesDataPersistedState(
                        filesComponentData.id, filesComponentData,
                        StateEventType.filesCountUpdate
                    )
                    this.actionDispatcher.dispatch(loadedFilesData2)
                })

        // Requested after the counts subscription above is in place.
        dataRepository.countsCache.getFixedFileCounts()
        subscribeForNetworkState()
        subscribeForBackupStatus()
        subscribeForFreeUpSpaceStatus()
        registerForErrorHandlingListener()
        // From here on, the repository's sync callbacks arrive at this object.
        dataRepository.setSyncListner(this)
        this.countsCache = CountsCache
    }

    /**
     * Forwards each online or offline value from the repository as an UpdateNetworkState through
     * overlayActionDispatcher. When the repository exposes no observable, nothing is subscribed
     * and nothing is added to the disposables.
     */
    private fun subscribeForNetworkState() {
        val filesCountObservable =
            dataRepository.networkStateAsObservable
        val networkCount = filesCountObservable?.subscribe { isOnline: Boolean ->
            val networkModel = NetworkModel(isOnline);
            val updateNetworkState = UpdateNetworkState(networkModel)
            overlayActionDispatcher.dispatch(updateNetworkState)
        }
        if (networkCount != null) {
            compositeDisposable.add(networkCount)
        }
    }

    /**
     * Lowers the empty-section counts for a deletion and returns the section names whose count
     * reached zero. A deleted key counts only if it is still indexed in a non-header section of
     * the container's current list state. It is added once for each section that indexes it. The
     * stored map is then changed in place and written back if the container has an entry.
     */
    private fun updateEmptyItem(
        containerID: String,
        deletedObjectKeys: HashSet<String>,
        itemModelsDict: HashMap<String, ArrayList<ItemModel>>
    ): List<String> {
        var deletedItemList: ArrayList<String> = ArrayList()
        deletedObjectKeys.forEach { deletedKey ->
            val state = (this.reduxStore.state.containerDataState[containerID]
                    as? ComponentDataListModelState)
            if (state != null) {
                state.dataListModel?.allComponentData?.forEach {
                    if (it.key != "header") {
                        // A section without an index dictionary cannot match any deleted key.
                        if (!it.value.itemsIndexDictionary.isNullOrEmpty()) {
                            if (it.value.itemsIndexDictionary!!.containsKey(deletedKey)) {
                                deletedItemList.add(deletedKey)
                            }
                        }

                    }
                }
            }
        }

        var emptySections: HashMap<String, EmptySection> = HashMap()
        (lastFileDict.get(containerID)?.get(AppConstants.EMPTY_SECTIONS_KEY))?.let {
            emptySections = it as HashMap<String, EmptySection>
        }

        var emptyList: ArrayList<String> = ArrayList()
        itemModelsDict.forEach { (dateRange: String, objects: ArrayList<ItemModel>) ->
            if (emptySections?.containsKey(dateRange) == true && !objects.isNullOrEmpty()) {
                // Keys no longer in state (a deletion delivered again) are not counted twice.
                val filterList = objects.filter { deletedItemList.contains(it.id) }
                val itemsCount = emptySections?.get(dateRange)?.count ?: 0
                // The count drops by the deleted keys that match this section. Example: three
                // matches and a count of 5 gives 2, while a count of 3 gives 0. Only an exact zero
                // removes the section, so a count below zero stays in the map.
                emptySections?.get(dateRange)?.count = itemsCount.minus(filterList.size)
                if (emptySections?.get(dateRange)?.count == 0) {
                    emptySections?.remove(dateRange)
                    emptyList.add(dateRange)

                }
            }
        }
        lastFileDict.get(containerID)?.set(
            AppConstants.EMPTY_SECTIONS_KEY,
            emptySections
        )

        return emptyList
    }

    /**
     * Merges one page into a container's per-section fetch status. Each section except the header
     * and "Folders" is counted as follows. The count is this page's items, plus the saved count
     * when the saved status is partial, capped at the section's totalItemsCount metadata (0 when
     * missing). The status becomes partial when the count is above 0 and differs from the total.
     * It becomes full when the count equals the total, and stays empty otherwise. The map is
     * stored only if the container already has an entry.
     */
    fun updateFetchedSectionStatus(model: ComponentDataListModel, containerId: String) {


        val savedSectionStatus =
            lastFileDict.get(containerId)?.get(AppConstants.FETCHED_SECTION_STATUS_KEY)
                    as? HashMap<String, Any>

        var sectionStatus = savedSectionStatus ?: HashMap()
        model.allComponentData.forEach { (key, componentDataModel) ->
            if (key != AppConstants.HEADER_KEY && key != "Folders") {
                var currentItemsCount = componentDataModel.items.size
                val totalItemsCount =
                    componentDataModel.metaData?.get("totalItemsCount")?.toIntOrNull() ?: 0
                val kCurrentItemsCount =
                    (sectionStatus?.get(key) as? HashMap<*, *>)?.get(
                        "kCurrentItemsCount"
                    )
                        ?.let { it as? String }?.toIntOrNull() ?: 0
                var section_status = AppConstants.SECTION_STATUS_EMPTY
                val dictionary = sectionStatus?.get(key) as? HashMap<*, *>
                // Example: total 25, a saved partial count of 10 and a page of 10 give 20,
                // partial. The next page of 10 gives 20 + 10 = 30, capped to 25, full. A saved
                // full or empty status is not added to, so the count restarts from this page's
                // size.
                if (dictionary?.get("status")
                    == AppConstants.SECTION_STATUS_PARTIAL
                ) {
                    currentItemsCount = currentItemsCount + kCurrentItemsCount
                    if (currentItemsCount > totalItemsCount) {
                        currentItemsCount = totalItemsCount
                    }
                }


                // Example: 0 items against a total of 0 is full, while 0 against 10 stays empty.
                if (currentItemsCount > 0 && currentItemsCount != totalItemsCount) {
                    section_status = AppConstants.SECTION_STATUS_PARTIAL
                } else if (currentItemsCount == totalItemsCount) {
                    section_status = AppConstants.SECTION_STATUS_FULL
                }
                sectionStatus?.set(
                    key,
                    hashMapOf(
                        "status" to section_status,
                        "kCurrentItemsCount" to currentItemsCount.toString()
                    )
                )
            }
        }
        this.lastFileDict.get(containerId)?.set(
            AppConstants.FETCHED_SECTION_STATUS_KEY, sectionStatus
        )

        LogUtils.debug(TAG, "updateFetchedSectionStatus = " + sectionStatus)
    }

    /**
     * Appends one section fetched by fetchFilesBySection; an empty or null list does nothing. For
     * the end-section key, every non-null file goes into SORT_ASC. For any other section, the name
     * is parsed as a month range and its second value is saved as the start bound under
     * loadFileKey. The files are then split around that value by getFilesMapList. Both paths pass
     * to sendAppendItemModelsToAppState with a new empty model.
     */
    private fun updateFilesForSection(
        section: String, fileList: ArrayList<JioFile>?, containerId: String,
        direction: String, isFilePicker: Boolean
    ) {
        val model = ComponentDataListModel()
        val containerKey = if (isFilePicker) FILEPICKER + containerId else containerId
        // The root folder key maps back to "allfiles"; other ids keep the picker prefix when
        // present.
        val loadFileKey =
            if (containerId == dataRepository.appRootFolderKey()) "allfiles" else containerKey
        if (!fileList.isNullOrEmpty()) {
            if (section == AppConstants.END_SECTION_POSITION_KEY) {
                //End section reached
                val filesMapList = HashMap<String, ArrayList<JioFile>>()
                val sortedAsc = ArrayList<JioFile>()
                for (file in fileList) {
                    if (file != null) {
                        sortedAsc.add(file)
                    }
                }
                filesMapList[AppConstants.SORT_ASC] = sortedAsc

                sendAppendItemModelsToAppState(
                    containerId, isFilePicker, filesMapList, model,
                    direction
                )
            } else {
                // When parsing fails, no start bound is saved and the split uses -1.
                val dataBetweenDate = Utility.getMonthDateRangeFromString(section)
                if (dataBetweenDate != null) {
                    lastFileDict.get(loadFileKey)
                        ?.set(AppConstants.START_FILE_CREATED_DATE_OR_NAME_KEY, dataBetweenDate.second)
                }
                sendAppendItemModelsToAppState(
                    containerId, isFilePicker, getFilesMapList(fileList, dataBetweenDate?.second ?: -1),
                    model, direction
                )
            }
        }
    }

    /**
     * Handles a sync batch from the repository. It first refreshes the fixed counts and drops
     * completed metadata updates as described below. It then picks one target container from the
     * affected parent keys and the loaded filter containers, and groups the files into item models
     * by section. Finally it fills the key sets by operation type and dispatches through
     * sendUpdateItemModelUpdate.
     */
    override fun deltaSyncComplete(
        jioFiles: ArrayList<JioFile>,
        metaInfo: HashMap<String, Any?>?,
        isBeforeDownload: Boolean
    ) {
        var insertedObjectKeys: HashSet<String>
        var deletedObjectKeys: HashSet<String>
        var updatedObjectKeys: HashSet<String>
        dataRepository.countsCache.refreshFixedFileCounts()
        val metaDataUpdateType = metaInfo?.get("metadataUpdateType") as? String ?: ""
        // The repository hands on its FileOperation; the same constant of ItemActionType takes its status and additionalInfo.
        val operationType = (metaInfo?.get("kOperation") as? FileOperation)?.let { operation ->
            ItemActionType.valueOf(operation.name).apply { status = operation.status; additionalInfo = operation.additionalInfo }
        } ?: ItemActionType.none
        // Completed metadata updates are ignored unless they are offline, add or move operations
        // (a move sends only its completed update), or arrive before download. A null metaInfo
        // reads as type "" with operation none and is processed.
        if(metaDataUpdateType == "completed" && (operationType != ItemActionType.offline)
                && (operationType != ItemActionType.add) && (operationType != ItemActionType.move) && !isBeforeDownload)
        {
            return
        }else {
            val affectedParentKeys = metaInfo?.get("kAffectedParentKeys") as? HashMap<String, Any>
            insertedObjectKeys = HashSet()
            deletedObjectKeys = HashSet()
            updatedObjectKeys = HashSet()
            var containerID: String = ""
            var otherFilter = false
            // Containers whose files are matched by the attribute tests below. Folders are left
            // out of their item models, and the moved-out filtering further down does not apply to
            // them.
            val CONTAINER_LIST =
                arrayListOf<String>("photos", "videos", "audios", "documents","myscans","offline","favourite")
            if (affectedParentKeys != null) {
                for (key in affectedParentKeys.keys) {
                    var parentKey = key
                    // Multi-select on any affected parent's container returns at once, so no
                    // container is updated for this batch.
                    val multiSelectMode = reduxStore.state.containerModelState[parentKey]?.containerModel?.multiSelectMode
                    if (multiSelectMode == MultiSelectMode.On) {
                        return
                    }
                    // The root folder key is tracked as "allfiles".
                    if (parentKey == dataRepository.appRootFolderKey()) {
                        parentKey = "allfiles"
                    }
                    // Any affected parent with a lastFileDict entry becomes the target. With
                    // several, the last one met wins, since each overwrites containerID.
                    if (lastFileDict.get(parentKey) != null) {
                        containerID = parentKey
                        otherFilter = true
                    }
                    // A parent without an entry is still taken when nothing has matched yet and
                    // the stack is exactly "allfiles".
                    if (!otherFilter && currentContainerStack== "allfiles") {
                        containerID = parentKey
                        otherFilter = true
                    }
                }
            }
            // Each loaded filter container that is not in multi-select reassigns otherFilter with
            // its own test. The first one that passes becomes the target and ends the loop.
            // Example: with "photos" loaded and one image in the batch, containerID becomes
            // "photos" even if a folder was chosen above. The flag after this loop is the result
            // of the last test run, or of the parent-key step if no container was tested.
            for (key in CONTAINER_LIST) {
                val containerModel = reduxStore.state.containerModelState[key]
                if (containerModel?.containerModel?.multiSelectMode != MultiSelectMode.On && lastFileDict.get(key) != null) {
                    when (key) {
                        "favourite" -> {
                            // Any hidden non-folder file selects "favourite". Otherwise it is
                            // selected when a batch key is already listed there.
                            otherFilter =
                                jioFiles.filter { !it.isFolder && it.isHidden }.size > 0
                            if (!otherFilter) {
                                otherFilter = checkFilesExistsInAppState(key, jioFiles)
                            }
                        }
                        "offline" -> {
                            // Offline state is checked per file key through
                            // DataRepository.isOfflineFile, with the same already-listed fallback
                            // as "favourite".
                            otherFilter =
                                jioFiles.filter { !it.isFolder && DataRepository.isOfflineFile(it.fileKey) }.size > 0
                            if (!otherFilter) {
                                otherFilter = checkFilesExistsInAppState(key, jioFiles)
                            }

                        }
                        "audios" -> {
                            // The audio, photo and video tests compare mimeType exactly with
                            // "audio", "image" and "video" and do not exclude folders.
                            otherFilter =
                                jioFiles.filter { it.mimeType == "audio" }.size > 0
                        }
                        "photos" -> {
                            otherFilter =
                                jioFiles.filter { it.mimeType == "image" }.size > 0
                        }
                        "videos" -> {
                            otherFilter =
                                jioFiles.filter { it.mimeType == "video" }.size > 0
                        }
                        "documents" -> {
                            // Any non-folder whose mime type is none of "audio", "video" and
                            // "image" selects "documents", including one with a null mime type.
                            otherFilter =
                                jioFiles.filter { it.mimeType != "audio" && it.mimeType != "video" && it.mimeType != "image" && !it.isFolder}.size > 0

                        }
                        "myscans" -> {
                            // For "myscans", the test is a trashed non-folder file.
                            otherFilter =
                                jioFiles.filter { it.isTrashed && !it.isFolder}.size > 0
                        }
                    }
                    if (otherFilter) {
                        containerID = key
                        break;
                    }
                }
            }
            // Nothing is dispatched when no target was found.
            if (otherFilter) {
                val itemModelsDict = HashMap<String, ArrayList<ItemModel>>()
                for (file in jioFiles) {
                    // Folders are left out only for filter containers, and a file whose key equals
                    // the target id is skipped. Each remaining file becomes an item under its
                    // section name for the current sort, in batch order.
                    if (!CONTAINER_LIST.contains(containerID) || !file.isFolder) {
                        if (containerID == file.fileKey) {
                            continue
                        }
                        val sectionName = Util.getSectionNameOfJioFile(dataRepository.currentSortType, file)
                        val itemModel = Util.getItemModel(file, sectionName, containerID)
                        if (itemModelsDict.get(sectionName) == null) {
                            itemModelsDict[sectionName] = ArrayList<ItemModel> (listOf(itemModel))
                        } else {
                            itemModelsDict[sectionName]?.add(itemModel)
                        }
                    }
                }
                // Each case fills one key set with every file key in the batch, and the other sets
                // stay empty.
                when (operationType) {
                    ItemActionType.add -> {
                        insertedObjectKeys = HashSet<String>()
                        for (file in jioFiles) {
                            insertedObjectKeys.add(file.fileKey)
                        }
                    }
                    ItemActionType.modify -> {
                        updatedObjectKeys = HashSet<String>()
                        for (file in jioFiles) {
                            updatedObjectKeys.add(file.fileKey)
                        }
                    }
                    ItemActionType.delete -> {
                        deletedObjectKeys = HashSet<String>()
                        for (file in jioFiles) {
                            deletedObjectKeys.add(file.fileKey)
                        }
                    }
                    // A move is sent as two updates: a deletion in the old parent's container and
                    // an insertion in the new parent's. Each is sent only when that container has
                    // a lastFileDict entry, and both use the same item models. Nothing more is
                    // dispatched for a move.
                    ItemActionType.move -> {
                        // These locals shadow the outer containerID, and the root key is turned
                        // into "allfiles" for each.
                        var containerID = operationType.additionalInfo?.get("lastParentKey");
                        var containerID2 = operationType.additionalInfo?.get("newParentKey");
                        if (containerID != null) {
                            if (containerID == dataRepository.appRootFolderKey() ) {
                                containerID = "allfiles"
                            }
                            if (lastFileDict.get(containerID) != null) {
                                deletedObjectKeys = HashSet<String>()
                                for (file in jioFiles) {
                                    deletedObjectKeys.add(file.fileKey)
                                }
                                sendUpdateItemModelUpdate(
                                    containerID, insertedObjectKeys, deletedObjectKeys,
                                    updatedObjectKeys, itemModelsDict, metaDataUpdateType
                                )
                            }
                        }

                        if (containerID2 != null) {
                            if (containerID2 == dataRepository.appRootFolderKey()) {
                                containerID2 = "allfiles"
                            }

                            if (lastFileDict.get(containerID2) != null) {
                                insertedObjectKeys = HashSet<String>()
                                for (file in jioFiles) {
                                    insertedObjectKeys.add(file.fileKey)
                                }
                                sendUpdateItemModelUpdate(
                                    containerID2, insertedObjectKeys, HashSet(),
                                    updatedObjectKeys, itemModelsDict, metaDataUpdateType
                                )
                            }
                        }
                        return
                    }
                    ItemActionType.offline -> {
                        // When the target is "offline", a false status deletes the keys from it;
                        // every other offline change is an update. The favourite case below
                        // follows the same rule for "favourite".
                        if(containerID == "offline" && !operationType.status){

                            deletedObjectKeys = HashSet<String>()
                            for (file in jioFiles) {

                                deletedObjectKeys.add(file.fileKey)
                            }
                        }else{
                            updatedObjectKeys = HashSet<String>()
                            for (file in jioFiles) {
                               updatedObjectKeys.add(file.fileKey)
                            }
                        }

                    }
                    ItemActionType.favourite -> {

                        if(containerID == "favourite" && !operationType.status){

                            deletedObjectKeys = HashSet<String>()
                            for (file in jioFiles) {

                                deletedObjectKeys.add(file.fileKey)
                            }
                        }else{
                            updatedObjectKeys = HashSet<String>()
                            for (file in jioFiles) {
                               updatedObjectKeys.add(file.fileKey)
                            }
                        }

                    }
                    // With no operation, a description of "D" or "T", in any case, marks a
                    // deletion; every other file is an update. This is the path
                    // syncCompleteWithParentKeys takes.
                    ItemActionType.none -> {
                        for (file in jioFiles) {
                            if ((("D".equals(
                                    file.description,
                                    ignoreCase = true
                                ))) || ("T".equals(file.description, ignoreCase = true))
                            ) {
                                deletedObjectKeys.add(file.fileKey)
                            } else {
                                updatedObjectKeys.add(file.fileKey)
                            }
                        }
                    }
                    else -> {
                    }
                }
                // The stack must equal a filter container name exactly, such as "photos" but not
                // "allfiles||photos", for the single dispatch to the chosen target.
                if (CONTAINER_LIST.contains(currentContainerStack)) {
                    LogUtils.debug(TAG,"deltaSyncComplete itemModelsDict " + itemModelsDict.keys + " containerID = " + containerID + " currentContainerStack = " + currentContainerStack )
                    sendUpdateItemModelUpdate(
                        containerID, insertedObjectKeys, deletedObjectKeys,
                        updatedObjectKeys, itemModelsDict, metaDataUpdateType
                    )
                } else {
                    // Otherwise, every affected parent (the root as "allfiles") and the last stack
                    // segment receive the update, each only if it has an entry. Example: parents
                    // {root, F} with stack "allfiles||G" give {"allfiles", F, G}.
                    val containerList = HashSet<String>()
                    affectedParentKeys?.keys?.forEach {
                        var value = it
                        if (value == dataRepository.appRootFolderKey()) {
                            value = "allfiles"
                        }
                        containerList.add(value)
                    }
                    val stack = currentContainerStack.split("||")
                    if (stack.isNotEmpty()) {
                        containerList.add(stack.last())
                    }

                    // When the batch holds a trashed file, the relationship ids of all item models
                    // are kept by item id, for the "myscans" case of checkAndUpdateRelationshipId.
                    var fileDetailMap = HashMap<String, String?>()
                    if (jioFiles.isNotEmpty()) {
                        if ((jioFiles.firstOrNull { it.isTrashed } != null)) {
                            itemModelsDict.values.forEach {
                                it.forEach {
                                    fileDetailMap.put(it.id, it.relationShipId)
                                }
                            }

                        }
                    }

                    val rootKey = dataRepository.appRootFolderKey()
                    containerList.forEach {
                        containerID = it
                        LogUtils.debug(TAG,"deltaSyncComplete itemModelsDict " + itemModelsDict.keys + " containerID = " + containerID + " currentContainerStack = " + currentContainerStack )
                        // Each container gets its own deep copy, so relationship ids rewritten for
                        // one container do not carry over to the next. Example of the moved-out
                        // set: for container F, a file whose parent key is the root maps to
                        // "allfiles", not F. That key is deleted from F instead of being inserted
                        // or updated. A file with an empty parent key is not moved out.
                        if (lastFileDict.get(containerID) != null) {
                            val mutableDict = Util.deepCopy(itemModelsDict)
                            checkAndUpdateRelationshipId(containerID,mutableDict, fileDetailMap,jioFiles)
                            // A folder's list (the one shown, updated even when not an affected parent) takes in only
                            // the files the update shows in that folder: one now in another folder (moved out) leaves it,
                            // as the move's own update left it, instead of coming back.
                            val elsewhere = if (CONTAINER_LIST.contains(containerID)) emptySet() else jioFiles.filter { file ->
                                !file.parentKey.isNullOrEmpty() && (if (file.parentKey == rootKey) "allfiles" else file.parentKey) != containerID
                            }.map { file -> file.fileKey }.toSet()
                            sendUpdateItemModelUpdate(
                                containerID, (insertedObjectKeys - elsewhere).toHashSet(), (deletedObjectKeys + elsewhere).toHashSet(),
                                (updatedObjectKeys - elsewhere).toHashSet(), mutableDict, metaDataUpdateType
                            )
                        }
                    }

                }
            }
        }
    }

    /**
     * Fetches one named section of a container with half the usual page size and hands the result
     * to updateFilesForSection. "allfiles" maps to the root folder key, and the mime filter comes
     * from the data id.
     */
    override fun fetchFilesBySection(
        containerID: String, containerDataID: String, sectionName: String,
        isFilepicker: Boolean
    ) {
        val mimeType = Util.mimeType(containerDataID)
        val loadFileKey =
            if (containerDataID == "allfiles") dataRepository.appRootFolderKey() else containerDataID
        paginatedRepository.fetchFilesBySection(
            loadFileKey,
            sectionName,
            mimeType,
            LimitConstants.limit / 2,
            object : JioFile.OnFileListListener {
                override fun onFileList(
                    startindex: String?, jioFileList: ArrayList<JioFile>?,
                    errorCode: Long, total: Long
                ) {
                    updateFilesForSection(
                        sectionName, jioFileList, containerDataID,
                        containerID, isFilepicker
                    )
                }

                override fun onFault(jioTejException: JioTejException?) {

                }

                override fun onFileListForSearch(
                    searchkey: String?,
                    jioFileList: ArrayList<JioFile>?, total: Long
                ) {
                }

            })
    }

    /**
     * Wraps the empty-screen item for the folder key into a component "emptyScreens" of kind
     * emptyScreens with one item.
     */
    override fun getEmptyScreenComponentDataModel(folderKey: String?): ComponentDataModel {
        val emptyItem = Util.createItemModelForEmptyScreen(
            dataRepository.mContext, folderKey,
            stringProvider
        )
        val items = ArrayList<ItemModel>()
        items.add(emptyItem)
        return ComponentDataModel(
            "emptyScreens",
            ComponentDataModelKind.emptyScreens,
            items,
            0
        )
    }

    /**
     * Converts files to item models for one section name in list order, skipping null entries,
     * which a Java list may hold.
     */
    fun getItemModelList(
        fileList: ArrayList<JioFile>, sectionName: String
        , key: String = "", mContext: Context
    ): ArrayList<ItemModel> {
        val itemModelList = ArrayList<ItemModel>()
        for (file in fileList) {
            if (file != null) {
                val itemModel = Util.getItemModel(file, sectionName,key)

                itemModelList.add(itemModel)
            }
        }
        return itemModelList
    }

    /**
     * Runs the detail-and-delete update in a coroutine on GlobalScope, so this call returns before
     * it finishes. With no dispatcher given, the coroutine runs on Dispatchers.Default.
     */
    override fun itemsUpdated(fileObj: JioFileObject) {
        GlobalScope.launch {
            updateItemsForDetailsAndDelete(fileObj)
        }
    }

    /**
     * Loads the next page of a container. The first fresh load fetches the empty sections,
     * dispatches and stores them, and pushes the data id onto the container stack. Each call
     * computes the page number, the offset (name sort only) and the date bound from lastFileDict,
     * then fetches from the database. The callback appends the page as sections and updates
     * section status, offset and date bounds. It also marks the end on a short page and shows the
     * empty screen when the first page is empty.
     */
    override fun loadFilesData(
        containerID: String,
        containerDataID: String,
        fetchFresh: Boolean,
        isFilePicker: Boolean,
        isFromHome: Boolean, direction: String
    ) {
        val mimeType = Util.mimeType(containerDataID)
        val containerKey: String = if (isFilePicker) FILEPICKER + containerDataID else containerDataID
        val loadFileKey =
            if (containerDataID == "allfiles") dataRepository.appRootFolderKey() else containerDataID
        // A fresh load of a container that reached its end drops its paging state and starts over.
        // A fresh load of one not yet at its end keeps it.
        var isReachedEnd = lastFileDict.get(containerKey)
            ?.get(AppConstants.REACHED_END_KEY) as? Boolean ?: false
        if (fetchFresh && isReachedEnd) {
            pageNoDict.remove(containerKey)
            lastFileDict.remove(containerKey)
        }
        // Only name sort pages by offset; date sorts page by offsetDate below.
        var offset = 0
        if (dataRepository.currentSortType == SortOrder.SORT_BY_NAME) {
            offset =
                lastFileDict.get(containerKey)?.get(AppConstants.OFFSET_KEY) as? Int ?: 0
        }
        // Calls from the home screen always fetch by date created, whatever the current sort.
        var sortType = DataRepository.currentSortType
        if (isFromHome) {
            sortType = SortOrder.SORT_BY_DATE_CREATED
        }
        var pageNo = 0

        // A stored page number means the container was loaded before. The empty-section setup
        // below runs only when there is none and the load is fresh.
        if (pageNoDict[containerKey] != null) {
            pageNo = pageNoDict[containerKey]!!
        } else {
            if (fetchFresh) {
                val model = ComponentDataListModel()
                // The empty sections are returned directly, before any page is requested. They
                // seed the EMPTY_SECTIONS_KEY map that grouping and the sync counts read later.
                val emptySectionList =
                    paginatedRepository.fetchEmptySections(loadFileKey, sortType, mimeType, null)
                if (!emptySectionList.isNullOrEmpty()) {
                    val sortedMap =
                        Util.convertSectionToHashMapList(emptySectionList)
                    Util.groupEmptySections(sortType, emptySectionList, loadFileKey, model)
                    if (model.allComponentData.size > 0) {
                        val loadFilesData = LoadedFilesContainerState(
                            containerDataID, model, false, true, 0, isFilePicker
                        )
                        actionDispatcher.dispatch(loadFilesData)
                    }
                    if (lastFileDict.get(containerKey) == null) {
                        lastFileDict[containerKey] = hashMapOf(
                            AppConstants.EMPTY_SECTIONS_KEY to sortedMap
                        )
                    } else {
                        lastFileDict.get(containerKey)?.set(
                            AppConstants.EMPTY_SECTIONS_KEY, sortedMap,
                        )
                    }
                }

                // Example: fresh first loads of "allfiles" and then F give "allfiles||F".
                currentContainerStack =
                    if (currentContainerStack == "") containerDataID else currentContainerStack + "||" + containerDataID
                LogUtils.debug(TAG, "currentContainerStack  = " + currentContainerStack)
            }
            pageNo = 1
        }
        // Descending loads continue from the saved end date, and other directions from the saved
        // start date; -1 means none is saved.
        var offsetDate: Long = -1
        offsetDate =
            if (direction == AppConstants.SORT_DESC) lastFileDict.get(containerKey)
                ?.get(AppConstants.END_FILE_CREATED_DATE_OR_NAME_KEY) as? Long ?: -1
            else lastFileDict.get(containerKey)
                ?.get(AppConstants.START_FILE_CREATED_DATE_OR_NAME_KEY) as? Long
                ?: -1

        // Example: with page 1 stored, a non-fresh call with an end date saved fetches page 2. A
        // fresh call keeps the stored number.
        if (!fetchFresh && (offset != 0 || offsetDate != (-1).toLong())) {
            pageNo = pageNo + 1
        }
        // The callback below runs when the repository answers and reads and writes the
        // lastFileDict entry under containerKey.
        paginatedRepository.fetchDBFiles(
            mimeType,
            loadFileKey,
            LimitConstants.limit,
            sortType,
            offset,
            object : JioFile.OnFileListListener {
                override fun onFileList(
                    directionType: String?, jioFileList: ArrayList<JioFile>?,
                    errorCode: Long, total: Long
                ) {
                    val containsEmptyComponentModel =
                        (reduxStore.state.containerDataState[containerDataID] as? ComponentDataListModelState)
                            ?.let { it.dataListModel?.allComponentData?.get("emptyScreens") != null }
                            ?: false
                    // True when the container already shows sections and no empty screen
                    val subscribeModel =
                        (reduxStore.state.containerDataState[containerDataID] as? ComponentDataListModelState)
                            ?.let {
                                it.dataListModel?.allComponentData?.isNotEmpty() == true
                                        && !containsEmptyComponentModel
                            } ?: false
                    val model = ComponentDataListModel()
                    // An existing list without an empty screen is extended. A fresh load, an empty
                    // list, or one showing the empty screen is rebuilt, with a header in the
                    // browser.
                    if (subscribeModel && !fetchFresh) {
                        if (!jioFileList.isNullOrEmpty()) {
                            var emptySections: HashMap<String, EmptySection> = HashMap()
                            lastFileDict.get(containerKey)
                                ?.get(AppConstants.EMPTY_SECTIONS_KEY)?.let {
                                    emptySections = it as HashMap<String, EmptySection>
                                }

                            Util.groupListIntoSections(
                                ArrayList(jioFileList.filterNotNull()),
                                sortType, containerDataID, model, emptySections, direction
                            )

                            // Section status is kept under the data id without the picker prefix,
                            // while offset and page number use containerKey.
                            updateFetchedSectionStatus(model, containerDataID)
                            val appendItemModelsForComponentData =
                                AppendItemModelsForComponentData(
                                    containerDataID, model, containerID, 0,
                                    false, null, false, true, offset + jioFileList.size, isFilePicker
                                )
                            actionDispatcher.dispatch(appendItemModelsForComponentData)
                            // On this path, the offset is stored only if the entry already exists.
                            pageNoDict.set(containerKey, pageNo)
                            lastFileDict.get(containerKey)
                                ?.set(AppConstants.OFFSET_KEY, offset + jioFileList.size)
                            saveFilesOffsetDate(
                                containerID, containerDataID, isFilePicker, ArrayList(
                                    jioFileList.filterNotNull()
                                ),
                                direction, LimitConstants.limit
                            )
                        }

                    } else {
                        // The header row is added in the browser only, and only when the page has
                        // files. Data ids in the list below get the sort option without the
                        // grid-layout action.
                        if (!isFilePicker) {
                            val keyListForSort =
                                listOf(
                                    "photos",
                                    "videos",
                                    "documents",
                                    "image",
                                    "offline",
                                    "favourite",
                                    "myscans"
                                )
                            val actionItem = if (containerDataID !in keyListForSort) {
                                ActionItemModel(
                                    null,
                                    listOf(ActionTypes.gridLayout),
                                    listOf(ActionTypes.showSortOption)
                                )
                            } else {
                                ActionItemModel(
                                    null,
                                    null,
                                    listOf(ActionTypes.showSortOption)
                                )
                            }
                            // The header carries the sort name and the data id in its additional
                            // info.
                            if (!jioFileList.isNullOrEmpty()) {
                                val itemModelHashmap = HashMap<String, String>()
                                itemModelHashmap["kSortType"] = sortType.name
                                itemModelHashmap["kFolderKey"] = containerDataID
                                val itemModel = ItemModel(
                                    "AllFilesHeader",
                                    "",
                                    "",
                                    null,
                                    arrayListOf(),
                                    null,
                                    actionItem,
                                    null,
                                    0,
                                    ItemKind.cellWithTwoButtons,
                                    itemModelHashmap,
                                )
                                val modelsList: ArrayList<ItemModel> = ArrayList()
                                modelsList.add(itemModel)
                                val componentModel = ComponentDataModel(
                                    "",
                                    ComponentDataModelKind.headerSection,
                                    modelsList,
                                    0
                                )
                                model.allComponentData["header"] = componentModel
                            }
                        }
                        if (!jioFileList.isNullOrEmpty()) {
                            var emptySections: HashMap<String, EmptySection> = HashMap()
                            lastFileDict.get(containerKey)
                                ?.get(AppConstants.EMPTY_SECTIONS_KEY)?.let {
                                    emptySections = it as HashMap<String, EmptySection>
                                }

                            Util.groupListIntoSections(
                                ArrayList(jioFileList.filterNotNull()), sortType,
                                containerDataID, model, emptySections, direction
                            )
                        }
                        // Any section, header included, triggers the append, whose count is the
                        // previous offset plus this page's size.
                        if (model.allComponentData.size > 0) {
                            updateFetchedSectionStatus(model, containerDataID)
                            val appendItemModelsForComponentData =
                                AppendItemModelsForComponentData(
                                    containerDataID, model, containerID, 0, false, null, false, true,
                                    offset + jioFileList!!.size, isFilePicker
                                )
                            actionDispatcher.dispatch(appendItemModelsForComponentData)
                        }
                        // The page number and offset are saved here even for an empty page, and
                        // the entry is created when missing.
                        pageNoDict.set(containerKey, pageNo)
                        if (lastFileDict.get(containerKey) == null) {
                            lastFileDict[containerKey] = hashMapOf(
                                AppConstants.OFFSET_KEY to offset + jioFileList!!.size
                            )
                        } else {
                            lastFileDict.get(containerKey)
                                ?.set(
                                    AppConstants.OFFSET_KEY,
                                    offset + jioFileList!!.size
                                )
                        }
                        // Passing fetchFresh as the backfilling flag makes a fresh load set the
                        // start bound from its first file.
                        saveFilesOffsetDate(
                            containerID, containerDataID, isFilePicker, jioFileList?.let {
                                ArrayList(
                                    jioFileList.filterNotNull()
                                )
                            },
                            direction, LimitConstants.limit, fetchFresh
                        )
                    }
                    // A page shorter than LimitConstants.limit marks the container as ended, so
                    // the next fresh load starts over.
                    if ((jioFileList?.size ?: 0) < LimitConstants.limit) {
                        if (lastFileDict.get(containerKey) == null) {
                            lastFileDict[containerKey] = hashMapOf(
                                AppConstants.REACHED_END_KEY to true
                            )
                        } else {
                            lastFileDict.get(containerKey)
                                ?.set(AppConstants.REACHED_END_KEY, true)
                        }
                        // An empty first page replaces the list with the empty screen. In picker
                        // mode, its item is marked with isFilePicker "true".
                        if (jioFileList!!.size == 0 && pageNo == 1) {
                            val componentModel =
                                getEmptyScreenComponentDataModel(
                                    Utility.jioFileFilterTypeForStringKey(containerDataID)
                                )
                            if (isFilePicker && !(componentModel.items.isNullOrEmpty())) {
                                componentModel.items.firstOrNull()
                                    ?.itemAdditionalInformation
                                    ?.put("isFilePicker", "true")

                            }
                            model.allComponentData["emptyScreens"] = componentModel
                            val loadFilesData = LoadedFilesContainerState(
                                containerDataID, model, false,
                                false, 0, isFilePicker
                            )
                            actionDispatcher.dispatch(loadFilesData)
                        }
                    }
                    // A page made only of folders triggers another non-fresh load of the same
                    // container, with no direction argument. A page holding any non-folder does
                    // not.
                    if (jioFileList != null && jioFileList.size > 0) {
                        val folderCount =
                            jioFileList.count { it.isFolder }
                        // A page of folders only, so fetch again
                        if (folderCount == jioFileList.size) {
                            loadFilesData(
                                containerID, containerDataID, false, isFilePicker, isFromHome
                            )
                        }
                    }

                    // For the two intermediate screens, the items of all file sections of this
                    // page are also sent as one FilesSectionItemsLoaded.
                    if (containerID == AppConstants.AUDIO_INTERMEDIATE_SCREEN || containerID == "intermediateScreen") {
                        val audioItem = ArrayList<ItemModel>()
                        for ((key, value) in model.allComponentData) {
                            if (value.kind == ComponentDataModelKind.filesSection) {
                                audioItem.addAll(value.items)
                            }
                        }
                        if (audioItem.size > 0) {
                            val loadingCompleted = FilesSectionItemsLoaded(
                                containerID, audioItem, direction
                            )
                            actionDispatcher.dispatch(loadingCompleted)
                        }
                    }
                }


                override fun onFault(jioTejException: JioTejException?) {

                }

                override fun onFileListForSearch(
                    searchkey: String?,
                    jioFileList: ArrayList<JioFile>?, total: Long
                ) {
                }

            }, offsetDate, direction
        )

    }

    /**
     * Loads a folder's content for a listener supplied by the caller. Empty sections for
     * date-created sort are grouped into a model. Then up to 100 files are fetched from offset 0
     * in the descending direction with no date bound. FileListCallback receives them together with
     * the model and the empty-section map. If the empty-section fetch returns null, nothing is
     * fetched and the listener is not handed on; an empty list still proceeds.
     */
    override fun loadFolderFileData(
        containerDataID: String, mimeType: String,
        folderCallback: ComponentDataListener

    ) {
        val sortType = SortOrder.SORT_BY_DATE_CREATED
        val model = ComponentDataListModel()
        val loadFileKey =
            if (containerDataID == "allfiles") dataRepository.appRootFolderKey() else containerDataID
        val emptySectionList = paginatedRepository.fetchEmptySections(
            loadFileKey, sortType, mimeType, null
        )
        var sortedMap: LinkedHashMap<String, EmptySection>? = null
        if (emptySectionList != null) {
            sortedMap =
                Util.convertSectionToHashMapList(emptySectionList)
            Util.groupEmptySections(sortType, emptySectionList, loadFileKey, model, false)
            val fileListCallback =
                FileListCallback(
                    folderCallback, model, sortType,
                    containerDataID, sortedMap
                )
            paginatedRepository.fetchDBFiles(
                mimeType, loadFileKey, 100, sortType,
                0, fileListCallback, -1, AppConstants.SORT_DESC
            )
        }
    }

    /**
     * Starts a fresh load of folderKey shown in containerID, passing isFromHome through.
     */
    override fun loadIntermediateFiles(
        containerID: String,
        folderKey: String, fileList: List<JioFile>, isFromHome: Boolean
    ) {
        loadFilesData(
            containerID, folderKey, true,
            isFromHome = isFromHome
        )
    }


    /**
     * Maps a backup status to the enum shown in the UI. A switch that is off returns disabled. A
     * running backup with a category and a non-zero status code reports its pause reason by
     * category, compared by identity, or complete. Otherwise, a paused backup with pending files
     * and any network is in progress. With the switch on and a wifi-only preference, pending files
     * without Wi-Fi wait for Wi-Fi. Remaining cases end as complete unless the cellular check
     * applies.
     */
    fun processBackupStatusChanged(status: BackupStatus): BackupStatusEnum {

        val setting = dataRepository.getSettingsMap()
        val backupOnOff = setting?.get(DriveConstants.SettingKey.BACKUP_ON_OFF_SWITCH_SETTINGS)
        val backupNetwork = setting?.get(DriveConstants.SettingKey.BACKUP_NETWORK_SETTING)
        val wifiOnly = DriveConstants.NetworkPreference.WIFI_ONLY.networkPreference
        // A null setting does not count as off.
        if (backupOnOff == false) {
            //User may have disabled backup
            return BackupStatusEnum.BackupStatusDisabled
        }
        val trigger = status.category
        // Example: running, category BATTERY and code 4 give paused for low battery. Running with
        // code 0 falls to the else branch.
        return if (status.running && trigger != null && status.statusCode != 0) {
            //There is backup running
            if (trigger === UploadTrigger.STORAGE_FULL) {
                //Backup is paused because of storage full
                BackupStatusEnum.BackupStatusPausedStorageFull
            } else if (trigger === UploadTrigger.BATTERY) {
                //Backup is paused because of battery
                BackupStatusEnum.BackupStatusPausedLowBattery
            } else if (trigger === UploadTrigger.NETWORK) {
                //Backup is paused because of network
                BackupStatusEnum.BackupStatusPausedWaitingNetwork
            } else {
                //Fall back state
                BackupStatusEnum.BackupStatusComplete
            }
        } else {
            // Example: not running, paused, code 5, switch not off and Wi-Fi connected give in
            // progress.
            if (status.paused) {
                //There are files pending backup since count > 0
                if (status.statusCode > 0) {
                    if (dataRepository.isCellularConnected() || dataRepository.isWifiConnected()) {
                        //There is a atleast a network
                        return BackupStatusEnum.BackupStatusInProgress
                    }
                }
            }
            // Example: not running, not paused, switch on, wifi-only, no Wi-Fi and code 3 give
            // waiting for Wi-Fi.
            if (backupOnOff!=null){
                if ((backupOnOff as Boolean) && backupNetwork== wifiOnly){
                    if(!dataRepository.isWifiConnected() && status.statusCode >0){
                        return BackupStatusEnum.BackupStatusPausedWaitingWifi
                    }

                }
            }
            if (backupOnOff!=null){
                if ((backupOnOff as Boolean) && backupNetwork== wifiOnly){
                    if(!dataRepository.isCellularConnected()){
                        if(status.statusCode > 0 ) {
                            if(status.statusCode > 0) {
                                return BackupStatusEnum.BackupStatusPausedWaitingNetwork
                            }

                        }
                    }
                }
            }
            BackupStatusEnum.BackupStatusComplete
        }
    }

    /**
     * Reports space available when totalFreeupSpace is at least 100 × 1024 × 1024 = 104,857,600.
     * At 104,857,599 it is not available.
     */
    fun processFreeUpSpaceStatus(status: FreeUpSpaceStatus): FreeUpStatusEnum {
        return if (status.totalFreeupSpace >= 100 *  1024 * 1024) {
            FreeUpStatusEnum.FreeUpSpaceAvailable
        } else FreeUpStatusEnum.FreeUpSpaceNotAvailable

    }

    /**
     * Builds the files-section model for a key. Only "files" gets items, built from the cached
     * counts list; any other key gets an empty section. The key is remembered in mKey.
     */
    override suspend fun readDataModel(key: String): ComponentDataModel
    {
        LogUtils.debug(TAG,"FilesDataCacheStore.readDataModel: " + key)
        mKey = key
        var itemModels: ArrayList<ItemModel> = ArrayList()
        if (key == "files") {
            val files: ArrayList<JioFile> = dataRepository.countsCache.fileCountsList
            itemModels = Util.getMyFilesItemModelList(files, stringProvider)
        }
        return ComponentDataModel(key, ComponentDataModelKind.filesSection, itemModels)
    }

    /**
     * Loads the folder list returned by fetchFolderList and dispatches it under the folder key as
     * a "Folders" section of kind foldersSection. Before fetching, the loading flag is set
     * directly on the existing state object, without an action.
     */
    override suspend fun readFolderData(folderKey: String) {
        val filesDataModelState = (this.reduxStore.state.dataState[folderKey]) as? ComponentDataModelState
        if (filesDataModelState != null) {
            filesDataModelState.loadingdataModels = true
        }

        LogUtils.debug(TAG,"FilesDataCacheStore.readFolderData: " +folderKey)
        var fileList: ArrayList<JioFile>
        // "allfiles" is mapped to its fixed key; any other key is fetched as given.
        fileList = if (folderKey == "allfiles") {
            val folderListKey = FileUtils.toFixedFolderKey(folderKey)
            dataRepository.fetchFolderList(folderListKey)
        } else {
            dataRepository.fetchFolderList(folderKey)
        }
        val itemModels = getItemModelList(
            ArrayList(fileList), "Folders", folderKey,dataRepository.mContext)

        val componentDataModel = ComponentDataModel(
            "Folders", ComponentDataModelKind.foldersSection, itemModels)
        val dataState = LoadedFilesDataPersistedState(
            folderKey, componentDataModel, null, true
        )
        this.actionDispatcher.dispatch(dataState)


    }

    /**
     * Forgets the paging state of a container, under the prefixed key in picker mode. It removes
     * every stack segment equal to the unprefixed key and dispatches ResetFilesContainerData.
     * Example: "allfiles||F||G" reset with F gives "allfiles||G", and empty segments are dropped
     * too.
     */
    override fun resetFilesContainerData(containerKey: String, isFilePicker: Boolean) {
        if(isFilePicker)
        {
            pageNoDict.remove(FILEPICKER + containerKey)
            lastFileDict.remove(FILEPICKER + containerKey)
        }else
        {
            pageNoDict.remove(containerKey)
            lastFileDict.remove(containerKey)
        }
        currentContainerStack =
            currentContainerStack.split("||").filter { it != "" && it != containerKey }
                .joinToString("||")
        val resetFilesContainer =
            ResetFilesContainerData(containerKey, isFilePicker)
        actionDispatcher.dispatch(resetFilesContainer)
    }

    suspend fun save(dataModels: ComponentDataListModel): ComponentDataListModel? {
        TODO("not implemented")
    }


    /**
     * Maps a sort action to a SortOrder, with any other action meaning date created. Only a change
     * of sort with a container id resets and freshly reloads that container; the same sort or a
     * null id changes nothing. The new sort is set on DataRepository, so other containers also
     * load with it on their next load.
     */
    override fun setSortOption(sortType: ActionTypes, containerId: String?) {
        var sortSetting: SortOrder
        when (sortType) {
            ActionTypes.sortByAtoZ -> {
                sortSetting = SortOrder.SORT_BY_NAME
            }
            ActionTypes.sortByDateUploaded -> {
                sortSetting = SortOrder.SORT_BY_DATE_MODIFIED
            }
            ActionTypes.sortByDateTaken -> {
                sortSetting = SortOrder.SORT_BY_DATE_CREATED
            }
            else -> {
                sortSetting = SortOrder.SORT_BY_DATE_CREATED
            }
        }
        if (DataRepository.currentSortType != sortSetting && containerId != null) {
            DataRepository.setCurrentSortType(sortSetting)
            var loadFilesFolderKey = containerId
            // The root key is tracked as "allfiles", so both the reset and the reload use that id.
            if(containerId == dataRepository.appRootFolderKey()){
                loadFilesFolderKey = "allfiles";
            }
            resetFilesContainerData(loadFilesFolderKey)
            loadFilesData(
                loadFilesFolderKey, loadFilesFolderKey, true
            )
        }
    }

    /**
     * Sends backup status changes as UpdateBackupStatusState. The 2000 ms debounce passes a status
     * only after 2 seconds without a newer one, and null statuses are skipped.
     */
    fun subscribeForBackupStatus() {
        val subscribe = BackupStatusHolder.backupStatusState
            .debounce(2000L, TimeUnit.MILLISECONDS)
            .subscribe { it ->
                if (it != null) {
                    val backStatus =
                        BackupModel(
                            backupStatus = processBackupStatusChanged(it),
                            backupCount = it.statusCode
                        )
                    val backupStatusState = UpdateBackupStatusState(backStatus)
                    actionDispatcher.dispatch(backupStatusState)
                }
            }
        compositeDisposable.add(subscribe)
    }

    /**
     * Sends each non-null free-up-space status as UpdateFreeUpSpaceStatus, with the raw total and
     * the level from processFreeUpSpaceStatus.
     */
    fun subscribeForFreeUpSpaceStatus() {
        val subscribe = FreeUpSpaceStatusHolder.getState()
            .subscribe { it ->
                if (it != null) {
                    val freeUpStatus =
                        FreeUpSpaceStatusModel(
                            freeUpSpaceStatus = processFreeUpSpaceStatus(it),
                            freeUpSpaceAvailable = it.totalFreeupSpace
                        )
                    val freeUpSpaceStatus = UpdateFreeUpSpaceStatus(freeUpStatus)
                    actionDispatcher.dispatch(freeUpSpaceStatus)
                }
            }
        compositeDisposable.add(subscribe)
    }

    /**
     * Runs a sync batch through deltaSyncComplete with an empty meta map. That map reads as type
     * "" and operation none, so keys are split by description into deletions and updates.
     * Afterwards, the empty sections of the container last on the stack are fetched with the
     * current sort and stored, creating its entry when needed.
     */
    override fun syncCompleteWithParentKeys(parentKey: String?, jioFiles: ArrayList<JioFile>) {
        LogUtils.debug("syncCompleteWithParentKeys", "jiofiles count = " + jioFiles.size)
        deltaSyncComplete(jioFiles, HashMap())
        // With an empty stack, the empty sections are not refreshed.
        if (currentContainerStack.isNotEmpty()) {
            val keyList = currentContainerStack.split("||")
            if (keyList.isNotEmpty()) {
                val key = keyList.last()
                val mimeType = Util.mimeType(key)
                val loadFileKey =
                    if (key == "allfiles") dataRepository.appRootFolderKey() else key
                val emptySectionList =
                    paginatedRepository.fetchEmptySections(loadFileKey, dataRepository.currentSortType, mimeType, null)
                if (!emptySectionList.isNullOrEmpty()) {
                    val sortedMap =
                        Util.convertSectionToHashMapList(emptySectionList)
                    if (lastFileDict.get(key) == null) {
                        lastFileDict[key] = hashMapOf(
                            AppConstants.EMPTY_SECTIONS_KEY to sortedMap
                        )
                    } else {
                        lastFileDict.get(key)?.set(
                            AppConstants.EMPTY_SECTIONS_KEY, sortedMap,
                        )
                    }
                }

            }
        }

    }

    /**
     * Lowers a container's saved offset by the number of removed ids and replaces its whole entry
     * with a map holding only that offset. Dates, section status, empty sections and the end flag
     * are dropped. Example: an offset of 40 and 3 ids give 37, and a container with no entry gives
     * -3.
     */
    fun updateLastFileDict(containerID: String, containerDataID: String, fileIds: List<String>) {
        var offset = lastFileDict.get(containerDataID)?.get(AppConstants.OFFSET_KEY) as? Int ?: 0
        offset = offset - fileIds.size
        lastFileDict[containerDataID] = hashMapOf(
                     AppConstants.OFFSET_KEY to offset
            )
    }


}
