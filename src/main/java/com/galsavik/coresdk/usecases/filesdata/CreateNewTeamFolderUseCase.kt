/*
 * Creates a team folder under a parent folder and then either opens it or copies selected items
 * into it. start() shows the "createNewFolder" loading animation, switches tfKey to the copy
 * destination when copying, and rejects the names "." and anything ending in ".". createTeamFolder
 * then calls the team folder service. On success updateItem inserts the new folder into the parent
 * list. The copy path next hands copyMetadata, now holding the new folder's keys, to
 * CopyFilesUsecase. The plain path pops the route, records the folder as the move destination,
 * fetches its contents and dispatches its container metadata. Failures clear the animation and
 * show an alert.
 */
package com.galsavik.coresdk.usecases.filesdata

import android.util.Log

import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.privilix.StringProvider

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import unnamed.ActionDispatcher
import unnamed.AlertDispatcher
import unnamed.FileListType
import unnamed.LoadedMoveScreenData
import unnamed.MessageKey
import unnamed.RoutingEvent
import unnamed.ShareRepository
import unnamed.SnackBarMessage
import unnamed.SortOrder
import unnamed.Starter
import unnamed.TeamFolderService
import unnamed.UpdateAnimationItemModel
import unnamed.UpdateItemModelsForComponentData
import unnamed.UpdateTeamFolderContainerMetadata

/**
 * tfKey and currentSortType are vars because start and createTeamFolder overwrite them.
 * copyMetadata is a mutable map that callCopyAPI writes into, so the map the caller passed in sees
 * those writes too.
 */
