/*
 * Orders items by their text through the String comparator passed in, so case and locale rules
 * come from the caller.
 */
package com.galsavik.coresdk.subsystems.state.reducers

import com.galsavik.coresdk.subsystems.state.model.ItemModel

class PaginatedCompareByText(private val comparator: Comparator<String>) : Comparator<ItemModel> {

    override fun compare(itemA: ItemModel, itemB: ItemModel): Int {
        return comparator.compare(itemA.text, itemB.text)
    }
}
