/*
 * Renames one file or folder, found by its object key, through the repository after checking that
 * no sibling of the same object type already has the new title. start is the only entry point.
 * After looking the item up, it takes one of three paths: it shows a duplicate-name alert, it
 * calls renameFile, or, for a shared item while offline, it dispatches a non-network banner
 * overlay. Alerts go through routingActionDispatcher, while the banner goes through
 * actionDispatcher.
 */
package com.galsavik.coresdk.usecases.operations

import com.galsavik.coresdk.AlertMessageType
import com.galsavik.coresdk.AlertTitleType
import com.galsavik.coresdk.R
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.ActionDispatcher
import com.vallelia.jio.jiosdk.repository.DataRepository
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.AlertAction
import com.privilix.StringProvider
import unnamed.Starter

class FileRenameUseCase(
    val dataRepository: DataRepository,
    val routingActionDispatcher: ActionDispatcher,
    folderId: String,
    val fileId: String,
    val newTitle: String,
    val stringProvider: StringProvider,
    val actionDispatcher: ActionDispatcher
) : Starter {

    /**
     * The alert is started inside GlobalScope.launch, so showError returns at once and start never
     * waits for it. The raw values of both type enums travel in the extras map under fixed keys,
     * while title and message are passed to AlertAction directly.
     */
    fun showError(message: String, title: String, titleType: AlertTitleType, msgType: AlertMessageType) {
        GlobalScope.launch {
            val extras = HashMap<String, Any>()
            extras["ALERT_TITLE_TYPE"] = titleType.rawValue
            extras["ALERT_MSG_TYPE"] = msgType.rawValue

            AlertAction(routingActionDispatcher,title, message, null, extras).start()
        }
    }
    override suspend fun start() {
        val fileToBeRenamed = dataRepository.getJioFileFromObjectKey(fileId)

        // Nothing happens when the key has no file or its brateRiaFileType is 2; no error is shown
        // in either case.
        if (fileToBeRenamed != null && fileToBeRenamed.brateRiaFileType != 2) {
            // The clash check is scoped to the item's parent key and object type, with a null in
            // either passed as an empty string. A clash ends start without renaming anything.
            if (dataRepository.isFileNameExists(
                    fileToBeRenamed.parentKey ?: "",
                    newTitle,
                    fileToBeRenamed.objectType ?: ""
                )
            ) {
                // Only isFolderObj picks the wording and message type; both branches use the error
                // title type and the same "Error" title.
                if (fileToBeRenamed.isFolderObj) {
                    showError("This folder already exists", "Error", AlertTitleType.error, AlertMessageType.folder_already_exists)
                } else {
                    showError("This file already exists", "Error", AlertTitleType.error, AlertMessageType.file_already_exists)
                }
            } else {
                // Renaming a shared file (one with a share key) needs a connection; otherwise show the offline banner
                if (!fileToBeRenamed.shareKey.isNullOrEmpty()) {
                    if (dataRepository.isNetworkConnected()) {
                        dataRepository.renameFile(fileId, newTitle)
                    } else {
                        val messageString = stringProvider.getString(R.string.no_internet_connection_overlay)
                        // The banner is built with an empty action item and empty lists and maps.
                        // Its id "messageOverlay" matches both names in the dispatched overlay
                        // event.
                        val alertContainerViewModel = ItemModel(
                            "messageOverlay",
                            messageString,
                            "",
                            null,
                            ArrayList(),
                            actionItems = ActionItemModel(),
                            kind = ItemKind.nonNetworkBanner,
                            itemAdditionalInformation = HashMap()
                        )
                        actionDispatcher.dispatch(LoadedItemModelForOverlayComponent("messageOverlay", "messageOverlay", alertContainerViewModel))
                    }
                } else {
                    // Unshared items are renamed without any connectivity check.
                    dataRepository.renameFile(fileId, newTitle)
                }
            }
        }
    }
}
