/*
 * Enum of page title prefix types; getByValue selects a constant by ordinal, ignoring key.
 */
package com.galsavik.ds.compose.header.data

public enum class PageTitlePrefix(public val key: Int, public val value: String) {
    ICON(1, "icon"),
    AVATAR(1, "avatar"),
    IMAGE(2, "image");

    public companion object {
        /**
         * An ordinal outside 0..2 makes first throw NoSuchElementException.
         */
        fun getByValue(value: Int): PageTitlePrefix =
            com.galsavik.ds.compose.header.data.PageTitlePrefix.values()
                .first { it.ordinal == value }
    }
}
