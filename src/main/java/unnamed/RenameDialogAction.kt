/*
 * Opens the rename confirmation alert for one object key. The file record is read from the data
 * repository first and, only when that returns null, from the paginated store. The result fills
 * the alert's argument map. An AlertAction is then started through the routing dispatcher with a
 * cancel button and a rename-validated button.
 */
package unnamed

import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FilesDependencyContainer
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.privilix.StringProvider

class RenameDialogAction(
    val dataRepository: RepositoryApi,
    val routingActionDispatcher: ActionDispatcher,
    val objectId: String,
    val actionDispatcher: ActionDispatcher,
    val paginatedStore: JioFileLookup,
    val fileDepContainer: FilesDependencyContainer,
    val stringProvider: StringProvider
) : Starter {

    override suspend fun start() {
        val itemModel = fileDepContainer.getItemModelFromObjectKey(objectId)
        // A missing item model is treated as not private.
        val isPrivateFolderObject = itemModel?.isPrivateFolderObject() ?: false
        var jioFile = dataRepository.getJioFileFromObjectKey(objectId)
        // Records which store supplied the file, before the fallback lookup overwrites it.
        val isPaginated = jioFile == null

        if (jioFile == null) {
            jioFile = paginatedStore.getJioFileFromObjectKey(objectId)
        }

        val messageId = MessageKey.none
        val headerKey = if (jioFile?.isFolder() == true) "rename_dialog_header_folder"
        else "rename_dialog_header_file"
        // If both lookups return null, paths and links become empty strings and isFolder is false.
        val messageArgs = hashMapOf<String, Any>(
            "kAlertInfo" to (jioFile?.filePath ?: ""),
            "ALERT_MSG_TYPE" to messageId.rawValue,
            "ALERT_MSG_PARAM1" to objectId,
            "HORIZONTAL_BUTTON_REQUIRED" to true,
            AdditionalInfo.isFolder to (jioFile?.isFolder() ?: false),
            AdditionalInfo.isPaginated to isPaginated,
            AdditionalInfo.tfKey to (jioFile?.cachePath ?: ""),
            AdditionalInfo.shareKey to (jioFile?.shareLink ?: ""),
            AdditionalInfo.isPrivateFolderObject to isPrivateFolderObject
        )

        val buttonActions = arrayListOf<ActionTypes>(
            ActionTypes.cancelAlertView,
            ActionTypes.onRenameValidated
        )

        AlertAction(
            routingActionDispatcher,
            stringProvider.getString(headerKey),
            "",
            buttonActions,
            messageArgs
        ).start()
    }
}
