package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel

/** The "no internet" overlay of the search screen (OfflineSearchCellModel). */
class OfflineSearchModel(override val id: String, val text: String, val actionItem: ActionItemModel?) :
    CellModel("TYPE_SEARCH_OFFLINE_OVERLAY") {

    companion object {
        fun from(item: ItemModel): OfflineSearchModel = OfflineSearchModel(item.id, item.text, item.actionItems)
    }
}
