package com.galsavik.ds.compose.jdsTabItem

import unnamed.JDSTabItemAttributes

class JDSTabItemHelper {
    companion object {
        fun create(): JDSTabItemHelper = JDSTabItemHelper()
    }

    /**
     * Returns the handler without calling it; JDSTabItem passes it to the layers.
     */
    fun onClickOf(item: JDSTabItemAttributes) = item.onClick

    // An item with neither icon nor label has nothing to draw.
    fun hasNoContent(item: JDSTabItemAttributes) = item.icon == null && item.label.isEmpty()
}
