/*
 * Resolves an information badge size from its string or ordinal; the constants are not declared
 * from smallest to largest, so ordinals do not rank sizes.
 */
package com.galsavik.ds.compose.jdsBadgeV2Information

enum class JDSBadgeV2InformationSize(val value: String) {
    XtraLarge("xtra-large"),
    Small("small"),
    XtraSmall("xtra-small"),
    Medium("medium"),
    Large("large"),
    XtraXtraLarge("xtra-xtra-large"),
    XtraXtraXtraLarge("xtra-xtra-xtra-large"),
    XtraXtraXtraXtraLarge("xtra-xtra-xtra-xtra-large");

    companion object {
        /**
         * Null or unmatched strings return XtraLarge, the first declared constant.
         */
        fun fromName(name: String?): JDSBadgeV2InformationSize =
            JDSBadgeV2InformationSize.values().find { it.value == name } ?: XtraLarge

        /**
         * 1 gives Small and 3 gives Medium; numbers outside 0..7 throw NoSuchElementException.
         */
        fun getByValue(value: Int) = JDSBadgeV2InformationSize.values().first { it.ordinal == value }
    }
}
