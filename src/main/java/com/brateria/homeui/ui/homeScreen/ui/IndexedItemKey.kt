/*
 * Computes a position's key by passing the index and the card at that index to the selector.
 */
package com.brateria.homeui.ui.homeScreen.ui

import com.brateria.homeui.data.homeScreenData.HomeCard

internal class IndexedItemKey(
    private val key: (Int, HomeCard) -> Any,
    private val items: List<HomeCard>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
