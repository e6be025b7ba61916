/*
 * Wraps an ItemModel as a CellModel whose type string is always TYPE_FILTER_GRID_ITEM_ALBUM,
 * copying its display fields into properties and keeping the source model in item. The
 * fromItemModel factory is the path that fills every constructor field from the matching ItemModel
 * field.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus

class FilterGridAlbumItem(val item: ItemModel, override val id: String = "" , val text: String? = "" , val subtext: String? = "" , val image: String? = "" ,var actionItems: ActionItemModel? = null, var itemAdditionalInformation : Map<String, String>?, var selectStatus : MultiSelectStatus, var relationShipId : String? = "") : CellModel("TYPE_FILTER_GRID_ITEM_ALBUM"){
    companion object{

        /**
         * Each argument is passed explicitly, so no constructor default applies here, and an empty
         * id or null text comes straight from the model.
         */
        fun fromItemModel(item: ItemModel): FilterGridAlbumItem {
            return FilterGridAlbumItem(
                item = item,
                id = item.id,
                text = item.text,
                subtext = item.subtext,
                image = item.image,
                actionItems = item.actionItems,
                itemAdditionalInformation = item.itemAdditionalInformation,
                selectStatus = item.multiSelectStatus,
                relationShipId = item.relationShipId
            )
        }
    }
}
