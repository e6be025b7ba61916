/*
 * Sorts items newest first by the file-modified value in their additional information, read as a
 * Long.
 */
package com.galsavik.coresdk.subsystems.state.reducers

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class PaginatedSortByFileModified : Comparator<ItemModel> {

    override fun compare(itemA: ItemModel, itemB: ItemModel): Int {
        val itemBValue = itemB.itemAdditionalInformation?.get(AdditionalInfo.fileModifiedDate)?.toLong()
        val itemAValue = itemA.itemAdditionalInformation?.get(AdditionalInfo.fileModifiedDate)?.toLong()
        // Reversed arguments give descending order: A=5 and B=9 returns 1, placing B first; a null
        // value sorts after all present ones.
        return compareValues(itemBValue, itemAValue)
    }
}
