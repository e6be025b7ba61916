/*
 * Checks a requested folder name, creates the folder inside the private folder through the
 * injected repository, then either moves pending items into it or opens it. start() runs first;
 * only a name that is not exactly "." and does not end in "." reaches the repository call. On
 * success the new folder's item model is pushed into its parent container's state, and the
 * kShouldMove flag read from metaData chooses between handing off to
 * MoveFileToPrivateFolderUseCase and dismissing to root before opening the new folder. On failure
 * the createNewFolder animation is switched off and an alert is shown whose text depends on the
 * error returned and on network state.
 */
package com.galsavik.coresdk.usecases.filesdata

import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.CreateFolderInPrivateFolderResponse
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderObject
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.privilix.StringProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import unnamed.ActionDispatcher
import unnamed.AlertDispatcher
import unnamed.AnalyticsManager
import unnamed.RepositoryApi
import unnamed.FileListType
import unnamed.FileUploaderUseCaseFactory
import unnamed.FilesContainerView
import unnamed.JioFileLookup
import unnamed.LoadedFilesContainerState
import unnamed.LoadedMoveScreenData
import unnamed.LogUtils
import unnamed.MessageKey
import unnamed.MoveDirection
import unnamed.PrivateFolderRepository
import unnamed.RecentSearchRepository
import unnamed.RoutingEvent
import unnamed.ShareRepository
import unnamed.SnackBarMessage
import unnamed.SortOrder
import unnamed.Startable
import unnamed.UpdateAnimationItemModel
import unnamed.UpdateItemModelsForComponentData
import unnamed.UpdatePFContainerMetaData

/**
 * currentContainerID and currentSortType are vars because the flow rewrites them: the container id
 * "privatefolderMove" becomes "privatefolder", and an empty sort type gets a default in
 * dismissAction. itemids are passed on unchanged as the items to move.
 */
