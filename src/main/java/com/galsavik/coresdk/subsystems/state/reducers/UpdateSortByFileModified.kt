/*
 * Sorts items by the file-modified value in their additional information, read as a Long, placing
 * the largest value first.
 */
package com.galsavik.coresdk.subsystems.state.reducers

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class UpdateSortByFileModified : Comparator<ItemModel> {

    override fun compare(stringA: ItemModel, stringB: ItemModel): Int {
        val stringAValue = stringB.itemAdditionalInformation?.get(AdditionalInfo.fileModifiedDate)?.toLong()
        val stringBValue = stringA.itemAdditionalInformation?.get(AdditionalInfo.fileModifiedDate)?.toLong()
        // The swapped reads reverse the order: A=8 and B=2 returns -1, so A stays first; an item
        // missing the value sorts last.
        return compareValues(stringAValue, stringBValue)
    }
}
