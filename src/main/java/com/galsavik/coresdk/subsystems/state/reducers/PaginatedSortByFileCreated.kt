/*
 * Sorts items newest first by the file-created value in their additional information, read as a
 * Long.
 */
package com.galsavik.coresdk.subsystems.state.reducers

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class PaginatedSortByFileCreated : Comparator<ItemModel> {

    override fun compare(itemA: ItemModel, itemB: ItemModel): Int {
        val itemBValue = itemB.itemAdditionalInformation?.get(AdditionalInfo.fileCreatedDate)?.toLong()
        val itemAValue = itemA.itemAdditionalInformation?.get(AdditionalInfo.fileCreatedDate)?.toLong()
        // B's value is passed first, so A=100 and B=200 gives 1 and A sorts after B; an item with
        // no value sorts last.
        return compareValues(itemBValue, itemAValue)
    }
}
