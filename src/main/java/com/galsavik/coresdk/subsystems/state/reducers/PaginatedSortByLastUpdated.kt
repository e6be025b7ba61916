/*
 * Sorts items by the last-updated value in their additional information, read as a Long, with the
 * largest values first.
 */
package com.galsavik.coresdk.subsystems.state.reducers

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class PaginatedSortByLastUpdated : Comparator<ItemModel> {

    override fun compare(itemA: ItemModel, itemB: ItemModel): Int {
        val itemAValue =
            itemB.itemAdditionalInformation?.get(AdditionalInfo.lastUpdatedDate)?.toLong()
        val itemBValue =
            itemA.itemAdditionalInformation?.get(AdditionalInfo.lastUpdatedDate)?.toLong()
        // Because itemAValue is B's value, A=3 and B=7 returns 1 and B comes first; an item with
        // no value sorts after the rest.
        return compareValues(itemAValue, itemBValue)
    }
}
