/*
 * Cell model of type TYPE_OPTION_MENU_HEADER that holds an ItemModel together with copies of its
 * id, texts, image, action items and extra information.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

data class MenuHeaderModel(
    val item: ItemModel,
    override val id: String = "",
    val text: String? = "",
    val subtext: String? = "",
    val image: String? = "",
    var actionItems: ActionItemModel? = null,
    var itemAdditionalInformation: Map<String, String>?
) : CellModel("TYPE_OPTION_MENU_HEADER") {

    companion object Factory {
        /**
         * Copies each field straight from item, so the constructor's empty-string defaults apply
         * only when the constructor is called directly.
         */
        fun create(item: ItemModel): MenuHeaderModel {
            return MenuHeaderModel(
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
}
