/*
 * Converts deprecated content-card sizes to JDSContentCardSize, and looks sizes up by string value
 * or by declaration ordinal; XS and XXS are aliases that share values and targets with XtraSmall
 * and XtraXtraSmall.
 */
package com.galsavik.ds.compose.card.contentCard

import com.galsavik.ds.compose.jdsContentCard.JDSContentCardSize

@Deprecated(message = "Please use JDSContentCardSize", replaceWith = ReplaceWith("JDSContentCardSize"))
enum class ContentCardSize(val value:String) {
    XtraSmall("xtra-small"),
    XtraXtraSmall("xtra-xtra-small"),
    Small("small"),
    Medium("medium"),
    Large("large"),
    XtraLarge("xtra-large"),
    XXS("xtra-xtra-small"),
    XS("xtra-small");
    companion object {
        fun convert(kind: ContentCardSize): JDSContentCardSize {
            return when (kind) {
                XtraSmall, XS -> JDSContentCardSize.XtraSmall
                XtraXtraSmall, XXS -> JDSContentCardSize.XtraXtraSmall
                Small -> JDSContentCardSize.Small
                Medium -> JDSContentCardSize.Medium
                Large -> JDSContentCardSize.Large
                XtraLarge -> JDSContentCardSize.XtraLarge
            }
        }
        fun fromName(name:String?): ContentCardSize {
            // The first match in declaration order wins, so "xtra-small" yields XtraSmall, never
            // XS; null or unknown names also give XtraSmall.
            return values().find { it.value == name } ?: XtraSmall
        }
        fun getByValue(value:Int) = values().first { it.ordinal == value };
    }
}
