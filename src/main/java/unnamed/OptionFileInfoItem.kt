/*
 * Wraps an ItemModel as a cell of type TYPE_OPTION_FILE_INFO, copying its id, texts, image, action
 * items and extra information into fields.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class OptionFileInfoItem(
    val item: ItemModel,
    override val id: String = "",
    val text: String? = "",
    val subtext: String? = "",
    val image: String? = "",
    var actionItems: ActionItemModel? = null,
    var itemAdditionalInformation: Map<String, String>?,
) : CellModel("TYPE_OPTION_FILE_INFO") {
    companion object {
        /**
         * Values from the item, even null, replace the empty-string defaults.
         */
        fun create(item: ItemModel) =
            OptionFileInfoItem(
                item,
                item.id,
                item.text,
                item.subtext,
                item.image,
                item.actionItems,
                item.itemAdditionalInformation
            )
    }
}
