package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel

/**
 * Action carrying the item model loaded for the overlay component
 */
data class LoadedItemModelForOverlayComponent(
    val containerID: String,
    val itemId: String,
    val dataModel : ItemModel
) : Action
