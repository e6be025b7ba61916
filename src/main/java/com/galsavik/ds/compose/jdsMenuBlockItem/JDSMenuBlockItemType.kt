/*
 * Lists the menu item kinds and the strings used as their variant values.
 */
package com.galsavik.ds.compose.jdsMenuBlockItem

enum class JDSMenuBlockItemType(val value: String) {
    Entry("entry"),
    Divider("divider"),
    Heading("heading");

    companion object {
        /**
         * Matches by ordinal, so 1 gives Divider; a number outside 0..2 throws.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
        /**
         * A null or unknown name gives Entry.
         */
        infix fun fromName(name: String?) = values().firstOrNull { it.value == name } ?: Entry
    }
}
