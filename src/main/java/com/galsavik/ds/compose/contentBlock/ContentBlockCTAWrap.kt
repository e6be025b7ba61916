/*
 * Legacy CTA wrap enum, kept for compatibility, with helpers that parse it from a string or an
 * ordinal and map it onto JDSContentBlockCtaWrap.
 */
package com.galsavik.ds.compose.contentBlock

import com.galsavik.ds.compose.jdsContentBlock.JDSContentBlockCtaWrap

@Deprecated(
    "Please use JDSContentBlockCtaWrap",
    ReplaceWith("JDSContentBlockCtaWrap")
)
enum class ContentBlockCTAWrap(val value: String) {
    Horizontal("horizontal"),
    Vertical("vertical"),
    HORIZONTAL("horizontal"),
    VERTICAL("vertical");

    companion object {
        /**
         * Matches on value, and the first declared constant wins. Horizontal and HORIZONTAL share
         * "horizontal", so "horizontal" gives Horizontal. Null or unknown names also fall back to
         * Horizontal.
         */
        fun fromName(name: String?): ContentBlockCTAWrap {
            return values().find { it.value == name } ?: Horizontal
        }
        /**
         * Both spellings of each direction map to the same JDSContentBlockCtaWrap constant.
         */
        fun convert(kind: ContentBlockCTAWrap) : JDSContentBlockCtaWrap {
            return when (kind) {
                Horizontal -> JDSContentBlockCtaWrap.Horizontal
                Vertical -> JDSContentBlockCtaWrap.Vertical
                HORIZONTAL -> JDSContentBlockCtaWrap.Horizontal
                VERTICAL -> JDSContentBlockCtaWrap.Vertical
            }
        }
        /**
         * Looks up by declaration order: 0 Horizontal, 1 Vertical, 2 HORIZONTAL, 3 VERTICAL. Any
         * other number makes first throw NoSuchElementException.
         */
        fun getByValue(value: Int): ContentBlockCTAWrap {
            return values().first { it.ordinal == value }
        }
    }
}
