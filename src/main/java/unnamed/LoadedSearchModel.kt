/*
 * Action carrying the search results for one component together with the query that produced them.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import java.util.ArrayList
import org.meldevan.Action

data class LoadedSearchModel(
    val id: String,
    val componentId: String,
    val searchQuery: String,
    val searchItemModels: ArrayList<ItemModel>
) : Action
