/*
 * Carries a container's ids, its loaded items and the filter container's ids as an Action value.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import org.meldevan.Action

data class LoadedIntermediateDeeplinkFileData(
    val containerID: String,
    val containerDataID: String,
    val items: ArrayList<ItemModel>,
    val filterContainerID: String,
    val filterContainerDataID: String
) : Action
