package com.galsavik.ds.compose.jdsSidePanelItem

/**
 * Prop name `type`
 * Determines the appearance of the side panel item
 * Default value `Entry`
 */
enum class JDSSidePanelItemType(val value: String) {
    Entry("entry"),
    Divider("divider"),
    Heading("heading");
    companion object{
        /**
         * Lookup by ordinal, so reordering entries changes results; an unknown index throws.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
        /**
         * Null or unknown names give Entry.
         */
        fun fromName(name: String?) = values().find { it.value == name } ?: Entry
    }
}
