package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

/** A menu row with a leading icon (MenuLeftIconCellModel): its title, subtext and action. */
class MenuLeftIconModel(
    override val id: String,
    val title: String,
    val subtext: String,
    val actionItem: ActionItemModel?,
    val itemAdditionalInformation: Map<String, String>?
) : CellModel("TYPE_OPTION_MENU_LEFT_ICON_VIEW") {

    fun isDisabled(): Boolean = itemAdditionalInformation?.get("disabled")?.toBoolean() ?: false

    companion object {
        fun fromItem(item: ItemModel): MenuLeftIconModel =
            MenuLeftIconModel(item.id, item.text, item.subtext, item.actionItems, item.itemAdditionalInformation)
    }
}
