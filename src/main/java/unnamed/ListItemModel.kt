/*
 * Wraps an ItemModel as a list cell of type TYPE_LIST_ITEM, copying its id, texts, image, action,
 * extra-information map, selection state and relationship id into fields the list can change.
 * fromItemModel fills every field from the item. displayDate then works out the date string to
 * show from the extra-information map alone.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus

import com.galsavik.coresdk.utils.AppConstants

class ListItemModel(
    val itemModel: ItemModel,
    val itemId: String = "",
    val text: String? = "",
    val subtext: String? = "",
    val image: String? = "",
    var actionItem: ActionItemModel? = null,
    var additionalInformation: Map<String, String>?,
    var selectStatus: MultiSelectStatus = MultiSelectStatus.disabled,
    var relationshipId: String? = ""
) : CellModel("TYPE_LIST_ITEM") {

    // For shared containers the share date replaces the file's modified date when it is set
    val displayDate: String?
        get() {
            // The starting result is the file's modified date, which may be null; it is returned
            // whenever no usable share date is found.
            var date = additionalInformation?.get(AdditionalInfo.fileModifiedDate)
            val additionalInformation = additionalInformation
            if (additionalInformation != null) {
                val containerId = additionalInformation["containerId"]
                if (containerId != null) {
                    // Only items whose containerId equals one of the two share keys look for a
                    // share date; a missing or different id keeps the file's modified date.
                    if (containerId == AppConstants.SHARE_WITH_ME_KEY || containerId == AppConstants.SHARE_BY_ME_KEY) {
                        val kSortType = additionalInformation["kSortType"]
                        // A missing kSortType keeps the file's modified date. A kSortType naming
                        // no SortOrder constant makes valueOf throw IllegalArgumentException.
                        if (kSortType != null) {
                            // The root-level share sort shows the share created date; every other
                            // sort shows the share modified date.
                            date = if (SortOrder.valueOf(kSortType) == SortOrder.SORT_FOR_SHARE_ROOT_LEVEL_SCD) {
                                val createdDate = additionalInformation[AdditionalInfo.shareCreatedDate]
                                if (createdDate != null) {
                                    // "0" counts as unset. Example: shareCreatedDate "0" with
                                    // fileModifiedDate "X" returns "X".
                                    if (createdDate != "0") {
                                        createdDate
                                    } else {
                                        return date
                                    }
                                } else {
                                    return date
                                }
                            } else {
                                val modifiedDate = additionalInformation[AdditionalInfo.shareModifiedDate]
                                if (modifiedDate != null) {
                                    if (modifiedDate != "0") {
                                        modifiedDate
                                    } else {
                                        return date
                                    }
                                } else {
                                    return date
                                }
                            }
                        }
                    }
                }
            }
            return date
        }

    companion object {
        /**
         * Arguments are positional, so their order must follow the constructor's parameter order.
         */
        fun fromItemModel(itemModel: ItemModel): ListItemModel {
            return ListItemModel(
                itemModel,
                itemModel.id,
                itemModel.text,
                itemModel.subtext,
                itemModel.image,
                itemModel.actionItems,
                itemModel.itemAdditionalInformation,
                itemModel.multiSelectStatus,
                itemModel.relationShipId
            )
        }

    }
}
