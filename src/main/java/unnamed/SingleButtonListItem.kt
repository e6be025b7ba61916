/*
 * Builds a one-button list row from an ItemModel by copying the item's id, texts, image, actions,
 * extra information, selection state, relationship id and associated ids into its own properties.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus

/**
 * List row with one button; the type string passed to CellModel picks its layout. Changing
 * the vars here does not update item.
 */
class SingleButtonListItem(val item: ItemModel, override val id: String = "", val text: String? = "", val subtext: String? = "",
                           val image: String? = "", var actionItems: ActionItemModel? = null,
                           var itemAdditionalInformation: Map<String, Any>?,
                           var selectStatus: MultiSelectStatus = MultiSelectStatus.unSelected,
                           var relationShipId: String? = "",
                           var associatedItemIds:ArrayList<String> = arrayListOf()) : CellModel("TYPE_LIST_WITH_SINGLE_BUTTON") {

    companion object {
        fun create(item: ItemModel): SingleButtonListItem {
            // Arguments are passed by position, so reordering the constructor's parameters would
            // swap same-typed values such as text, subtext and image without a compile error.
            return SingleButtonListItem(item, item.id, item.text, item.subtext, item.image, item.actionItems, item.itemAdditionalInformation, item.multiSelectStatus, item.relationShipId, item.associatedItemId)
        }
    }
}
