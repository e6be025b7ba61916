/*
 * Orders items by text in natural String order: ascending, case-sensitive and with no locale
 * rules.
 */
package com.galsavik.coresdk.subsystems.state.reducers

import com.galsavik.coresdk.subsystems.state.model.ItemModel

class PaginatedSortByText : Comparator<ItemModel> {

     override fun compare(itemA: ItemModel, itemB: ItemModel): Int {
        return compareValues(itemA.text, itemB.text)
    }
}
