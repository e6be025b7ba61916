package com.brateria.homeui.ui.homeScreen.ui

import com.brateria.homeui.data.homeScreenData.HomeCard

internal class IndexedItemContentType(
    private val items: List<HomeCard>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read but no content type is given.
        items[index]
        // An out-of-range index still throws, since items[index] runs before this.
        return null
    }
}
