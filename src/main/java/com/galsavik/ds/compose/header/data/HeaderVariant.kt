/*
 * Enum of header variants with lookups from a string value or an ordinal.
 */
package com.galsavik.ds.compose.header.data

public enum class HeaderVariant(public val value: String) {
    Default("default"),
    ActiveSearch("active_search");

    public companion object {
        /**
         * Null or unmatched names, such as "active-search", fall back to Default.
         */
        public fun fromName(name: String?): HeaderVariant =
            values().firstOrNull { it.value == name } ?: Default

        public fun getByValue(value: Int): HeaderVariant = values().first { it.ordinal == value }
    }
}
