/*
 * Renames one object in a private folder and shows the outcome in the UI. start() looks up the
 * stored entity for fileId, checks the network, validates the new name, resolves the parent key
 * and calls the private folder repository. Failures in the response become alerts through
 * showError, which routes them to routingActionDispatcher. A success dispatches updated item
 * models to actionDispatcher through updateItem. Being offline is shown as a banner through
 * overlayActionDispatcher.
 */
package com.galsavik.coresdk.usecases.operations

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.repository.PaginatedRepository
import com.privilix.StringProvider
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ActionDispatcher
import unnamed.AlertAction
import unnamed.RepositoryApi
import unnamed.FileUploaderUseCaseFactory
import unnamed.MessageKey
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.PrivateFolderRepository
import unnamed.SnackBarMessage
import unnamed.ShareRepository
import unnamed.SortOrder
import unnamed.Starter
import unnamed.UpdateItemModelsForComponentData

/**
 * fileId is the object key of the item being renamed. When filesDependency is null, no item models
 * can be rebuilt after a success.
 */
class RenamePrivateFolderObjectUseCase(
    val dataRepository: RepositoryApi,
    val fileId: String,
    val newTitle: String,
    val parentObjectKey: String,
    val routingActionDispatcher: ActionDispatcher,
    val actionDispatcher: ActionDispatcher,
    val stringProvider: StringProvider,
    val overlayActionDispatcher: ActionDispatcher,
    val paginatedFilesDataStore: ShareRepository,
    val filesDependency: FileUploaderUseCaseFactory? = null,
    val sortType: String,
) : Starter, KoinComponent {
    /**
     * Resolved through Koin on first access, which is the rename call in start().
     */
    private val pfRepository by inject<PrivateFolderRepository>()


    @OptIn(DelicateCoroutinesApi::class)
    private fun showError(
        errorMessage: String,
        errorTitle: String,
        titleType: SnackBarMessage,
        msgType: MessageKey
    ) {
        // The alert is launched on the main dispatcher, and start() does not wait for it. The
        // metadata passes fileId as the first message parameter and marks the alert as coming from
        // a private folder.
        GlobalScope.launch(Dispatchers.Main) {
            val metaDataMap = hashMapOf<String, Any>()
            metaDataMap["ALERT_TITLE_TYPE"] = titleType.rawValue
            metaDataMap["ALERT_MSG_TYPE"] = msgType.rawValue
            metaDataMap["ALERT_MSG_PARAM1"] = fileId
            metaDataMap["kScreenName"] = "rename_dialog"
            metaDataMap[AdditionalInfo.isPrivateFolderObject] = true
            AlertAction(
                actionDispatcher = routingActionDispatcher,
                alertTitle = errorTitle,
                alertMessage = errorMessage,
                metaData = metaDataMap,
            ).start()
        }
    }

    private fun showMessageOverlay(message: String, kind: ItemKind = ItemKind.messageOverlayBanner) {
        val meta: HashMap<String, String> = hashMapOf()
        // The fixed id "messageOverlay" is used both here and in the overlay action. The default
        // kind is the plain banner, while start() passes nonNetworkBanner.
        val messageOverlayItem =
            ItemModel(
                id = "messageOverlay",
                text = message,
                "",
                null,
                arrayListOf(),
                actionItems = ActionItemModel(),
                kind = kind,
                itemAdditionalInformation = meta
            )

        val actionItem = LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", messageOverlayItem)
        overlayActionDispatcher.dispatch(actionItem)
    }

    private fun updateItem(objectKeys: List<String>, parentObjectKey: String, objectName: String) {

        // sortType is tried first as an enum name, then through SortOrder.fromValue. An empty or
        // unparseable value falls back to SORT_FOR_SHARE_ROOT_LEVEL_SMD.
        val sortOption = if (sortType.isNotEmpty()) {
            try {
                SortOrder.valueOf(sortType)
            } catch (_: Exception) {
                try {
                    SortOrder.fromValue(sortType)
                } catch (_: Exception) {
                    SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD
                }
            }
        } else {
            SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD
        }

        val itemModels = mutableListOf<ItemModel>()
        // Only keys that filesDependency can resolve produce models, and each model's text is
        // overwritten with the server's name. The update is still dispatched with every key in
        // updatedItems even when this list stays empty.
        objectKeys.forEach { objectKey ->
            filesDependency?.getItemModelFromObjectKey(objectKey)?.let {
                it.text = objectName
                itemModels.add(it)
            }
        }
        // For the SMD sort only, each model's fileModifiedDate is set to the current epoch
        // milliseconds as a string. Models with null additional information are skipped.
        if (sortOption == SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD) itemModels.forEach {
            it.itemAdditionalInformation?.put(
                AdditionalInfo.fileModifiedDate,
                System.currentTimeMillis().toString()
            )
        }
        // This reverses the mapping in start(): the session's private folder key is addressed as
        // the "privatefolder" container.
        val id = if (parentObjectKey == PFSession.pfKey) "privatefolder" else parentObjectKey

        if (sortOption != null) {
            val updateItemModelsForComponentData =
                UpdateItemModelsForComponentData(containerID = id, updatedItems = objectKeys.toHashSet(), isPaginated = true, items = ArrayList(itemModels), sortType = sortOption)
            if (updateItemModelsForComponentData != null) {
                actionDispatcher.dispatch(updateItemModelsForComponentData)
            }
        }
    }


    /**
     * Returns silently when the paginate store is absent or has no entity for fileId.
     */
    override suspend fun start() {
        val baseFileEntity =
            PaginatedRepository.paginateDataStore
                ?.getJioFileFromObjectKey(fileId) ?: return

        if (!dataRepository.isNetworkConnected()) {
            showMessageOverlay(
                stringProvider.getString("no_internet_connection_overlay"),
                ItemKind.nonNetworkBanner
            )
            return
        }

        var folderName = newTitle.toCharArray().concatToString()

        // The stripped name is used only for validation, and the request sends newTitle unchanged.
        // Example: for a file, "report.pdf" becomes "report" and passes, while "notes..pdf"
        // becomes "notes." and is rejected. Folders keep their full name.
        val extension = Util.extractFileExtension(folderName) ?: ""


        if (!baseFileEntity.isFolder && extension.isNotEmpty()) {
            folderName = folderName.replace(".$extension", "")
        }
        if (folderName.endsWith(".")) {
            // The message is chosen by isFolderObj, while extension stripping above depends on
            // isFolder.
            if (baseFileEntity.isFolderObj) {
                showError(
                    "Folder name cannot end with \".\"",
                    "Error",
                    SnackBarMessage.error,
                    MessageKey.folder_name_cannot_end_with_dot
                )
            } else {
                showError(
                    "File name cannot end with \".\"",
                    "Error",
                    SnackBarMessage.error,
                    MessageKey.file_name_cannot_end_with_dot
                )
            }
            return
        }
        // The alias "privatefolder" is replaced by PFSession.pfKey when a session key exists;
        // otherwise parentObjectKey is sent as given.
        val parentPrivateFolderObjectKey =
            (if (parentObjectKey == "privatefolder" && PFSession.pfKey != null) PFSession.pfKey else parentObjectKey)
                ?: return

        // The !! throws if the repository returns null.
        val renamePrivateFolderObjectResponse = pfRepository.renamePrivateFolderObjects(
            parentPrivateFolderObjectKey, fileId, newTitle
        )!!
        // Any unprocessed entry or an error response counts as a failure. Only the first
        // unprocessed entry's code and message are read, so an error response with no unprocessed
        // entries shows an empty message.
        if ((renamePrivateFolderObjectResponse.unprocessed?.isNotEmpty() == true) || renamePrivateFolderObjectResponse.errorResponse != null) {
            var errorMessage = ""
            val errorCode =
                renamePrivateFolderObjectResponse.unprocessed?.firstOrNull()?.`object`?.errorCode

            // Only this code gets the localized folder_already_exists text. Any other or absent
            // code falls through to the server message.
            if (errorCode == "NMSOM0064") {
                showError(
                    stringProvider.getString("folder_already_exists"),
                    "Error", SnackBarMessage.error,
                    MessageKey.folder_already_exists
                )
            } else {
                errorMessage = renamePrivateFolderObjectResponse.unprocessed?.firstOrNull()
                    ?.`object`?.errorMessage ?: ""
                showError(
                    errorMessage, "Error", SnackBarMessage.error,
                    MessageKey.rename_failed
                )
            }
        }

        else if (!renamePrivateFolderObjectResponse.objects.isNullOrEmpty()) {
            val objectsKeysList = arrayListOf(fileId)
            val newName =
                renamePrivateFolderObjectResponse.objects?.firstOrNull()?.`object`?.objectName ?: ""
            // The original parentObjectKey is passed here, not the resolved key, because
            // updateItem does its own container mapping.
            updateItem(objectsKeysList, parentObjectKey, newName)
        }

        return
    }
}
