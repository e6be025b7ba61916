package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel

/** The password prompt of a protected share link (SharelinkPasswordScreenCellModel). */
class SharelinkPasswordModel(
    val actionItem: ActionItemModel?,
    val parameters: Map<String, String>?,
    val shareKey: String?
) : CellModel("TYPE_SHARELINK_PASSWORD_SCREEN") {

    companion object {
        fun from(item: ItemModel): SharelinkPasswordModel = SharelinkPasswordModel(
            item.actionItems, item.itemAdditionalInformation, item.itemAdditionalInformation?.get(AdditionalInfo.shareKey)
        )
    }
}
