package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

/**
 * Full-screen empty state cell, mapped from an [ItemModel].
 */
class EmptyScreenItem (override val id: String = "", val text: String? = "",
                       val subtext: String? = "", val message: String? = "",
                       val image: String? = "", var actionItems: ActionItemModel? = null,
                       var itemAdditionalInformation: Map<String, String>?
) : CellModel("TYPE_EMPTY_FULL_SCREEN") {

    /**
     * itemAdditionalInformation has no default, so every construction, including fromItem, must
     * pass it.
     */
    companion object {
        /**
         * Maps an [ItemModel] to an [EmptyScreenItem]; the message keeps its default.
         */
        fun fromItem(item: ItemModel) = EmptyScreenItem(
            id = item.id,
            text = item.text,
            subtext = item.subtext,
            image = item.image,
            actionItems = item.actionItems,
            itemAdditionalInformation = item.itemAdditionalInformation)
    }
}
