/*
 * Wraps an ItemModel as a cell of type "TYPE_MULTI_ITEM", copying the item's text, subtext, id,
 * extra information and button actions into its own fields.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemModel

data class MultiItemModel(
    val item: ItemModel,
    val text: String,
    val subtext: String?,
    override val id: String,
    var itemAdditionalInformation: HashMap<String, String>? = null,
    val buttonActions: List<ActionTypes?>?
) : CellModel("TYPE_MULTI_ITEM") {

    companion object {
        /**
         * buttonActions takes only the right-hand action items and is null whenever actionItems is
         * null.
         */
        fun fromItem(item: ItemModel) = MultiItemModel(
            item,
            text = item.text,
            subtext = item.subtext,
            id = item.id,
            itemAdditionalInformation = item.itemAdditionalInformation,
            buttonActions = item.actionItems?.rightItems
        )
    }
}
