package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel

/**
 * This carries item models to append; the ArrayList is mutable after dispatch.
 */
data class AppendSearchItemModels(val id: String, val componentId: String, val searchItemModels: java.util.ArrayList<ItemModel>) : Action
