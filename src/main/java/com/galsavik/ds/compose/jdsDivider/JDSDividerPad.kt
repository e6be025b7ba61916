/*
 * Lists divider padding sizes with their string values, which fromName reads back, returning Small
 * for null or unmatched names.
 */
package com.galsavik.ds.compose.jdsDivider

enum class JDSDividerPad(val value: String) {
    Small("small"),
    Base("base"),
    Medium("medium"),
    XtraSmall("xtra-small"),
    Large("large"),
    XtraLarge("xtra-large"),
    XtraXtraLarge("xtra-xtra-large"),
    XtraXtraSmall("xtra-xtra-small"),
    Huge("huge"),
    Massive("massive"),
    None("none");

    companion object {
        fun fromName(name: String?): JDSDividerPad {
            return values().find { it.value == name } ?: Small
        }

        /**
         * Throws NoSuchElementException when value is outside 0 to 10, since the ordinals follow
         * declaration order.
         */
        fun getByValue(value: Int) = JDSDividerPad.values().first { it.ordinal == value }
    }
}
