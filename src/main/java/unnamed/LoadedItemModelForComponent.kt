/*
 * Action carrying an item model loaded for a component id.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import org.meldevan.Action

data class LoadedItemModelForComponent(val id: String, val itemId: String, val dataModel: ItemModel): Action
