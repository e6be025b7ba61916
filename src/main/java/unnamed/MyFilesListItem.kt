/*
 * Wraps an ItemModel as a list cell of type TYPE_MYFILES_LIST_ITEM. The cell keeps the original
 * model next to copies of its display fields, actions, extra information, selection state and
 * relationship id.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus

class MyFilesListItem(
    val item: ItemModel,
    override val id: String = "",
    val text: String? = "",
    val subtext: String? = "",
    val image: String? = "",
    var actionItems: ActionItemModel? = null,
    var itemAdditionalInformation: Map<String, String>?,
    var selectStatus: MultiSelectStatus = MultiSelectStatus.disabled,
    var relationShipId: String? = ""
) : CellModel("TYPE_MYFILES_LIST_ITEM") {

    companion object {
        /**
         * Copies every field from the model and maps multiSelectStatus to selectStatus.
         * Reassigning the cell's mutable fields afterwards does not change item.
         */
        fun fromItemModel(item: ItemModel): MyFilesListItem = MyFilesListItem(
            item = item,
            id = item.id,
            text = item.text,
            subtext = item.subtext,
            image = item.image,
            actionItems = item.actionItems,
            itemAdditionalInformation = item.itemAdditionalInformation,
            selectStatus = item.multiSelectStatus,
            relationShipId = item.relationShipId
        )
    }
}
