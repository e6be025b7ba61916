/*
 * Names the kinds of menu block rows and maps them to JDSMenuBlockItemType; entry and divider each
 * exist as two constants sharing one string value.
 */
package com.galsavik.ds.compose.menublock

import com.galsavik.ds.compose.jdsMenuBlockItem.JDSMenuBlockItemType

enum class MenuItemType(val value: String) {
    ENTRY("entry"),
    DIVIDER("divider"),
    Entry("entry"),
    Divider("divider"),
    Heading("heading");


    companion object {
        /**
         * The first declared match wins, so "entry" yields ENTRY rather than Entry; null or
         * unknown strings fall back to Entry.
         */
        fun getByValue(value: String?) = MenuItemType.values()
            .firstOrNull {
                it.value == value
            } ?: Entry

        fun getByValue(value: Int) = MenuItemType.values()
            .first {
                // Matches by declaration order, so an index outside 0..4 makes first throw
                // NoSuchElementException.
                it.ordinal == value
            }

        fun fromName(name: String?): MenuItemType {
            return MenuItemType.values().firstOrNull { it.name == name } ?: Entry
        }

        fun convert(type: MenuItemType): JDSMenuBlockItemType {
            return when (type) {
                DIVIDER, Divider -> JDSMenuBlockItemType.Divider
                ENTRY, Entry -> JDSMenuBlockItemType.Entry
                Heading -> JDSMenuBlockItemType.Heading
            }
        }
    }
}
