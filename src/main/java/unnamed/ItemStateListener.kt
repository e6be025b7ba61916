/*
 * Callback that receives the current items as a concurrent map keyed by String.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel
import java.util.concurrent.ConcurrentHashMap

interface ItemStateListener {
    fun updateItems(items: ConcurrentHashMap<String, ItemModel>);
}
