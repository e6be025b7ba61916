package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

/**
 * A file being uploaded (UploadItemCell): its title, the status line, the pause/resume/cancel
 * actions and the item's info (kMimeType, kLocalIdentifier, progress).
 */
class UploadModel(
    override val id: String,
    val title: String?,
    val subtitle: String,
    val actionItem: ActionItemModel?,
    val metadata: Map<String, String>?
) : CellModel("TYPE_UPLOAD_ITEM") {

    companion object {
        fun fromItem(item: ItemModel): UploadModel =
            UploadModel(item.id, item.text, item.subtext, item.actionItems, item.itemAdditionalInformation)
    }
}
