/*
 * A cell model for a share option icon. It is built by copying fields from a generic item, and it
 * reads a disabled flag from the item's extra information.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class ShareOptionIconModel (
    override val id : String = "",
    val text : String? = "",
    val subtext : String? = "",
    val image : String? = "",
    var actionItems: ActionItemModel?=null,
    var itemAdditionalInformation : Map<String, String>?,
) : CellModel("TYPE_OPTION_SHARE_OPTION_ICON_VIEW") {

    companion object {
        fun fromItem(item: ItemModel): ShareOptionIconModel {
            return ShareOptionIconModel(
                item.id,
                item.text,
                item.subtext,
                item.image,
                item.actionItems,
                item.itemAdditionalInformation
            )
        }
    }
    fun isDisabled(): Boolean {
        // A missing map, a missing key, or any text other than "true" (case ignored) yields false;
        // for example, "TRUE" gives true.
        return this.itemAdditionalInformation?.get("disabled")?.toBoolean() ?: false
    }
}
