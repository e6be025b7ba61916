/*
 * Sorts items by the share-modified value in their additional information, read as a Long, with
 * larger values first.
 */
package com.galsavik.coresdk.subsystems.state.reducers

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class PaginatedSortByShareModified : Comparator<ItemModel> {

    override fun compare(itemA: ItemModel, itemB: ItemModel): Int {
        val itemAValue = itemB.itemAdditionalInformation?.get(AdditionalInfo.shareModifiedDate)?.toLong()
        val itemBValue = itemA.itemAdditionalInformation?.get(AdditionalInfo.shareModifiedDate)?.toLong()
        // itemAValue is read from itemB, so the order is descending; a missing value compares
        // greater and sorts last.
        return compareValues(itemAValue, itemBValue)
    }
}
