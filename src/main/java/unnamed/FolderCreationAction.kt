/*
 * Builds one create-folder item and dispatches it, wrapped in component data, as a loaded
 * container state keyed by key. The item carries the folder, container, sort, copy and cloud flags
 * as string pairs, plus the selected item IDs. For copies, the source and destination details are
 * taken from copyMetadata. start does nothing but this build and dispatch, and a null key ends the
 * work before anything is dispatched.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelKind
import com.galsavik.coresdk.utils.AppConstants

class FolderCreationAction(
    val actionDispatcher: ActionDispatcher,
    val dataRepository: RepositoryApi,
    var folderKey: String,
    val key: String?,
    val parentFolderName: String,
    val tfKey: String,
    val containerID: String,
    val sortType: String,
    val isCopy: Boolean,
    val itemIds: ArrayList<String>,
    val addToBrateRia: Boolean,
    val copyMetadata: HashMap<String, Any> = hashMapOf()
) : Starter {
    override suspend fun start() {
        dispatchCreateFolderAction()
    }

    private fun dispatchCreateFolderAction() {
        val listData = ComponentDataListModel()

        val actionList = ArrayList<ActionTypes>()
        val createButtonActionList = ArrayList<ActionTypes>()

        // actionList gets name validation first and then cancel, while createButtonActionList is
        // passed on empty.
        actionList.add(ActionTypes.createNewFolderNameValidation)
        actionList.add(ActionTypes.cancelCreateNewFolder)

        val btn = arrayOf(
            Pair("kFolderKey", folderKey),
            Pair(AdditionalInfo.tfKey, tfKey),
            Pair("containerId", containerID),
            Pair("kSortType", sortType),
            Pair("kCopy", isCopy.toString()),
            Pair(AppConstants.ADD_TO_CLOUD_KEY, addToBrateRia.toString())
        )

        // Booleans were turned into strings above, for example isCopy true becomes "true", so the
        // map is typed String to String and the copy values below must also be Strings.
        val additionalInfo = hashMapOf(*btn)
        // Copy flows carry the source and destination details along.
        if (isCopy) {
            // This overwrites the containerId taken from containerID. A missing or non-String
            // metadata entry becomes an empty string; for example, metadata without "srctfKey"
            // stores srctfKey as "".
            additionalInfo["containerId"] = copyMetadata["containerId"] as? String ?: ""
            additionalInfo[AppConstants.CONTAINER_DEST_ID_KEY] =
                copyMetadata[AppConstants.CONTAINER_DEST_ID_KEY] as? String ?: ""
            additionalInfo["srctfKey"] = copyMetadata["srctfKey"] as? String ?: ""
            additionalInfo["desttfKey"] = copyMetadata["desttfKey"] as? String ?: ""
        }

        // The item gets its own list, so later changes to the caller's itemIds do not reach it.
        val idList = ArrayList<String>()
        idList.addAll(itemIds)

        val list = listOf(
            ItemModel(
                "textOnly",
                "Create a folder in",
                parentFolderName,
                null,
                arrayListOf(),
                null,
                ActionItemModel(
                    null,
                    actionList,
                    createButtonActionList
                ),
                null,
                null,
                ItemKind.createFolder,
                additionalInfo,
                idList
            )
        )

        // With a null key, the built list is dropped and nothing is dispatched.
        key?.let {
            val data = ComponentDataModel(
                id = it,
                ComponentDataModelKind.createNewFolder,
                items = ArrayList(list)
            )
            // The same key is used as the component data ID, as its map key and as the ID of the
            // dispatched container state.
            listData.allComponentData[it] = data
            actionDispatcher.dispatch(LoadedFilesContainerState(it, listData))
        }
    }
}
