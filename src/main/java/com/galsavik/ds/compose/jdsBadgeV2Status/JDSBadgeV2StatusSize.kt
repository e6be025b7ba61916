/*
 * Resolves status badge sizes from their hyphenated string value or their position in the
 * declaration.
 */
package com.galsavik.ds.compose.jdsBadgeV2Status

public enum class JDSBadgeV2StatusSize(val value: String) {

    XtraLarge("xtra-large"),
    Small("small"),
    XtraSmall("xtra-small"),
    Medium("medium"),
    Large("large"),
    XtraXtraLarge("xtra-xtra-large"),
    XtraXtraXtraLarge("xtra-xtra-xtra-large"),
    XtraXtraXtraXtraLarge("xtra-xtra-xtra-xtra-large");

    companion object {

        fun fromName(name: String?): JDSBadgeV2StatusSize {
            return values().firstOrNull { it.value == name } ?: XtraLarge
        }

        /**
         * Ordinals follow declaration order, so 0 is XtraLarge and 2 is XtraSmall, and any index
         * outside 0..7 throws.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
