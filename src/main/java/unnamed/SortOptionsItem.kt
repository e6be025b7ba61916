/*
 * Models a TYPE_SORT_OPTIONS cell; the companion's create copies text, action items and additional
 * information from an ItemModel, and the last two stay reassignable.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class SortOptionsItem(val text: String, var actionItems: ActionItemModel? = null, var itemAdditionalInformation: Map<String, String>?) : CellModel("TYPE_SORT_OPTIONS") {

    companion object {
        fun create(item: ItemModel): SortOptionsItem {
            return SortOptionsItem(item.text, item.actionItems, item.itemAdditionalInformation)
        }
    }
}
