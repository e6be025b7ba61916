/*
 * Enum of header prefix types with lookups from a string value or an ordinal.
 */
package com.galsavik.ds.compose.header.data

public enum class HeaderPrefix(public val value: String) {
    Burger("burger"),
    Back("back"),
    Close("close");

    public companion object {
        /**
         * Null or unmatched names fall back to Burger.
         */
        public fun fromName(name: String?): HeaderPrefix =
            values().firstOrNull { it.value == name } ?: Burger

        public fun getByValue(value: Int): HeaderPrefix = values().first { it.ordinal == value }
    }
}
