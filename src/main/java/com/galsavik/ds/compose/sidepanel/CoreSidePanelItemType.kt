/*
 * Maps side panel item kinds to string values and converts each one into the matching
 * JDSSidePanelItemType constant.
 */
package com.galsavik.ds.compose.sidepanel

import com.galsavik.ds.compose.jdsSidePanelItem.JDSSidePanelItemType

@Deprecated("Please use JDSSidePanelItemType")
enum class CoreSidePanelItemType(val value: String) {
    Entry("entry"),
    Divider("divider"),
    Heading("heading");

    companion object {
        /**
         * A null or unrecognised name falls back to Entry rather than failing.
         */
        fun fromName(name: String?): CoreSidePanelItemType = values()
            .firstOrNull { it.value == name } ?: Entry

        fun convert(type: CoreSidePanelItemType): JDSSidePanelItemType =
            when (type) {
                CoreSidePanelItemType.Entry -> JDSSidePanelItemType.Entry
                CoreSidePanelItemType.Divider -> JDSSidePanelItemType.Divider
                CoreSidePanelItemType.Heading -> JDSSidePanelItemType.Heading
            }

        /**
         * Matches by ordinal, so 0 gives Entry and 3 throws, since only ordinals 0 to 2 exist.
         */
        fun getByValue(value: Int): CoreSidePanelItemType =
            values().first { it.ordinal == value }
    }
}
