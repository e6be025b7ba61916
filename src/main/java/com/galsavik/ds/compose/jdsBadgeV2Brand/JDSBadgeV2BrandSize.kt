/*
 * Resolves a brand badge size from its string or ordinal; declaration order, not size order, sets
 * the ordinals.
 */
package com.galsavik.ds.compose.jdsBadgeV2Brand

enum class JDSBadgeV2BrandSize(val value: String) {
    XtraXtraXtraLarge("xtra-xtra-xtra-large"),
    Medium("medium"),
    Large("large"),
    XtraLarge("xtra-large"),
    XtraXtraLarge("xtra-xtra-large"),
    XtraXtraXtraXtraLarge("xtra-xtra-xtra-xtra-large");

    companion object {
        /**
         * Null or unmatched strings fall back to XtraXtraXtraLarge, the first declared constant.
         */
        fun fromName(name: String?): JDSBadgeV2BrandSize =
            values().find { it.value == name } ?: XtraXtraXtraLarge

        /**
         * 1 gives Medium and 5 gives XtraXtraXtraXtraLarge; reordering the constants changes this
         * mapping, and numbers outside 0..5 throw NoSuchElementException.
         */
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
