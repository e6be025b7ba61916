/*
 * Sorts items by the share-created value in their additional information, read as a Long, placing
 * the largest value first.
 */
package com.galsavik.coresdk.subsystems.state.reducers

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class UpdateSortByShareCreated : Comparator<ItemModel> {

    override fun compare(stringA: ItemModel, stringB: ItemModel): Int {
        val stringAValue = stringB.itemAdditionalInformation?.get(AdditionalInfo.shareCreatedDate)?.toLong()
        val stringBValue = stringA.itemAdditionalInformation?.get(AdditionalInfo.shareCreatedDate)?.toLong()
        // stringAValue holds B's value, so A=1 and B=4 returns 1 and B sorts first; an item with
        // no value comes last.
        return compareValues(stringAValue, stringBValue)
    }
}
