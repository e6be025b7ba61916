/*
 * Sorts items by the share-created value in their additional information, read as a Long, with
 * larger values first.
 */
package com.galsavik.coresdk.subsystems.state.reducers

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class PaginatedSortByShareCreated : Comparator<ItemModel> {

    override fun compare(itemA: ItemModel, itemB: ItemModel): Int {
        val itemAValue = itemB.itemAdditionalInformation?.get(AdditionalInfo.shareCreatedDate)?.toLong()
        val itemBValue = itemA.itemAdditionalInformation?.get(AdditionalInfo.shareCreatedDate)?.toLong()
        // The swapped reads give descending order, and an item without the value compares greater
        // and sorts last.
        return compareValues(itemAValue, itemBValue)
    }
}
