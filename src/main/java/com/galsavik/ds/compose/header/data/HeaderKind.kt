/*
 * Enum of header kinds with lookups from a string value or an ordinal.
 */
package com.galsavik.ds.compose.header.data

public enum class HeaderKind(public val value: String) {
    Web("web"),
    App("app");

    public companion object {
        /**
         * Null or unknown names yield Web.
         */
        public fun fromName(name: String?): HeaderKind =
            values().firstOrNull { it.value == name } ?: Web

        public fun getByValue(value: Int): HeaderKind = values().first { it.ordinal == value }
    }
}
