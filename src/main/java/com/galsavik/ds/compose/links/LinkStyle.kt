/*
 * Names link styles by a lowercase string value and maps each one to exactly one JDSLinkKind.
 * fromName matches that value, not the enum name, so "rich_text" selects RichText while "RichText"
 * falls back to Default.
 */
package com.galsavik.ds.compose.links

import com.galsavik.ds.compose.jdsLink.JDSLinkKind

enum class LinkStyle(val value: String) {
    Default("default"),
    Header("header"),
    Submenu("submenu"),
    RichText("rich_text");

    companion object {
        fun fromName(name: String?): LinkStyle =
            values().find { it.value == name } ?: Default

        fun getByValue(value: Int): LinkStyle =
            values().first { it.ordinal == value }

        fun convert(style: LinkStyle) = when(style) {
            Default -> JDSLinkKind.Default
            Header -> JDSLinkKind.Header
            Submenu -> JDSLinkKind.Submenu
            RichText -> JDSLinkKind.RichText
        }
    }
}
