/*
 * A cell model of type TYPE_EMPTY_ERROR_SCREEN that carries an item with its text, action items
 * and extra information.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class EmptyErrorScreenState(
        val item: ItemModel,
        val text: String? = "",
        var actionItems: ActionItemModel? = null,
        var itemAdditionalInformation: Map<String, String>?

        ) : CellModel("TYPE_EMPTY_ERROR_SCREEN") {

        companion object
        {
                // Takes all three extra fields from the item itself, so callers need only pass the
                // item.
                fun create(item: ItemModel): EmptyErrorScreenState {
                        return EmptyErrorScreenState(item, item.text, item.actionItems, item.itemAdditionalInformation)
                }
        }
}
