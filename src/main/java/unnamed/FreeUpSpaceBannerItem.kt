/*
 * A cell model of type TYPE_FREEUP_SPACE_BANNER that copies the text and action items out of an
 * ItemModel and also keeps the item itself.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class FreeUpSpaceBannerItem (
    val text: String,
    val actionItems: ActionItemModel? = null,
    val item: ItemModel
) : CellModel("TYPE_FREEUP_SPACE_BANNER") {
    companion object {
        fun fromItem(item: ItemModel): FreeUpSpaceBannerItem =
            FreeUpSpaceBannerItem(item.text, item.actionItems, item)
    }
}