class CreateNewPrivateFolderUseCase(
    val dataRepository: RepositoryApi,
    val paginatedDataStore: JioFileLookup? = null,
    val paginatedFilesDataStore: FilesContainerView? = null,
    val actionDispatcher: ActionDispatcher,
    val routingActionDispatcher: ActionDispatcher,
    val paginatedPersistentStore: ShareRepository,
    val parentFolderKey: String,
    val folderName: String,
    val stringProvider: StringProvider,
    var currentContainerID: String,
    private var currentSortType: String,
    val overlayActionDispatcher: ActionDispatcher,
    val itemids: ArrayList<String> = ArrayList(),
    val metaData : HashMap<String, String>,
    val searchRepository: RecentSearchRepository,
    val filesDependency: FileUploaderUseCaseFactory? = null,
) : Startable, KoinComponent {

    /**
     * Resolved lazily through Koin with this instance as the parameter, so it is first created
     * when createFolderInPrivateFolder runs.
     */
    private val privateFolderRepository : PrivateFolderRepository by inject{
        parametersOf(this)
    }

    private val iAnalyticsManager: AnalyticsManager by inject{
        parametersOf(this)
    }

    /**
     * Set only in start() and read by createFolderInPrivateFolder and updateItem, so start() must
     * run before either of them.
     */
    private var shouldMove = false

    override suspend fun start() {
        // toBooleanStrictOrNull accepts only exactly "true" or "false". A missing key, or a value
        // such as "TRUE" or "1", gives false.
        shouldMove = metaData["kShouldMove"]?.toBooleanStrictOrNull() ?: false
        // The animation is switched on before validation, and each rejecting branch below switches
        // it off again.
        val createNewFolder = UpdateAnimationItemModel("createNewFolder", true)
        actionDispatcher.dispatch(createNewFolder)
        // Only a name equal to "." takes this branch. Names such as ".." or "docs." also end in
        // "." and fall to the last branch instead.
        if (folderName == ".") {
            actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", false))
            val message = stringProvider.getString("dot_not_allowed")
            val title = stringProvider.getString("invalid_folder_name")
            AlertDispatcher.show(title = title,
                actionDispatcher = actionDispatcher,
                routingActionDispatcher = routingActionDispatcher,
                message = message,
                snackBarMessage = SnackBarMessage.invalid_folder_name,
                messageKey = MessageKey.dot_not_allowed)
        } else if (!folderName.endsWith(".")) {
            createFolderInPrivateFolder()
        } else {
            actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", false))
            val message = stringProvider.getString("dot_in_last_not_allowed")
            val title = stringProvider.getString("invalid_folder_name")
            AlertDispatcher.show(title = title,
                actionDispatcher = actionDispatcher,
                routingActionDispatcher = routingActionDispatcher,
                message = message,
                snackBarMessage = SnackBarMessage.invalid_folder_name,
                messageKey = MessageKey.dot_in_last_not_allowed)
        }
    }


    private suspend fun createFolderInPrivateFolder() {
        // A null result ends the flow with no alert. An errorResponse is checked before response,
        // so a result carrying both is treated as a failure.
        val result= privateFolderRepository.createFolderInPrivateFolder(folderName, parentFolderKey) ?: return
        if (result.errorResponse != null){
            handleCreateFolderError(result.errorResponse?.error, result?.errorResponse?.code)
            return
        }
        iAnalyticsManager.logEvent(DriveConstants.PrivateFolderEvent.createFolderSuccessEvent, HashMap())
        val successResponse = result.response
        successResponse?: return

        // The move-screen container id is mapped to the regular private folder id before it is
        // used by updateItem and by the FileListType built in dismissAction.
        if(currentContainerID == "privatefolderMove"){
            currentContainerID = "privatefolder"
        }

        // The parent list is updated before moving or dismissing, so the new folder is already in
        // state when the next screen reads it.
        updateItem(successResponse, currentContainerID, parentFolderKey, currentSortType)
        if(shouldMove){
            moveItems(result)
        }else {
            dismissAction(result)
        }
    }

    /**
     * Routes back to the root, asks the persistent store to fetch the new folder's contents,
     * dispatches the loaded-screen data, and finally dispatches the container metadata for the new
     * folder.
     */
    private suspend fun dismissAction(response: CreateFolderInPrivateFolderResponse) {
        dismissToRoot()
        val successResponse = response.response
        successResponse?: return
        val objectKey = successResponse?.objectKey
        val folderName = successResponse?.objectName
        val headerData = HashMap<String, String>()


        // This default differs from the one in updateItem, which is SORT_BY_DATE_CREATED for a
        // blank value. SortOrder.valueOf below throws IllegalArgumentException for any name that
        // is not an enum constant.
        if(currentSortType.isEmpty()){
            currentSortType = SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD.name
        }

        // The list type is keyed by the current container, points at the new folder's key,
        // requests the first page (loadMore false) and carries an empty header map.
        val zjFileListType: FileListType = FileListType
            .fromRawValue(currentContainerID,
                loadMore = false,
                sortType = SortOrder.valueOf(currentSortType),
                folderKey = objectKey,
                additionalInfo = headerData)
        paginatedPersistentStore.fetchData(zjFileListType)
        moveToFolder(zjFileListType)
        val containerMetaData =
            UpdatePFContainerMetaData(
                containerID = currentContainerID,
                folderKey = objectKey!!,
                folderName = folderName!!,
                isPaginated = true)
        actionDispatcher.dispatch(containerMetaData)
    }

    /**
     * The routing event sent on the routing dispatcher names the FolderScreen destination with the
     * "privatefolder" key and the dismissToRoot navigation type.
     */
    private fun dismissToRoot() {
        val routingModel = RoutingModel(
            routingDestination = "FolderScreen",
            navigationType = NavigationType.dismissToRoot,
            key = "privatefolder",
            urlString = null)
        val dp = RoutingEvent(routingModel)
        routingActionDispatcher.dispatch(dp)
    }

    /**
     * Checks run in a fixed order: a duplicate name is matched first, by exact message text or by
     * error code, then connectivity, then a generic message. For example, the TFOM_ERROR_CODE_0031
     * code while offline still yields folder_already_exists.
     */
    private fun handleCreateFolderError(errorMessage: String?, errorCode: String?) {
        LogUtils.debug("CreateNewFolderUseCase", "Folder creation failed :: $errorMessage")
        val uam = UpdateAnimationItemModel("createNewFolder", false)
        actionDispatcher.dispatch(uam)
        var message = ""
        // Every branch of the when assigns messageKey, so it is definitely assigned before the
        // alert uses it.
        var messageKey: MessageKey
        message = when {
            (errorMessage == "Object name already exists." || errorCode == AppConstants.TFOM_ERROR_CODE_0031) -> {
                messageKey = MessageKey.folder_already_exists
                stringProvider.getString("folder_already_exists")
            }
            !DataRepository.isNetworkConnected() -> {
                messageKey = MessageKey.internet_not_connected
                stringProvider.getString("internet_not_connected")
            }
            else -> {
                messageKey = MessageKey.something_went_wrong
                stringProvider.getString("something_went_wrong")
            }
        }

        val title = stringProvider.getString("error")
        val extra = HashMap<String, String>()
        extra.put("kScreenName", "Create_Folder")
        AlertDispatcher.show(title = title,
            actionDispatcher = actionDispatcher,
            routingActionDispatcher = routingActionDispatcher,
            message = message,
            additionalInfo = extra,
            snackBarMessage = SnackBarMessage.error,
            messageKey = messageKey)
    }

    /**
     * The destination is the new folder's key, with parentFolderKey as the fallback if the
     * response has none. paginatedDataStore is cast to FilesContainerView with as?, which gives
     * null when it is not that type.
     */
    private suspend fun moveItems(response: CreateFolderInPrivateFolderResponse) {
        val objectKey = response?.response?.objectKey?: parentFolderKey
        val moveDirection = MoveDirection.PF_TO_PF
        MoveFileToPrivateFolderUseCase(
            dataRepository =dataRepository,
            paginatedDataStore = paginatedDataStore,
            paginatedFilesDataStore = paginatedDataStore as? FilesContainerView,
            routingActionDispatcher = routingActionDispatcher,
            actionDispatcher = actionDispatcher,
            associatedItemIds = itemids,
            destinationFolderKey = objectKey,
            sortType = currentSortType,
            overlayActionDispatcher = overlayActionDispatcher,
            stringProvider = stringProvider,
            opType = moveDirection,
            searchRepository=searchRepository
        ).start()
    }

    /**
     * The new container id is the folder key when one is present, otherwise the list type's raw
     * value. Example: a folderKey of "abc" gives "abc".
     */
    private fun moveToFolder(fileListType: FileListType) {
        val newContainerID = fileListType.folderKey ?: fileListType.rawValue
        val loadedScreenData = LoadedMoveScreenData(fileListType.rawValue, newContainerID, folderName, true)
        actionDispatcher.dispatch(loadedScreenData)
    }

    /**
     * Builds an item model for the created folder, tags it with its container, sort type and
     * pagination, and then either inserts it into the parent's existing list or replaces the
     * parent's state with a list holding only this folder.
     */
    private suspend fun updateItem(data: PrivateFolderObject, containerID: String, folderKey: String, sortType: String) {

        // A blank sort type, including one made only of spaces, becomes SORT_BY_DATE_CREATED. That
        // value is used both for the FileListType and for the item's kSortType.
        val tempSortType = if (sortType.isBlank()){
            SortOrder.SORT_BY_DATE_CREATED.name
        }else{
            sortType
        }

        val fileListType: FileListType =
            FileListType.fromRawValue(containerID, true, SortOrder.valueOf(tempSortType), folderKey, additionalInfo = HashMap())
        val itemData = PaginatedFilesDataStore.getItemModel(data, "Folders", containerID, folderKey, sortType = tempSortType)
        itemData.itemAdditionalInformation?.put(AdditionalInfo.isPaginated, "true")
        itemData.itemAdditionalInformation?.put("containerId", containerID)
        itemData.itemAdditionalInformation?.put("kSortType", tempSortType)
        // A parent equal to the session's private folder key is aliased to "privatefolder".
        // kParentFolderKey is written only in that case.
        val parentKey =
            if (data.parentObjectKey == PFSession.pfKey) "privatefolder" else data.parentObjectKey
        if (data.parentObjectKey == PFSession.pfKey) {
            itemData.itemAdditionalInformation?.put("kParentFolderKey", parentKey ?: "privatefolder")
        }

        val headerData = Util.getHeaderComponentDataModel(fileListType)
        if (parentKey != null) {
            // && binds tighter than ||, so this reads as (parent item known and not moving) or
            // parent is root. Example: with shouldMove true and a non-root parent, it is false and
            // the else branch rebuilds that container.
            val shouldUpdate = filesDependency?.getItemModelFromObjectKey(parentKey) != null && !shouldMove || parentKey == "privatefolder"
            if (shouldUpdate) {
                // The !! operator throws if the created folder has no objectKey.
                val objectKeyList = hashSetOf<String>(data.objectKey!!)
                val arrayList = arrayListOf<ItemModel>(itemData)

                // This is an incremental insert: the parent container keeps its existing items and
                // gains the one folder under the "Folders" section.
                val item = UpdateItemModelsForComponentData(
                    containerID = parentKey,
                    insertedItems = objectKeyList,
                    isPaginated = true,
                    itemModelDict = hashMapOf("Folders" to arrayList),
                    headerComponentModel = headerData)
                actionDispatcher.dispatch(item)
            } else {
                // Nothing is dispatched when paginatedFilesDataStore is null. When it is not a
                // PaginatedFilesDataStore, only the header and empty-screen components are set.
                if (paginatedFilesDataStore != null) {
                    val result = ComponentDataListModel()
                    val initialComponentsKeyList = arrayListOf("Folders")

                    // The raw value of the list type is passed as both the key and the folder key.
                    // Only the new folder is supplied, with no files.
                    val folderComponentData = (paginatedFilesDataStore as? PaginatedFilesDataStore)?.makePFComponentDataModelList(
                        key = fileListType.rawValue,
                        folderKey = fileListType.rawValue,
                        sections = initialComponentsKeyList,
                        files = ArrayList(),
                        folders = arrayListOf(data),
                        sortType = fileListType.sortType.name
                    )
                    val headerData = Util.getHeaderComponentDataModel(fileListType)
                    result.allComponentData.put("header", headerData)
                    folderComponentData?.let { it1 -> result.allComponentData.putAll(it1.allComponentData) }

                    val emptyScreen = paginatedFilesDataStore.getEmptyScreenComponentDataModel("privatefolder")
                    result.allComponentData.put("emptyScreens", emptyScreen)

                    // This dispatch replaces the parent container's state under parentKey with
                    // this single-folder list, instead of inserting into it as the branch above
                    // does.
                    val data = LoadedFilesContainerState(
                        id = parentKey,
                        dataListModel = result,
                        isPaginated = true)

                    actionDispatcher.dispatch(data)
                }

            }
        }
    }
}
