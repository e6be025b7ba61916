/*
 * Sorts items by the file-created value in their additional information, read as a Long, with
 * larger values first.
 */
package com.galsavik.coresdk.subsystems.state.reducers

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class PaginatedSortByFileCreated2 : Comparator<ItemModel> {

    override fun compare(itemA: ItemModel, itemB: ItemModel): Int {
        val itemAValue = itemB.itemAdditionalInformation?.get(AdditionalInfo.fileCreatedDate)?.toLong()
        val itemBValue = itemA.itemAdditionalInformation?.get(AdditionalInfo.fileCreatedDate)?.toLong()
        // Despite the names, itemAValue holds B's value, so the order is descending and an item
        // missing the value compares greater and sorts last.
        return compareValues(itemAValue, itemBValue)
    }
}
