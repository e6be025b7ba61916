/*
 * Parses link kinds by enum name: a null or unknown name yields DEFAULT, and an out-of-range
 * ordinal throws.
 */
package com.galsavik.ds.compose.links

enum class LinkKind {
    DEFAULT,
    RICH_TEXT;

    companion object {
        fun fromName(name: String?): LinkKind =
            values().find { it.name == name } ?: DEFAULT
        fun getByValue(value: Int): LinkKind =
            values().first { it.ordinal == value }
    }
}
