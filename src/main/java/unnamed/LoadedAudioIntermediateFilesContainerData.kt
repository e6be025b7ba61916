/*
 * An action carrying loaded items together with container, data, item and filter container IDs.
 * The pagination flag defaults to false.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import java.util.ArrayList
import org.meldevan.Action

data class LoadedAudioIntermediateFilesContainerData(
    val containerID: String,
    val containerDataID: String,
    val itemID: String,
    val filterContainerID: String,
    val filterContainerDataID: String,
    val items: ArrayList<ItemModel>,
    val isPaginated: Boolean = false // pagination support enabled for container
) : Action
