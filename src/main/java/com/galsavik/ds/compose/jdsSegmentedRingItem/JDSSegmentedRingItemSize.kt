/*
 * Resolves ring item sizes from their string value or from their declaration index.
 */
package com.galsavik.ds.compose.jdsSegmentedRingItem

enum class JDSSegmentedRingItemSize(val value: String) {
    Medium("medium"),
    XtraXtraLarge("xtra-xtra-large"),
    XtraLarge("xtra-large"),
    Large("large"),
    Small("small"),
    XtraSmall("xtra-small");

    companion object {
        /**
         * Null or unmatched names fall back to Medium.
         */
        fun fromName(name: String?): JDSSegmentedRingItemSize {
            return values().firstOrNull { it.value == name } ?: Medium

        }
        /**
         * Declaration order is what counts here, so 2 gives XtraLarge, and an index outside 0..5
         * throws.
         */
        fun getByValue(size: Int): JDSSegmentedRingItemSize {
            return JDSSegmentedRingItemSize.values().first { it.ordinal  == size }
        }
    }
}
