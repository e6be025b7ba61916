package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus

/**
 * The model of a file cell in the filter grid and the photo pickers (FileItemCell,
 * FilterGridItemCell, AddToAlbumCell): the item it shows, with the fields the cells read from it.
 * containerId is the item's relationship id ("container.containerData.component").
 */
class FileModel(
    val item: ItemModel,
    override val id: String = item.id,
    val title: String = item.text,
    val subtitle: String = item.subtext,
    val imageUrl: String? = item.image,
    var actionItem: ActionItemModel? = item.actionItems,
    val actionType: String? = item.actionItems?.selectionItem,
    val additionalInfo: HashMap<String, String>? = item.itemAdditionalInformation,
    val multiSelectStatus: MultiSelectStatus = item.multiSelectStatus,
    val containerId: String? = item.relationShipId,
    val localPath: String? = item.itemAdditionalInformation?.get(AdditionalInfo.localPath)
) : CellModel("TYPE_FILTER_GRID_ITEM") {

    companion object {
        fun fromItem(item: ItemModel): FileModel = FileModel(item)
    }
}
