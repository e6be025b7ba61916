package com.galsavik.coresdk.subsystems.state.reducers

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class PaginatedSortByFileModified : Comparator<ItemModel> {

    override fun compare(itemA: ItemModel, itemB: ItemModel): Int {
        // The operands are read crosswise for descending order (200 before 100). Null from a
        // missing map or key sorts last.
        val itemAValue = itemB.itemAdditionalInformation?.get(AdditionalInfo.fileModifiedDate)?.toLong()
        val itemBValue = itemA.itemAdditionalInformation?.get(AdditionalInfo.fileModifiedDate)?.toLong()
        return compareValues(itemAValue, itemBValue)
    }
}
