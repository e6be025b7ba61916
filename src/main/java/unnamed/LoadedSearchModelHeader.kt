/*
 * Action delivering loaded search item models and their header for a component, with the search
 * query kept private.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.Header
import com.galsavik.coresdk.subsystems.state.model.ItemModel

import java.util.ArrayList
import org.meldevan.Action

data class LoadedSearchModelHeader(
    val id: String,
    val componentId: String,
    private val searchQuery: String,
    val searchItemModels: ArrayList<ItemModel>,
    val header: Header,
) : Action
