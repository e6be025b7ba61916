/*
 * Validates a requested folder name, creates that folder inside a shared container and then either
 * copies the selected items into it or navigates back and refreshes the listing. start switches
 * the create-folder animation on and calls isFolderNameValid. Rejected names raise an alert;
 * accepted names go to createSharedFolder, which sends a null or error response to
 * handleCreateFolderError. A successful response goes to callCopyAPI when isCopy is set, and to
 * the refresh path otherwise. Every result reaches the UI only as actions dispatched through the
 * three dispatchers, and callCopyAPI must set destinationFolderKey before the copy overlay reads
 * it.
 */
package com.galsavik.coresdk.usecases.filesdata

import android.util.Log
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.network.implementations.CopyStatusResponse
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.privilix.StringProvider
import unnamed.AlertDispatcher
import unnamed.ActionDispatcher
import unnamed.RepositoryApi
import unnamed.FileListType
import unnamed.FileEntry
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.LoadedMoveScreenData
import unnamed.MessageKey
import com.galsavik.coresdk.OverlayMessageType
import unnamed.RoutingEvent
import unnamed.ShareRepository
import unnamed.SnackBarMessage
import unnamed.SortOrder
import unnamed.Startable
import unnamed.TransferType
import unnamed.UpdateAnimationItemModel
import unnamed.UpdateShareContainerMetaData

