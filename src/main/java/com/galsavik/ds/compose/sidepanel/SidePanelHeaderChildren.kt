/*
 * Names header child content kinds with integer keys.
 */
package com.galsavik.ds.compose.sidepanel

enum class SidePanelHeaderChildren(val key: Int, val value: String) {
    UNDEFINED(0, "undefined"),
    LIST_BLOCK(1, "listBlock"),
    ACCORDION(2, "accordion"),
    TEXT(3, "text");

    companion object {
        /**
         * Null or unmatched keys yield UNDEFINED instead of throwing.
         */
        fun fromKey(key: Int?): SidePanelHeaderChildren = values()
            .firstOrNull { it.key == key } ?: UNDEFINED

        /**
         * Ordinals equal keys here, so 2 gives ACCORDION either way; 4 throws.
         */
        fun getByValue(value: Int): SidePanelHeaderChildren =
            values().first { it.ordinal == value }
    }
}
