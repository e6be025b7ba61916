/*
 * Builds one create-folder dialog item and, when started, dispatches it as a
 * LoadedFilesContainerState stored under the given key. start() only calls createFolder(), which
 * builds the item's additional info, its actions and the list of selected item ids. The right side
 * offers name validation and cancel, and the left side is empty. If key is null nothing is
 * dispatched.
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
import com.vallelia.jio.jiosdk.repository.DataRepository

class CreateShareFolderAction(
    val actionDispatcher: ActionDispatcher,
    val dataRepository: DataRepository,
    folderKey: String,
    val key: String?,
    val parentFolderName: String,
    val shareKey: String,
    val containerID: String,
    val sortType: String,
    val isCopy: Boolean,
    val itemIds: ArrayList<String>,
    val addToBrateRia: Boolean
) : Startable {

    /**
     * Mutable and read only when createFolder() runs, so a new value set before start() ends up in
     * the dispatched item.
     */
    var folderKey: String = folderKey

    fun createFolder() {
        val data = ComponentDataListModel()
        val positive = arrayListOf<ActionTypes>(ActionTypes.createNewFolderNameValidation, ActionTypes.cancelCreateNewFolder)
        val negative = arrayListOf<ActionTypes>()
        // The Boolean flags are stored as the strings "true" or "false" because the map holds only
        // strings.
        val additionalInfo = hashMapOf(
            "kFolderKey" to folderKey,
            AdditionalInfo.shareKey to shareKey,
            "containerId" to containerID,
            "kSortType" to sortType,
            "kCopy" to isCopy.toString(),
            AppConstants.ADD_TO_CLOUD_KEY to addToBrateRia.toString()
        )
        // A separate copy, so later changes to the caller's itemIds list do not alter the
        // dispatched item.
        val arrayList = arrayListOf<String>()
        arrayList.addAll(itemIds)
        val items = listOf<ItemModel>(
            ItemModel(
                id = "textOnly",
                text = "Create a folder in",
                subtext = parentFolderName,
                actionItems = ActionItemModel(
                    rightItems = positive,
                    leftItems = negative
                ),
                defaultImage = null,
                index = null,
                kind = ItemKind.createFolder,
                itemAdditionalInformation = additionalInfo,
                associatedItemId = arrayList
            )
        )
        // A null key skips building the state and dispatching it.
        key?.let {
            // The same key is the component's id, its entry in allComponentData and the key of the
            // dispatched container state.
            val componentDataModel = ComponentDataModel(it, ComponentDataModelKind.createNewFolder, ArrayList(items))
            data.allComponentData[it] = componentDataModel

            val po = LoadedFilesContainerState(it, data)
            actionDispatcher.dispatch(po)
        }
    }

    override suspend fun start() {
        createFolder()
    }
}
