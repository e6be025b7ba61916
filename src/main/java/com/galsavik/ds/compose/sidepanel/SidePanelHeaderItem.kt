/*
 * Names side panel header parts with integer keys and string values.
 */
package com.galsavik.ds.compose.sidepanel

enum class SidePanelHeaderItem(val key: Int, val value: String) {
    UNDEFINED(0, "undefined"),
    TITLE(1, "title"),
    USER(2, "user"),
    SUBTITLE(3, "subtitle");

    companion object {
        /**
         * Null or unmatched keys give UNDEFINED; ordinals equal keys, so getByValue(1) also gives
         * TITLE.
         */
        fun fromKey(key: Int?): SidePanelHeaderItem = values()
            .firstOrNull { it.key == key } ?: UNDEFINED

        fun getByValue(value: Int): SidePanelHeaderItem =
            values().first { it.ordinal == value }
    }
}
