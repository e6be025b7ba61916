/*
 * Builds a single create-folder prompt item and dispatches it as a loaded container state when
 * start() runs. The prompt's right-side actions are a name-validation action followed by cancel,
 * and its left-side list is empty. The folder key, container id, sort type, move flag and
 * private-folder flag are stored as strings in the item's additional info. The selected item ids
 * are attached as associated ids. Nothing is dispatched when key is null.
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
import com.vallelia.jio.jiosdk.repository.DataRepository

class CreateFolderAction(
    private val actionDispatcher: ActionDispatcher,
    private val dataRepository: DataRepository,
    var folderKey: String,
    private val key: String?,
    private val parentFolderName: String,
    private val containerID: String,
    private val sortType: String,
    private val shouldMove: Boolean = false,
    private val itemIds: ArrayList<String>,
    private val metaData: HashMap<String, Any> = hashMapOf()
) : Starter {

    override suspend fun start(){
        dispatchCreateFolder()
    }

    private fun dispatchCreateFolder() {

        val newFolderContainer = ComponentDataListModel()

        val warningActionsList: MutableList<ActionTypes> = mutableListOf()
        val bottomActionsList: MutableList<ActionTypes> = mutableListOf()

        // When shouldMove is true, the validate-and-move action is picked; otherwise plain name
        // validation is picked. Cancel is appended second in both cases, so the list always holds
        // exactly two actions.
        if(shouldMove) {
            warningActionsList.add(ActionTypes.createFolderNameValidationAndMove)
        } else {
            warningActionsList.add(ActionTypes.createNewFolderNameValidation)
        }
        warningActionsList.add(ActionTypes.cancelCreateNewFolder)

        // A missing key and a non-Boolean value both yield false; for example, a stored value of
        // "yes" gives false.
        val isPrivateFolder = if(metaData.containsKey(AdditionalInfo.isPrivateFolderObject)) {
            metaData[AdditionalInfo.isPrivateFolderObject] as? Boolean ?: false
        } else false

        // Every value is turned into a string, so anything reading kShouldMove or the private flag
        // must parse "true" or "false" back.
        val additionalInfo = hashMapOf<String, String>().apply {
            this["kFolderKey"] = folderKey
            this["containerId"] = containerID
            this["kSortType"] = sortType
            this["kShouldMove"] = shouldMove.toString()
            this[AdditionalInfo.isPrivateFolderObject] = isPrivateFolder.toString()
        }

        // Copies itemIds into a new list, so the item does not share the caller's list instance.
        val selectedItemsList = arrayListOf<String>()
        selectedItemsList.addAll(itemIds)

        val newFolderList: List<ItemModel> = listOf(
            ItemModel(
                id = "textOnly",
                text = "Create a folder in",
                subtext = parentFolderName,
                actionItems = ActionItemModel(
                    rightItems = warningActionsList,
                    leftItems = bottomActionsList
                ),
                defaultImage = null,
                itemAdditionalInformation = additionalInfo,
                associatedItemId = selectedItemsList,
                kind = ItemKind.createFolder
            )
        )

        // The component map entry and the dispatched state are keyed by the same non-null key.
        key?.let {
            newFolderContainer.allComponentData[key] = ComponentDataModel(
                id = key,
                kind = ComponentDataModelKind.createNewFolder,
                items = ArrayList(newFolderList),
            )

            val state = LoadedFilesContainerState(
                id = key,
                dataListModel = newFolderContainer
            )

            actionDispatcher.dispatch(state)
        }


    }

}
