/*
 * Moves the items named by a list of object keys between the regular repository and the private
 * folder, or from one private folder location to another, as chosen by MoveDirection. start()
 * first rejects an "allfiles" destination when the root has no folders, then moveOperation
 * resolves each key to a JioFile (plus an ItemModel for private-folder sources), aborts if any
 * file already sits in the destination, and asks the private folder repository to move the rest.
 * The Gson-parsed reply renames item models and decides between the success path and the failure
 * path. The success path posts list updates, offline and recent-search cleanup, a delta sync and a
 * banner. Once the server has been called, both paths end by resetting the move container and
 * routing to the all-files folder screen.
 */
package com.galsavik.coresdk.usecases.filesdata

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.MovePrivateFolderObjects
import com.vallelia.jio.jiosdk.system.JioFile
import com.privilix.StringProvider
import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import unnamed.ActionDispatcher
import unnamed.AlertAction
import unnamed.ClearSingleSearchResults
import unnamed.RepositoryApi
import unnamed.FileListType
import unnamed.FileUploaderUseCaseFactory
import unnamed.FilesContainerView
import unnamed.ItemChangeType
import unnamed.JioFileLookup
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.MessageKey
import unnamed.MoveDirection
import com.galsavik.coresdk.OverlayMessageType
import unnamed.PrivateFolderRepository
import unnamed.RecentSearchRepository
import unnamed.ResetMoveContainerState
import unnamed.RoutingEvent
import unnamed.ScopeProvider
import unnamed.SnackBarMessage
import unnamed.SortOrder
import unnamed.Startable
import unnamed.UpdateItemModelsForComponentData

/**
 * associatedItemIds holds the object keys to move, and opType decides where those keys are looked
 * up and which list updates follow a move. sortType stays a raw string until updateItem parses it
 * into a SortOrder.
 */