class CreateNewTeamFolderUseCase(
    val actionDispatcher: ActionDispatcher,
    val routingActionDispatcher: ActionDispatcher,
    val paginatedDataStore: ShareRepository,
    val parentFolderKey: String,
    val folderName: String,
    var tfKey: String,
    val stringProvider: StringProvider,
    val currentTFContainerID: String,
    var currentSortType: String,
    val overlayActionDispatcher: ActionDispatcher,
    val isCopy: Boolean = false,
    val itemids: ArrayList<String> = arrayListOf(),
    val copyMetadata: HashMap<String, String>
) : Starter, KoinComponent {

    /**
     * Resolved lazily through Koin with this use case as the injection parameter, so the lookup
     * first happens inside createTeamFolder.
     */
    val teamFolderRepository: TeamFolderService by inject { parametersOf(this) }
    val currentTimeStamp = System.currentTimeMillis()
    var destinationFolderKey: String = ""

    override suspend fun start() {
        // Show loading indicator
        val loadingIndicator = UpdateAnimationItemModel("createNewFolder", true)
        actionDispatcher.dispatch(loadingIndicator)
        // Use desttfKey from copyMetadata if isCopy is true
        if (isCopy) {
            // When the metadata has no "desttfKey", the tfKey given to the constructor is kept.
            val desttfKey = copyMetadata["desttfKey"]
            
                if (desttfKey != null) {
                    tfKey = desttfKey
                }
           
        }
        
        // The exact "." check runs first, so "." gets dot_not_allowed while "a." falls through to
        // the trailing-dot check.
        if (folderName==".") {
            val alertMessage = stringProvider.getString("dot_not_allowed")
            val title = stringProvider.getString("invalid_folder_name")
            AlertDispatcher.show(
                actionDispatcher,
                routingActionDispatcher,
                title = title,
                message = alertMessage,
                snackBarMessage = SnackBarMessage.invalid_folder_name,
                messageKey = MessageKey.dot_not_allowed
            )
            actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", false))
            return
        }
         if (folderName.endsWith(".")) {
            val alertMessage = stringProvider.getString("dot_in_last_not_allowed")
            val title = stringProvider.getString("invalid_folder_name")
            AlertDispatcher.show(
                actionDispatcher,
                routingActionDispatcher,
                title = title,
                message = alertMessage,
                snackBarMessage = SnackBarMessage.invalid_folder_name,
                messageKey = MessageKey.dot_in_last_not_allowed
            )
            actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", false))
            return
        }
        // Only names that neither equal nor end with "." reach here; other values, including an
        // empty name, go to the service unchecked.
        createTeamFolder()
    }

    private suspend fun createTeamFolder() {
        // The fallback is written back to the field, so updateItem and the later SortOrder.valueOf
        // call both receive it.
        if (currentSortType.isEmpty()) {
            currentSortType = SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD.name
        }
        // currentFolder and the shadowing local parentFolderKey both hold the constructor's parent
        // key; currentFolder becomes the folderKey for updateItem.
        val currentFolder = parentFolderKey
        val parentFolderKey = parentFolderKey
        val response = teamFolderRepository.createTeamFolder(
            folderName,
            parentFolderKey,
            tfKey
        ) ?: return
        // An error body wins even if a response object is also present.
        if (response.errorResponse != null) {
            handleCreateFolderError(response.errorResponse?.error, response.errorResponse?.code)
            return
        }

        // if successs
        val updateResponse = response.response
        // The new folder is inserted into the parent list before the copy and plain paths split,
        // so both paths show it.
        if (updateResponse != null) {
            updateItem(
                updateResponse,
                currentTFContainerID,
                tfKey,
                currentFolder,
                currentSortType
            )
        }
        // The copy path ends here without navigation, and CopyFilesUsecase takes over the flow.
        if (isCopy) {
            response.response?.let {
                callCopyAPI(it)
            }
            return
        }

        val routingModel = RoutingModel(
            "FolderScreen",
            NavigationType.pop,
            "allfiles",
            null
        )
        routingActionDispatcher.dispatch(RoutingEvent(routingModel))
        response.response?.let {
            val key = it.objectKey
            val tf_key = it.tfKey
            val folder_name = it.objectName

            // A null userRight or canEdit becomes the string "null" through Kotlin's nullable
            // toString.
            val can_edit_share_file = it.userRight?.canEdit.toString()
            val additionalInfo = HashMap<String, String>()
            additionalInfo[AdditionalInfo.canShareFileEdit] = can_edit_share_file
            // This list type points at the new folder itself, without load-more. SortOrder.valueOf
            // here has no fallback and throws on a name that is not a constant.
            val fileListType = FileListType.fromRawValue(
                currentTFContainerID,
                loadMore = false,
                sortType = SortOrder.valueOf(currentSortType),
                folderKey = key,
                additionalInfo = additionalInfo,
                tfKey = tf_key
            )
            val destinationFolderName = folderName
            // Falls back to the list type's rawValue when it carries no folder key.
            val destinationFolderKey = fileListType.folderKey ?: (fileListType.rawValue)

            val updateMoveDestinationData = LoadedMoveScreenData(
                fileListType.rawValue,
                destinationFolderKey,
                destinationFolderName,
                true
            )
            actionDispatcher.dispatch(updateMoveDestinationData)
            paginatedDataStore.fetchData(fileListType)

            // The non-null assertions require the response to carry objectKey, tfKey and
            // objectName; a missing one throws here, after the fetch has already started.
            val updateTFData = UpdateTeamFolderContainerMetadata(
                containerID = currentTFContainerID,
                folderKey = key!!,
                tfKey = tf_key!!,
                editAccess = can_edit_share_file,
                folderName = folder_name!!,
                isPaginated = true
            )
            actionDispatcher.dispatch(updateTFData)
        }
    }

    /**
     * The loading indicator is cleared on this error path and when the folder name fails validation.
     */
    private fun handleCreateFolderError(errorMsg: String?, errorCode: String?) {
        Log.d("CreateNewFolderUseCase", "Folder creation failed :: ${errorMsg}")
        val loadingIndicator = UpdateAnimationItemModel("createNewFolder", false)
        actionDispatcher.dispatch(loadingIndicator)
            var errorMessage = ""
            var messageKey: MessageKey? = null
            // A duplicate name is detected either by the exact server message or by the constant
            // error code. Any other error is split by the connectivity state at the moment of
            // handling.
            if (errorMsg == "Object name already exists." ||
                errorCode == AppConstants.TFOM_ERROR_CODE_0031
            ) {
                errorMessage = stringProvider.getString("folder_already_exists")
                messageKey = MessageKey.folder_already_exists
            } else {
                if (!DataRepository.isNetworkConnected()) {
                    errorMessage = stringProvider.getString("internet_not_connected")
                    messageKey = MessageKey.internet_not_connected
                } else {
                    errorMessage = stringProvider.getString("something_went_wrong")
                    messageKey = MessageKey.something_went_wrong
                }

            }
            val title = stringProvider.getString("error")
            val additionalParams = HashMap<String, String>()
            // Tags the alert with the screen it came from.
            additionalParams["kScreenName"] = "Create_Folder"
            AlertDispatcher.show(
                actionDispatcher,
                routingActionDispatcher,
                title = title,
                message = errorMessage,
                additionalInfo = additionalParams,
                snackBarMessage = SnackBarMessage.error,
                messageKey = messageKey
            )
    }

    /**
     * Stores the new folder's key, tfKey and name in copyMetadata under the keys CopyFilesUsecase
     * reads. A null field leaves any earlier entry unchanged. The copy then runs within this
     * coroutine for the items in itemids.
     */
    suspend fun callCopyAPI(result: TeamFolderFileObject) {
        result.objectKey?.let {
            copyMetadata["kFolderKey"] = it
        }
        result.tfKey?.let {
            copyMetadata["desttfKey"] = it
        }
        result.objectName?.let {
            copyMetadata["folderName"] = it
        }
        CopyFilesUsecase(
            routingActionDispatcher = routingActionDispatcher,
            actionDispatcher = actionDispatcher,
            stringProvider = stringProvider,
            overlayActionDispatcher = overlayActionDispatcher,
            associatedItemIds = itemids,
            dataRepository = DataRepository,
            folderList = null,
            paginatedFilesDataStore = paginatedDataStore,
            metadata = copyMetadata
        ).start()
    }

    fun updateItem(
        response: TeamFolderFileObject,
        containerID: String,
        tfKey: String,
        folderKey: String,
        sortType: String
    ) {
        // A blank sort type falls back to sorting by creation date
        val resolvedSortType = sortType.ifBlank { SortOrder.SORT_BY_DATE_CREATED.name }
        // Two fallbacks apply: a blank name gives SORT_BY_DATE_CREATED, and a non-blank unknown
        // name such as "foo" gives SORT_BY_DATE_MODIFIED. The original string, not sort, goes into
        // the item model and "kSortType".
        val sort = try {
            SortOrder.valueOf(resolvedSortType)
        } catch (ex: Exception) {
            SortOrder.SORT_BY_DATE_MODIFIED
        }
        val fileListType = FileListType.fromRawValue(
            containerID,
            loadMore = true,
            sortType = sort,
            folderKey = folderKey,
            additionalInfo = HashMap<String, String>(),
            tfKey = tfKey
        )
        // Builds the row under the "Folders" group with isNewFolder set. The puts below are
        // skipped if the model has no additional-information map.
        val itemModel =
            PaginatedFilesDataStore.getItemModel(
                response,
                "Folders",
                containerID,
                folderKey,
                resolvedSortType,
                isNewFolder = true
            )
        itemModel.itemAdditionalInformation?.put(
            AdditionalInfo.isPaginated,
            true.toString()
        )
        itemModel.itemAdditionalInformation?.put(
            "containerId", containerID
        )
        itemModel.itemAdditionalInformation?.put(
            "kSortType", resolvedSortType
        )
        val dataModel = Util.getHeaderComponentDataModel(
            fileListType
        )
        val parentKey = response.parentObjectKey

        // The target container is the response's parentObjectKey, not the containerID parameter.
        // Both that key and objectKey must be present or the assertions throw.
        val itemModelsForComponentData = UpdateItemModelsForComponentData(
            containerID = parentKey!!,
            insertedItems = hashSetOf(response.objectKey!!),
            isPaginated = true,
            itemModelDict = hashMapOf("Folders" to arrayListOf(itemModel)),
            headerComponentModel = dataModel,
        )
        itemModelsForComponentData.let {
            actionDispatcher.dispatch(it)
        }
    }
}
