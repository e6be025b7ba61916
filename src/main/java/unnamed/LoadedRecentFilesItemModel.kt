/*
 * An Action carrying an id and a mutable list of item models.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import java.util.ArrayList
import org.meldevan.Action

data class LoadedRecentFilesItemModel(val id: String, val ItemModels: ArrayList<ItemModel>) : Action
