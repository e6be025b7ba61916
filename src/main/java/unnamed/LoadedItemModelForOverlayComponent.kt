package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import org.meldevan.Action

/**
 * Action carrying the item model loaded for the overlay component
 */
data class LoadedItemModelForOverlayComponent(
    val containerID: String,
    val itemId: String,
    val dataModel : ItemModel
) : Action
