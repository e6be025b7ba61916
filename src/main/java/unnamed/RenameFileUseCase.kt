/*
 * Renames one stored file or folder after checking that the new name is free among its siblings
 * and does not end in a dot, and reports each rejection as an alert. start looks the file up, runs
 * the checks in order and then calls the repository rename. For downloaded files it also refreshes
 * the caller's ItemModel and dispatches an update action. Alerts go through
 * routingActionDispatcher on a main-dispatcher coroutine, while item updates go through
 * actionDispatcher.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.privilix.StringProvider
import kotlinx.coroutines.launch
import com.vallelia.jio.jiosdk.repository.DataRepository
import kotlinx.coroutines.GlobalScope

class RenameFileUseCase(
    private val dataRepository: DataRepository,
    private val fileId: String,
    private val newTitle: String,
    private val routingActionDispatcher: ActionDispatcher,
    private val actionDispatcher: ActionDispatcher,
    private val stringProvider: StringProvider,
    private val itemModel: ItemModel? = null,
    val currentSortType: String?
) : Startable {

    override suspend fun start() {
        // A missing file ends the use case silently, with no alert.
        val file = dataRepository.getJioFileFromObjectKey(fileId) ?: return

        // Files of cloud file type 2 are not renamed
        if (file.brateRiaFileType == 2) return

        // Check if file name already exists
        if (dataRepository.isFileNameExists(
                file.parentKey.orEmpty(),
                newTitle,
                file.objectType.orEmpty()
            )
        ) {
            val errorMessage = if (file.isFolderObj) {
                Pair("This folder already exists", MessageKey.folder_already_exists)
            } else {
                Pair("This file already exists", MessageKey.file_already_exists)
            }
             showErrorAlert("Error",
                 errorMessage.first,
                 SnackBarMessage.error, messageType =errorMessage.second)
            return
        }

        // Process title extension
        val title = String(newTitle.toCharArray())
        val extension = Util.extractFileExtension(title)
        // For non-folders, the extension found is stripped before the dot check. With extension
        // "txt", "notes.txt" becomes "notes" and passes, while "notes..txt" becomes "notes." and
        // is rejected. The stripped name is used only for this check; the rename below still sends
        // newTitle.
        val processedTitle = if (!file.isFolder) {
            title.replace("." + (extension ?: ""), "")
        } else {
            title
        }

        // Check if title ends with dot
        if (processedTitle.endsWith(".")) {
            val errorType = if (file.isFolderObj) {
                Pair("Folder name cannot end with \".\"", MessageKey.folder_name_cannot_end_with_dot)
            } else {
                Pair("File name cannot end with \".\"", MessageKey.file_name_cannot_end_with_dot)
            }
            showErrorAlert(
                "Error",
                errorType.first,
                SnackBarMessage.error,
                messageType =errorType.second)
            return
        }

        // Handle download status
        if (file.isDownloaded()) {
            // Downloaded files are renamed only while online and are otherwise left unchanged with
            // no alert. Files that are not downloaded are renamed without a network check, and
            // their ItemModel is not updated.
            if (dataRepository.isNetworkConnected()) {
                dataRepository.renameFile(fileId, newTitle)
                itemModel?.let {
                    updateItemModel(fileId, newTitle,it)
                }
            }
        }else {
            // Process file rename operation
            dataRepository.renameFile(fileId, newTitle)
        }
    }

    private fun showErrorAlert(
        title: String,
        message: String,
        severity: SnackBarMessage,
        messageType: MessageKey,
    ) {
        // The alert is launched rather than awaited, so start can return before it is shown.
        GlobalScope.launch(AppDispatchers.main) {
            val meta = HashMap<String, Any>()
            meta["ALERT_TITLE_TYPE"] = severity.rawValue
            meta["ALERT_MSG_TYPE"] = messageType.rawValue
            meta["ALERT_MSG_PARAM1"] = fileId
            meta["kScreenName"] = "rename_dialog"

            AlertAction(
                actionDispatcher = routingActionDispatcher,
                alertTitle = title,
                alertMessage = message,
                metaData = meta
            ).start()
        }
    }

    /**
     * Mutates the given item in place before dispatching it, so anything holding the same
     * ItemModel sees the new title and dates.
     */
    fun updateItemModel(fileId: String, newTitle: String, updatedItem: ItemModel) {
        updatedItem.text = newTitle
        val dataModelRootKey = AppConstants.SHARE_BY_ME_KEY
        // currentSortType must be the exact name of a SortOrder constant, because valueOf throws
        // IllegalArgumentException otherwise. A null value falls back to
        // SORT_FOR_SHARE_ROOT_LEVEL_SMD.
        val sortType = currentSortType?.let { SortOrder.valueOf(it) }
            ?: SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SMD
        val currentContainerKey =
            updatedItem.itemAdditionalInformation?.get("kParentFolderKey")
                ?: dataModelRootKey

        // When itemAdditionalInformation is null, these three timestamps are skipped and the
        // container key falls back to SHARE_BY_ME_KEY.
        updatedItem.itemAdditionalInformation?.put(
            AdditionalInfo.fileModifiedDate, System
                .currentTimeMillis().toString()
        )
        updatedItem.itemAdditionalInformation?.put(
            AdditionalInfo.lastUpdatedDate, System
                .currentTimeMillis().toString()
        )
        updatedItem.itemAdditionalInformation?.put(
            AdditionalInfo.shareModifiedDate, System
                .currentTimeMillis().toString()
        )

        val action =
            UpdateItemModelsForComponentData(
                containerID = currentContainerKey,
                updatedItems = hashSetOf(fileId),
                isPaginated = true,
                items = arrayListOf(updatedItem),
                sortType = sortType,
            )

        actionDispatcher.dispatch(action = action)
    }

}
