package unnamed

import com.galsavik.coresdk.subsystems.state.model.ItemModel

/** The "nothing found" message of a search (EmptySearchCellModel). */
class EmptySearchItemModel(override val id: String, val info: Map<String, String>?) : CellModel("TYPE_EMPTY_SEARCH") {

    companion object {
        fun from(item: ItemModel): EmptySearchItemModel = EmptySearchItemModel(item.id, item.itemAdditionalInformation)
    }
}
