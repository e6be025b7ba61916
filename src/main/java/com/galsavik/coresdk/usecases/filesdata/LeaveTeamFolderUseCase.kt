/*
 * Leaves a team folder through the injected service and reports every outcome as a message
 * overlay. start reads the object and team folder keys from metaData. When offline it shows a
 * no-network banner and stops; otherwise it calls leaveTeamFolder. On success it shows a
 * confirmation naming the folder, then dispatches a deletion of the folder's key from the team
 * folder list. It also runs a team folder sync when the current team folder key is not
 * "teamfolder". On failure it shows a single-owner message when the error code matches, or a
 * generic error otherwise.
 */
package com.galsavik.coresdk.usecases.filesdata

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.utils.ErrorCodes
import com.galsavik.coresdk.utils.Util
import com.privilix.StringProvider
import jio.cloud.drive.log.JioLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import unnamed.ActionDispatcher
import unnamed.ContentUseCaseFactory
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.FileListType
import unnamed.FilesContainerDelegateProvider
import unnamed.LoadedItemModelForOverlayComponent
import com.galsavik.coresdk.OverlayMessageType
import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import unnamed.SortOrder
import unnamed.TeamFolderService
import unnamed.UpdateItemModelsForComponentData
import unnamed.Starter

class LeaveTeamFolderUseCase(
    val dataRepository: DataRepository,
    val actionDispatcher: ActionDispatcher,
    val stringProvider: StringProvider,
    val metaData: Map<String, String>,
    val overlayActionDispatcher: ActionDispatcher,
    private val paginatedFilesDataStore: PaginatedFilesDataStore?,
    private val filesContainerDelegateProvider: FilesContainerDelegateProvider,
    private val containerModelDependencyProvider: ContentUseCaseFactory
) : Starter, KoinComponent {

    /**
     * Resolved lazily through Koin with this use case as its parameter, so the offline path
     * returns before the service is ever created.
     */
    private val teamFolderRepository: TeamFolderService by inject { parametersOf(this) }

    override suspend fun start() {
        // Missing keys become empty strings and are still passed to leaveTeamFolder rather than
        // rejected.
        val objectKey = metaData[AdditionalInfo.objectKey] ?: ""
        val tfKey = metaData[AdditionalInfo.tfKey] ?: ""
        JioLog.d("LeaveTeamFolderUseCase", "objectKey = $objectKey")
        JioLog.d("LeaveTeamFolderUseCase", "tfKey = $tfKey")

        // Connectivity is checked before any service call, and the early return leaves the list
        // untouched.
        if (!dataRepository.isNetworkConnected()) {
            val message = stringProvider.getString("no_internet_connection_overlay")
            val params = HashMap<String, String>()
            params["OVERLAY_MSG_TYPE"] = OverlayMessageType.nonNetworkBanner.rawValue
            showMessageInOverlay(message, params)
            return
        }

        val response = teamFolderRepository.leaveTeamFolder(objectKey, tfKey)
        // A null response fails this check and goes to the error branch, just like an unsuccessful
        // one.
        if (response?.isSuccess == true) {
            dispatchSuccessAction()
        } else {
            val params = HashMap<String, String>()
            // The single-owner message goes out with empty params, so it carries no
            // OVERLAY_MSG_TYPE; only the generic error is tagged something_went_wrong.
            val message = if (response?.errorResponse?.code == ErrorCodes.singleOwnerErrorCode()) {
                stringProvider.getString("leave_team_folder_single_owner_error")
            } else {
                val text = stringProvider.getString("something_went_wrong")
                params["OVERLAY_MSG_TYPE"] = OverlayMessageType.something_went_wrong.rawValue
                text
            }
            showMessageInOverlay(message, params)
        }
    }

    private fun dispatchSuccessAction() {
        val objectName = metaData[AdditionalInfo.objectName]
        val params = HashMap<String, String>()
        // The localized success text is used as a format pattern, with the folder name as its
        // argument.
        val message = String.format(stringProvider.getString("leave_team_folder_success"), objectName)
        params["OVERLAY_MSG_TYPE"] = OverlayMessageType.leaveTeamFolder.rawValue
        // If objectName is absent, toString() on the null value puts the text "null" into this
        // param.
        params["OVERLAY_MSG_PARAM1"] = objectName.toString()
        showMessageInOverlay(message, params)

        // Round-trips teamfolder through its raw value to get the constant naming the team folder
        // list.
        val fileListType = FileListType.fromRawValue(FileListType.teamfolder.rawValue)
        // Removes the left folder from the team folder list by its object key.
        updateItem(listOf(metaData[AdditionalInfo.objectKey] ?: ""), fileListType)

        // Outside the team folder root the team folder list has to be synced again
        if (filesContainerDelegateProvider.getCurrentTeamFolderObjectKey() != "teamfolder") {
            containerModelDependencyProvider.performTeamFolderSync()
        }
    }

    /**
     * Wraps the message into an overlay item model for the "messageOverlay" component and sends it
     * on overlayActionDispatcher, not the list dispatcher.
     */
    private fun showMessageInOverlay(message: String, params: HashMap<String, String>) {
        val itemModel = Util.getOverlayItemModel(message, params)
        val action = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", itemModel)
        overlayActionDispatcher.dispatch(action)
    }

    private fun updateItem(objectKeys: List<String>, fileListType: FileListType) {
        // The container ID defaults to the raw value. A non-empty folderKey that differs replaces
        // it, e.g. raw "a" with folderKey "b" targets "b". A null, empty or equal folderKey keeps
        // "a".
        var containerKey = fileListType.rawValue
        val folderKey = fileListType.folderKey
        if (!folderKey.isNullOrEmpty() && fileListType.rawValue != fileListType.folderKey) {
            containerKey = fileListType.folderKey ?: ""
        }
        // Without a data store the update carries a null empty-screen model.
        val emptyScreenModel = paginatedFilesDataStore?.getEmptyScreenComponentDataModel(fileListType.toString())
        // Turning the keys into a set drops duplicates.
        val itemKeys = objectKeys.toHashSet()
        val action = UpdateItemModelsForComponentData(
            containerID = containerKey,
            deletedItems = itemKeys,
            isPaginated = true,
            sortType = SortOrder.SORT_BY_OBJECT_NAME,
            emptyComponentModel = emptyScreenModel
        )
        actionDispatcher.dispatch(action)
    }
}
