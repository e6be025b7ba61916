/*
 * Action data holding an id, a component id and a list of item models.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import org.meldevan.Action

data class AppendSearchItemModels(val id: String, val componentId: String, val searchItemModels: java.util.ArrayList<ItemModel>) : Action
