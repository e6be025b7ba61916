package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel

/** A menu button that shows whether its file is marked favourite or offline (MenuSelectedButtonCellModel). */
class SelectedButtonModel(
    override val id: String,
    val text: String,
    val subtext: String,
    val actionItem: ActionItemModel?,
    val itemAdditionalInformation: Map<String, String>?
) : CellModel("TYPE_OPTION_MENU_SELECTED_BUTTON_VIEW") {

    fun isDisabled(): Boolean = itemAdditionalInformation?.get("disabled")?.toBoolean() ?: false

    fun isMarkedFavourite(): Boolean = itemAdditionalInformation?.get(AdditionalInfo.isFavourite)?.toBoolean() ?: false

    fun isMarkedOffline(): Boolean = itemAdditionalInformation?.get(AdditionalInfo.isOffline)?.toBoolean() ?: false

    companion object {
        fun fromItem(item: ItemModel): SelectedButtonModel =
            SelectedButtonModel(item.id, item.text, item.subtext, item.actionItems, item.itemAdditionalInformation)
    }
}
