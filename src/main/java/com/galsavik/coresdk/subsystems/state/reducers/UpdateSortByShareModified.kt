/*
 * Sorts items by the share-modified value in their additional information, read as a Long, placing
 * the largest value first.
 */
package com.galsavik.coresdk.subsystems.state.reducers

import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel

class UpdateSortByShareModified : Comparator<ItemModel> {

    override fun compare(stringA: ItemModel, stringB: ItemModel): Int {
        val stringAValue = stringB.itemAdditionalInformation?.get(AdditionalInfo.shareModifiedDate)?.toLong()
        val stringBValue = stringA.itemAdditionalInformation?.get(AdditionalInfo.shareModifiedDate)?.toLong()
        // Reading B into stringAValue makes the order descending; an item lacking the value
        // compares greater and sorts after all others.
        return compareValues(stringAValue, stringBValue)
    }
}
