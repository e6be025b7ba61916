package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

/** A menu button with its icon above the label (MenuTopIconCellModel). */
class MenuTopIconModel(
    override val id: String,
    val text: String,
    val subText: String,
    val actionItem: ActionItemModel?,
    val itemAdditionalInformation: Map<String, String>?
) : CellModel("TYPE_OPTION_MENU_TOP_ICON_VIEW") {

    fun isDisabled(): Boolean = itemAdditionalInformation?.get("disabled")?.toBoolean() ?: false

    companion object {
        fun fromItem(item: ItemModel): MenuTopIconModel =
            MenuTopIconModel(item.id, item.text, item.subtext, item.actionItems, item.itemAdditionalInformation)
    }
}
