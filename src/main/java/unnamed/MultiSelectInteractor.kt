package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import java.util.concurrent.ConcurrentHashMap

/**
 * Written from its callers (MultiSelectItemsList, AddToAlbumTabFragment): the screen that
 * MultiSelectItemsList tells the selected items whenever the selection changes.
 */
interface MultiSelectInteractor {
    fun updateItems(items: ConcurrentHashMap<String, ItemModel>)
}