class CreateNewSharedFolderNameValidation(
    val actionDispatcher: ActionDispatcher,
    val routingActionDispatcher: ActionDispatcher,
    val paginatedDataStore: ShareRepository,
    val parentFolderKey: String,
    val folderName: String,
    val shareKey: String,
    val currentShareContainerID: String,
    var currentSortType: String,
    val overlayActionDispatcher: ActionDispatcher,
    val isCopy: Boolean,
    val itemids: ArrayList<String>,
    val stringProvider: StringProvider,
    val dataRepository: RepositoryApi
): Startable {
    val currentTimeStamp = System.currentTimeMillis()
    /**
     * Empty until callCopyAPI stores the created folder's key here; showMessageOverlayForCopy
     * attaches it to the overlay only when fromShare is true.
     */
    var destinationFolderKey = ""


    /**
     * Util picks the overlay text for the item ids and status; the pair's first map supplies
     * message and type (empty when absent), and its second value becomes fromShare (false when
     * absent).
     */
    private fun copyOverlayMessage(shareKey: String = "", objectKey: String = "", withViewFolderAction: Boolean = false, status : String = AppConstants.CODE_E ) {

        val copyOverlayMsg = Util.copyOverlayMessage(stringProvider,this.itemids, status)
        val message = copyOverlayMsg?.first?.get("OVERLAY_MSG_PARAM1") ?: ""
        val type = copyOverlayMsg?.first?.get("OVERLAY_MSG_TYPE") ?: ""

        this.showMessageOverlayForCopy(message, type, ItemKind.messageOverlayBanner, shareKey,objectKey, withViewFolderAction, status, copyOverlayMsg?.second ?: false)

    }

    /**
     * Switches the animation off, then picks an alert text in priority order: the exact server
     * text "Object name already exists." wins, otherwise being offline, otherwise a generic error.
     * A null error skips the first check, so with no network it reports internet_not_connected.
     */
    private fun handleCreateFolderError(error: String?) {
        Log.d("CreateNewFolderUseCase", "Folder creation failed :: $error")
        actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", false))
        //show error alert
        var errorMessage = ""
        var errorKey: MessageKey? = null
        if (error == "Object name already exists.") {
            errorMessage = stringProvider.getString("folder_already_exists")
            errorKey = MessageKey.folder_already_exists
        } else if (!DataRepository.isNetworkConnected())
        {
            errorMessage = stringProvider.getString("internet_not_connected")
            errorKey = MessageKey.internet_not_connected
        } else {
            errorMessage = stringProvider.getString("something_went_wrong")
            errorKey = MessageKey.something_went_wrong
        }
        val errorTitle =  stringProvider.getString("error")
        val extra = HashMap<String, String>().apply {
            put("kScreenName", "Create_Folder")
        }
        AlertDispatcher.show(
            actionDispatcher, routingActionDispatcher, errorTitle, errorMessage, extra,
            snackBarMessage = SnackBarMessage.error,
            messageKey = errorKey
        )
    }

    /**
     * Builds one overlay item. Share-specific extras are added only when both fromShare and
     * withViewFolderAction are true, while the viewFolder action and destinationFolderKey depend
     * on fromShare alone.
     */
    private fun showMessageOverlayForCopy(message: String, type: String, messageType : ItemKind = ItemKind.messageOverlayBanner, shareKey: String = "", objectKey: String = "", withViewFolderAction: Boolean = false, status : String = "" , fromShare : Boolean = false) {
        val extra = HashMap<String, String>().apply {
            put("OVERLAY_MSG_TYPE", type)
        }
        val obj2 = ArrayList<String>()
        // The overlay parameter is always the item count, so three selected ids give "3" whatever
        // the caller's text says.
        extra.put("OVERLAY_MSG_PARAM1", this.itemids.size.toString())
        val actionArray: ArrayList<ActionTypes>?
        if(fromShare) {
            actionArray = arrayListOf(ActionTypes.viewFolder)
            if(withViewFolderAction) {
                extra.put(AdditionalInfo.isShared, "true")
                extra.put(AdditionalInfo.shareKey, shareKey)
                extra.put(AdditionalInfo.objectName, objectKey)
            }
            obj2.add(destinationFolderKey)
        } else {
            actionArray = null
        }
        val copyMessageModel = ItemModel(
            "messageOverlay",
            message,
            "",
            null,
            ArrayList(),
            actionItems = ActionItemModel(rightItems = actionArray),
            kind = messageType,
            itemAdditionalInformation = extra,
            associatedItemId = obj2
        )
        val imgeTextComponent = LoadedItemModelForOverlayComponent(
            "messageOverlay", "messageOverlay",
            copyMessageModel
        )
        overlayActionDispatcher.dispatch(imgeTextComponent)
    }

    /**
     * Copies itemids from the user's repository into the new shared folder. The request extras
     * carry the destination key, the type repoToShare and the share key only when the response has
     * one.
     */
    suspend fun callCopyAPI(data: PaginatedFileObject) {
        destinationFolderKey = data.objectKey ?: ""
        val extra = HashMap<String, String>().apply {
            put(AppConstants.DESTINATION_OBJECT_KEY, destinationFolderKey)
        }
        val transferType = TransferType.repoToShare
        data.shareKey?.let { extra.put(AdditionalInfo.shareKey, it) }
        extra.put(AppConstants.COPY_TYPE_KEY, transferType.toString())

        // When offline, the code shows a network banner and returns before the copy and before any
        // navigation.
        if (!DataRepository.isNetworkConnected()) {

            val message = stringProvider.getString("no_internet_connection_overlay")
            var type: String = OverlayMessageType.nonNetworkBanner.rawValue
            showMessageOverlayForCopy(message,type, ItemKind.nonNetworkBanner)
            return
        }

        // The same list object is handed to the untyped operation API; the cast does not copy it.
        @Suppress("UNCHECKED_CAST")
        val copyResponse = paginatedDataStore.perfromOperation(
            FileListType.none,
            this.itemids as ArrayList<Any>,
            FileEntry.FileOperation.OPERATION_COPY,
            extra
        )

        // Any other result type shows no overlay, but navigation below still runs.
        if(copyResponse is CopyStatusResponse) {

            if (copyResponse.errorResponse == null) {

                val responseStatus = copyResponse.status ?: ""
                val objectKey = data.objectName ?: ""
                // Uses the constructor's shareKey and the created folder's objectName; the
                // response status decides the overlay text.
                copyOverlayMessage(shareKey, objectKey, true, responseStatus )

            } else {

                // An error response always uses CODE_E and passes no object name.
                val status = AppConstants.CODE_E
                copyOverlayMessage(shareKey, withViewFolderAction = true, status = status)
            }

        }
        // Once the copy has been requested, the flow dismisses back to the root screen, unlike the
        // plain create path, which pops one screen.
        val routingModel =
            RoutingModel("FolderScreen", NavigationType.dismissToRoot, "allfiles", null)
        routingActionDispatcher.dispatch(RoutingEvent(routingModel))
    }

    /**
     * Creates the folder under parentFolderKey in currentShareContainerID. An empty
     * currentSortType is replaced before the call, so later code always gets a non-empty sort
     * type.
     */
    suspend fun createSharedFolder() {
        if (currentSortType.length == 0)
            currentSortType = "SORT_FOR_SHARE_ROOT_LEVEL_SMD"

        val r = paginatedDataStore.createNewFolder(
            currentShareContainerID, folderName,
            shareKey, parentFolderKey, currentSortType
        )

        // A null result and an error response both end in the error alert; only the null case is
        // passed a null message.
        if (r == null) {
            handleCreateFolderError(null)
        } else if (r.errorResponse != null) {
            handleCreateFolderError(r.errorResponse?.error)
        } else {
            if(this.isCopy) {
                callCopyAPI(r)

            } else {
                Log.d("CreateSharedNewFolderUC", "Folder Created Successfully.")

                // Without a copy, the flow pops a single screen and then refreshes the data
                // loaders.
                val routingModel =
                    RoutingModel("FolderScreen", NavigationType.pop, "allfiles", null)
                routingActionDispatcher.dispatch(RoutingEvent(routingModel))

                //updating SDK dataloader:
                val cKey = r.objectKey
                val shKey = r.shareKey
                val newFolderName = r.objectName
                // If recipientsObjRights is null, this becomes the text "null" rather than a
                // boolean string.
                val canEdit = r.recipientsObjRights?.canEdit.toString()
                val extra = HashMap<String, String>().apply {
                    put(AdditionalInfo.canShareFileEdit,canEdit)
                }

                // currentSortType is given to SortOrder.valueOf, so it has to match a SortOrder
                // name.
                val fileListType = FileListType.fromRawValue(
                    currentShareContainerID, false, SortOrder.valueOf(currentSortType),
                    cKey,shKey,extra
                )

                // The move screen is primed with the new listing key, falling back to rawValue
                // when no folderKey is set, before its data is fetched.
                this.actionDispatcher.dispatch(LoadedMoveScreenData(fileListType.rawValue, fileListType.folderKey?:fileListType.rawValue, folderName,true))
                this.paginatedDataStore.fetchData(fileListType)
                // The response must carry the key, share key and name here, because the !!
                // operators throw on null.
                this.actionDispatcher.dispatch(UpdateShareContainerMetaData(currentShareContainerID, cKey!!,shKey!!, canEdit, newFolderName!!, true))

                // Update data loader
                if(currentShareContainerID == AppConstants.SHARE_BY_ME_KEY) {
                    this.dataRepository.performForceSync()
                }
            }
        }
    }

    /**
     * The exact name "." is tested first, so it gets dot_not_allowed, while a name like "docs."
     * gets dot_in_last_not_allowed. Both branches switch the animation off before alerting, and
     * only names that pass both checks are created.
     */
    suspend fun isFolderNameValid() {
        if (folderName == ".") {
            actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", false))
            val errorMessage: String = stringProvider.getString("dot_not_allowed")
            val errorTitle: String = stringProvider.getString("invalid_folder_name")
            AlertDispatcher.show(
                actionDispatcher, routingActionDispatcher, errorTitle, errorMessage,
                snackBarMessage = SnackBarMessage.invalid_folder_name,
                messageKey = MessageKey.dot_not_allowed
            )
        } else if (folderName.endsWith(".")) {
            actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", false))
            val errorMessage: String = stringProvider.getString("dot_in_last_not_allowed")
            val errorTitle: String = stringProvider.getString("invalid_folder_name")
            AlertDispatcher.show(
                actionDispatcher, routingActionDispatcher, errorTitle, errorMessage,
                snackBarMessage = SnackBarMessage.invalid_folder_name,
                messageKey = MessageKey.dot_in_last_not_allowed
            )
        } else {
            createSharedFolder()
        }
    }

    override suspend fun start() {
        // The create-folder animation starts here; handleCreateFolderError and the folder name
        // checks switch it off.
        actionDispatcher.dispatch(UpdateAnimationItemModel("createNewFolder", true))
        // Creation and any copy run inside this same suspend call, so start returns only after the
        // whole flow finishes.
        isFolderNameValid()
    }
}
