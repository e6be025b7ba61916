/*
 * Maps promo card sizes to their string values and back.
 */
package com.galsavik.ds.compose.jdsPromoCard

enum class JDSPromoCardSize(val value: String) {
    Small("small"),
    XtraSmall("xtra-small"),
    Medium("medium"),
    Large("large");
    companion object {
        /**
         * Matches by declaration position, so 1 gives XtraSmall. Anything outside 0..3 throws
         * NoSuchElementException.
         */
        fun getByValue(value: Int) = enumValues<JDSPromoCardSize>().first { it.ordinal == value }

        fun fromName(name: String?): JDSPromoCardSize {
            // Null or unknown names fall back to Small.
            return values().firstOrNull { it.value == name } ?: Small
        }
    }
}
