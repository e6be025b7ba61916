package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import org.meldevan.Action

/**
 * The file items of one loaded page of a files section, for the intermediate (player) screens
 * that list them flat.
 */
data class FilesSectionItemsLoaded(
    val containerID: String,
    val items: ArrayList<ItemModel>,
    val direction: String
) : Action
