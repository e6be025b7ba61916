/*
 * Action bundling item models and file operations with a container id and a container data id.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import org.meldevan.Action

data class LoadedItemModelsForComponentData(
    val containerDataId: String,
    val itemModels: ArrayList<ItemModel>,
    val containerId: String,
    val operations: ArrayList<FileOperation>
) : Action
