/*
 * Sorts items by the file-created value in their additional information, read as a Long, placing
 * the largest value first.
 */
package com.galsavik.coresdk.subsystems.state.reducers

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class UpdateSortByFileCreated : Comparator<ItemModel> {

    override fun compare(stringA: ItemModel, stringB: ItemModel): Int {
        val stringAValue = stringB.itemAdditionalInformation?.get(AdditionalInfo.fileCreatedDate)?.toLong()
        val stringBValue = stringA.itemAdditionalInformation?.get(AdditionalInfo.fileCreatedDate)?.toLong()
        // stringAValue comes from stringB, so A=10 and B=20 returns 1 and B sorts first; an item
        // missing the value sorts last.
        return compareValues(stringAValue, stringBValue)
    }
}