class MoveFileToPrivateFolderUseCase(
    val dataRepository: RepositoryApi,
    val paginatedDataStore: JioFileLookup? = null,
    val paginatedFilesDataStore: FilesContainerView? = null,
    val routingActionDispatcher: ActionDispatcher,
    val actionDispatcher: ActionDispatcher? = null,
    val associatedItemIds: ArrayList<String>,
    private var destinationFolderKey: String,
    val sortType: String,
    val overlayActionDispatcher: ActionDispatcher,
    val stringProvider: StringProvider,
    val filesDependency: FileUploaderUseCaseFactory? = null,
    val opType: MoveDirection,
    val searchRepository: RecentSearchRepository
) : Startable, KoinComponent {
    /**
     * Resolved on first use: from this object's own Koin scope when it acts as a ScopeProvider
     * with a scope, otherwise from the global Koin container.
     */
    val pfRepository: PrivateFolderRepository by lazy(KoinPlatformTools.defaultLazyMode()) {
        (this as? ScopeProvider)?.scope?.get<PrivateFolderRepository>() ?: getKoin().get<PrivateFolderRepository>()
    }

    private fun dispatchRoutingLoadedAction(routingModel: RoutingModel) {
        routingActionDispatcher.dispatch(RoutingEvent(routingModel))
    }

    /**
     * Builds the file list and the matching item models in one pass over associatedItemIds, then
     * runs the duplicate check, the network call and the dispatches in that order; each early
     * return skips the reset and routing at the end.
     */
    private suspend fun moveOperation() {
        val list = ArrayList<JioFile>()
        val itemModelList = ArrayList<ItemModel>()
        associatedItemIds.forEach { objectKey ->
            val jioFile = when (opType) {
                MoveDirection.REPO_TO_PF -> {
                    dataRepository.getJioFileFromObjectKey(objectKey)
                }
                MoveDirection.PF_TO_REPO, MoveDirection.PF_TO_PF -> {
                    paginatedDataStore?.getJioFileFromObjectKey(objectKey)
                }
            }
            // Item models are collected only for private-folder sources, because only those lists
            // are updated through updateItem below.
            val itemModel = when (opType) {
                MoveDirection.REPO_TO_PF -> { null }
                MoveDirection.PF_TO_REPO, MoveDirection.PF_TO_PF -> {
                    filesDependency?.getItemModelFromObjectKey(objectKey)
                }
            }
            // A blank thumbnail URL is swapped for the fixed "DRIVE" marker before the files are
            // sent; a null URL is left as it is.
            if (jioFile != null && jioFile.thumbnailUrl?.isBlank() == true) {
                jioFile.thumbnailUrl = "DRIVE"
            }
            // Keys that did not resolve are skipped, so list can be shorter than
            // associatedItemIds, and itemModelList can differ from both.
            jioFile?.let { file ->
                list.add(file)
            }
            itemModel?.let { model ->
                itemModelList.add(model)
            }
        }

        // True as soon as any one resolved file already has the destination as its parent; in a
        // batch of five where one is already there, the whole move is refused.
        val isDestinationParentKeyIsAllFileKey =
            list.any { it.parentKey == destinationFolderKey }
        var containsFolder = list.any { it.isFolder }

        if (isDestinationParentKeyIsAllFileKey) {
            val errorTitle = stringProvider.getString("file_already_exists")
            val voiceOverMsg = stringProvider.getString("move_error")
            // The key is chosen by count and folder presence: one plain file gives
            // file_already_exists, while three items that include a folder give
            // folders_already_exists.
            val alert = if (list.size == 1) {
                if (containsFolder) MessageKey.folder_already_exists else MessageKey.file_already_exists
            } else {
                if (containsFolder) MessageKey.folders_already_exists else MessageKey.files_already_exists
            }
            showError(errorTitle, voiceOverMsg, SnackBarMessage.move_error, alert)
            return
        }

        // The server is contacted only when the network is up and at least one key resolved;
        // otherwise the else branch below handles the offline case and returns.
        if (dataRepository.isNetworkConnected() && list.size > 0) {
            //api call to move
            val response = pfRepository.moveFilesToFolder(list, destinationFolderKey)

            // A reply that Gson cannot parse becomes null, which leaves item texts unchanged and
            // sends control to the failure branch.
            val movePrivateFolderObjects: MovePrivateFolderObjects? = try {
                Gson().fromJson(response?.jsonObject, MovePrivateFolderObjects::class.java)
            } catch (e: Exception) {
                null
            }
            // Each item model takes the object name the server reports for its key, and keeps its
            // current text when no returned object matches that key.
            itemModelList.forEach { item ->
                val updatedText = movePrivateFolderObjects?.objects?.firstOrNull { object1 ->
                    object1.`object`?.objectKey == item.id
                }?.`object`?.objectName ?: item.text
                item.text = updatedText
            }

            val objects = movePrivateFolderObjects?.objects

            // Success needs no error response and at least one returned object; the banner count
            // is the number of objects the server returned, not the number requested.
            if (response?.errorResponse == null && !objects.isNullOrEmpty()) {
                when (opType) {
                    MoveDirection.PF_TO_REPO, MoveDirection.PF_TO_PF -> {
                        // The removal is posted against the parent of the first file only, so all
                        // moved files are treated as coming from that one folder.
                        val sourceParentKey = list.firstOrNull()?.parentKey ?: ""
                        updateItem(
                            associatedItemIds,
                            sourceParentKey,
                            ItemChangeType.ITEMS_DELETED,
                            itemModelList
                        )
                        // Only a move inside the private folder also inserts the items into the
                        // destination list; PF_TO_REPO only removes them from the source.
                        if (opType == MoveDirection.PF_TO_PF) {
                            updateItem(
                                associatedItemIds,
                                destinationFolderKey,
                                ItemChangeType.ITEMS_INSERTED,
                                itemModelList
                            )
                        }
                    }
                    MoveDirection.REPO_TO_PF -> {
                        // After a move into the private folder, the offline copies are removed and
                        // the keys are cleared from recent search results, both in the state via
                        // the dispatcher and in the search repository.
                        list.forEach { file ->
                            dataRepository.removeOfflineFile(file)
                        }
                        actionDispatcher?.dispatch(ClearSingleSearchResults(
                            "recentSearchResults", associatedItemIds))
                        searchRepository.clearDeletedFileFromRecents(associatedItemIds)
                    }
                }

                dataRepository.triggerDeltaSync()
                showMessageOverlay(overlayCount = objects.size)
            } else {
                // A failure banner appears only when the server lists unprocessed items and
                // returns an empty, non-null objects list; every other failure shows nothing, but
                // still falls through to the reset and routing below.
                if (movePrivateFolderObjects?.unprocessed != null && movePrivateFolderObjects.unprocessed!!.size > 0) {
                    if (movePrivateFolderObjects.objects != null && movePrivateFolderObjects.objects.isEmpty()) {
                        val errorMessage = stringProvider.getString("something_went_wrong")
                        showMessageOverlay(errorMessage,ItemKind.messageOverlayBanner,0)
                    }
                }
            }
        } else {
            // An offline attempt with resolved files shows the no-internet banner; offline or not,
            // this branch returns without resetting the move container or routing.
            if (!(dataRepository.isNetworkConnected()) && list.size > 0) {
                val errorMessage =
                    stringProvider.getString("no_internet_connection_overlay")
                showMessageOverlay(errorMessage,ItemKind.nonNetworkBanner,0)
            }
            return
        }
        // Reached after every server call, whether it succeeded or failed, closing the move flow
        // and dismissing to the root folder screen.
        actionDispatcher?.dispatch(ResetMoveContainerState(true))
        dispatchRoutingLoadedAction(
            RoutingModel(
                routingDestination = "FolderScreen",
                navigationType = NavigationType.dismissToRoot,
                key = "allfiles",
                urlString = null
            )
        )
    }

    /**
     * The second argument becomes the alert title and the first becomes the alert message; the
     * snackbar and message-key raw values go in metaData under ALERT_TITLE_TYPE and
     * ALERT_MSG_TYPE.
     */
    private suspend fun showError(
        voiceOverMessage: String,
        msg: String,
        alertTitle: SnackBarMessage,
        alertMessageType: MessageKey
    ) {
        val params = HashMap<String, Any>()
        params["ALERT_TITLE_TYPE"] = alertTitle.rawValue
        params["ALERT_MSG_TYPE"] = alertMessageType.rawValue
        AlertAction(
            actionDispatcher = routingActionDispatcher,
            alertTitle = msg,
            alertMessage = voiceOverMessage,
            metaData = params
        ).start()
    }


    /**
     * With a non-blank message, the text is shown as given, with no action buttons, no overlay
     * type and no target folder. With a blank message, a success banner is built from overlayCount
     * and the destination name.
     */
    private fun showMessageOverlay(
        message: String = "",
        itemKind: ItemKind = ItemKind.messageOverlayBanner,
        overlayCount: Int
    ) {
        val additionalInfo = hashMapOf<String, String>()
        var messageString = message
        val subMenu: ArrayList<String> = arrayListOf()
        var actionTypes: ArrayList<ActionTypes>? = null

        val folderName: String
        // PF_TO_PF names the destination by its item model text; a missing model or blank text
        // leaves folderName empty, which selects the count-only text below.
        folderName = when (opType) {
            MoveDirection.PF_TO_REPO -> {
                stringProvider.getString("upload_files_root_folder")
            }
            MoveDirection.REPO_TO_PF -> {
                stringProvider.getString("private_folder_title")
            }
            MoveDirection.PF_TO_PF -> {
                val destinationItemModel = filesDependency?.getItemModelFromObjectKey(destinationFolderKey)
                if (destinationItemModel != null && destinationItemModel.text?.isNotBlank() == true) {
                    destinationItemModel.text
                } else {
                    ""
                }
            }
        }

        if (message.isNullOrBlank()) {
            additionalInfo["OVERLAY_MSG_TYPE"] = OverlayMessageType.itemsMoved.rawValue
            // Example: with overlayCount 3, the multiple-files text is formatted with (3,
            // folderName); with overlayCount 1, the single-file text is used instead. The overlay
            // type is then refined per direction, with a singular variant for a count of 1.
            messageString = if (folderName.isNotBlank()) {
                val messageString2 = stringProvider.getString("multiple_files_move_to_pf_banner_text")
                var formattedString = String.format(messageString2,overlayCount,folderName)

                if (overlayCount == 1){
                    val singleFileString = stringProvider.getString("single_file_move_to_pf_banner_text")
                    formattedString = String.format(singleFileString,overlayCount,folderName)
                }
                when (opType) {
                    MoveDirection.REPO_TO_PF -> {
                        additionalInfo["OVERLAY_MSG_TYPE"] = OverlayMessageType.itemsMovedToPf.rawValue
                        if (overlayCount == 1){
                            additionalInfo["OVERLAY_MSG_TYPE"] = OverlayMessageType.itemMovedToPf.rawValue
                        }
                    }
                    MoveDirection.PF_TO_PF -> {
                        additionalInfo["OVERLAY_MSG_TYPE"] = OverlayMessageType.itemsMovedWithinPf.rawValue
                        if (overlayCount == 1){
                            additionalInfo["OVERLAY_MSG_TYPE"] = OverlayMessageType.itemMovedWithinPf.rawValue
                        }
                    }
                    MoveDirection.PF_TO_REPO -> {
                        additionalInfo["OVERLAY_MSG_TYPE"] = OverlayMessageType.itemsMovedOutPf.rawValue
                        if (overlayCount == 1){
                            additionalInfo["OVERLAY_MSG_TYPE"] = OverlayMessageType.itemMovedOutPf.rawValue
                        }
                    }
                }
                formattedString
            } else {
                // The count-only text is reached only for PF_TO_PF without a destination name; a
                // single item switches the type to itemMoved, and more than one item keeps
                // itemsMoved.
                val messageString2 = stringProvider.getString("multiple_files_move_banner_text")
                var formattedString = String.format(messageString2,overlayCount)
                if (overlayCount == 1){
                    val singleFileString = stringProvider.getString("single_file_move_banner_text")
                    formattedString = String.format(singleFileString,overlayCount)
                    additionalInfo["OVERLAY_MSG_TYPE"] = OverlayMessageType.itemMoved.rawValue
                }
                formattedString
            }

            // PARAM1 carries the number of requested keys, which can differ from overlayCount when
            // the server moved fewer objects.
            additionalInfo["OVERLAY_MSG_PARAM1"] = associatedItemIds.size.toString()
            actionTypes = arrayListOf(ActionTypes.viewFolder)

            // The root folder key is replaced by "allfiles" so that the viewFolder action opens
            // the all-files screen rather than a folder key.
            if (destinationFolderKey == dataRepository.appRootFolderKey()) {
                subMenu.add("allfiles")
            } else {
                subMenu.add(destinationFolderKey)
            }
        }

        val messageOverlayModel = ItemModel(
            "messageOverlay",
            messageString,
            "",
            null,
            ArrayList(),
            actionItems = ActionItemModel(rightItems = actionTypes),
            kind = itemKind,
            itemAdditionalInformation = additionalInfo,
            associatedItemId = subMenu
        )

        val itemModelForComponent = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", messageOverlayModel)
        overlayActionDispatcher.dispatch(itemModelForComponent)
    }

    /**
     * Builds one insert or delete update for the list component identified by parentKey and
     * dispatches it. Deletions carry the keys in deletedItems, and insertions carry them in
     * insertedItems along with the re-parented item models.
     */
    private fun updateItem(
        associatedItemIds: List<String>,
        parentKey: String,
        contentStateChanged: ItemChangeType,
        insertedItemsList: ArrayList<ItemModel> = arrayListOf()
    ) {
        // The private folder's own key is mapped to the "privatefolder" component id, and any
        // other key is used as the component id directly.
        val targetKey = if (parentKey == PFSession.pfKey) {
            "privatefolder"
        } else {
            parentKey
        }
        // Resolve the sort option by enum name first, then by its raw value
        val sortOption = try {
            // When neither lookup succeeds, SORT_FOR_SHARE_ROOT_LEVEL_SMD is used, and the same
            // default covers a null result from fromValue.
            SortOrder.valueOf(sortType)
        } catch (e: Exception) {
            try {
                SortOrder.fromValue(sortType)
            } catch (e: Exception) {
                SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD
            }
        }
        val sort =
            sortOption ?: SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD
        val emptyScreenComponentDataModel =
            paginatedFilesDataStore?.getEmptyScreenComponentDataModel(
                FileListType.privatefolder.rawValue
            )
        val updateItemModelsForComponentData = when (contentStateChanged) {
            ItemChangeType.ITEMS_INSERTED -> {
                // Inserted items are re-parented to the target: kParentFolderKey is set, and a
                // relationShipId with at least three dot-separated segments is rebuilt from
                // segments 0 and 2 and the target key, so "a.b.c" becomes the result of
                // Util.getMetaDataDataForRelationShipID("a", "c", targetKey).
                insertedItemsList.forEach { item ->
                    item.itemAdditionalInformation?.put(
                        "kParentFolderKey",
                        targetKey
                    )
                    val relationshipIDSegments = item.relationShipId?.split(".")
                    if (!(relationshipIDSegments.isNullOrEmpty()) && relationshipIDSegments.size >= 3) {
                        item.relationShipId =
                            Util.getMetaDataDataForRelationShipID(relationshipIDSegments[0], relationshipIDSegments[2], targetKey)
                    }
                }
                UpdateItemModelsForComponentData(
                    targetKey,
                    items = insertedItemsList,
                    insertedItems = associatedItemIds.toHashSet(),
                    isPaginated = true,
                    sortType = sort,
                    emptyComponentModel = emptyScreenComponentDataModel
                )
            }
            ItemChangeType.ITEMS_DELETED -> {
                // Deletions still pass the item models along, while deletedItems holds the full
                // associatedItemIds set, including keys that did not resolve to a file.
                UpdateItemModelsForComponentData(
                    targetKey,
                    items = insertedItemsList,
                    deletedItems = associatedItemIds.toHashSet(),
                    isPaginated = true,
                    sortType = sort,
                    emptyComponentModel = emptyScreenComponentDataModel
                )
            }
        }

        actionDispatcher?.dispatch(updateItemModelsForComponentData)
    }

    /**
     * Moving to "allfiles" requires the root to contain at least one folder; when the root has
     * none, an error alert is shown and no move is attempted.
     */
    override suspend fun start() {
        if (destinationFolderKey == "allfiles") {
            val folderList = dataRepository.fetchFolderList(dataRepository.appRootFolderKey())
            if (folderList.isEmpty()) {
                val errorTitle = stringProvider.getString("no_folder_file_exists")
                val voiceOverMsg = stringProvider.getString("move_error")
                showError(
                    errorTitle,
                    voiceOverMsg,
                    SnackBarMessage.move_error,
                    MessageKey.no_folder_file_exists
                )
                return
            }
        }
        moveOperation()
    }
}
