/*
 * Maps link kind strings to enum entries.
 */
package com.galsavik.ds.compose.jdsLink

/**
 * Enums for Kind
 */
enum class JDSLinkKind (val value: String) {
    Default("default"),
    Header("header"),
    Submenu("submenu"),
    RichText("rich_text");

    companion object {
        fun fromName(name: String?): JDSLinkKind {
            // Unknown or null names fall back to Default.
            return values().find { it.value == name } ?: Default
        }

        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
