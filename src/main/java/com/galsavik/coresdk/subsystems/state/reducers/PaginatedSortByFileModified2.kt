/*
 * Sorts items by the file-modified value in their additional information, read as a Long, with
 * larger values first.
 */
package com.galsavik.coresdk.subsystems.state.reducers

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class PaginatedSortByFileModified2 : Comparator<ItemModel> {

    override fun compare(itemA: ItemModel, itemB: ItemModel): Int {
        val itemAValue = itemB.itemAdditionalInformation?.get(AdditionalInfo.fileModifiedDate)?.toLong()
        val itemBValue = itemA.itemAdditionalInformation?.get(AdditionalInfo.fileModifiedDate)?.toLong()
        // itemAValue comes from itemB, which reverses the natural order; an item lacking the value
        // compares greater and ends up last.
        return compareValues(itemAValue, itemBValue)
    }
}
