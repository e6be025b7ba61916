/*
 * Promo-card sizes that map to JDSPromoCardSize, with DEFAULT and COMPACT converting like Small
 * and XtraSmall; the key field takes no part in any lookup here.
 */
package com.galsavik.ds.compose.card.promoCard

import com.galsavik.ds.compose.jdsPromoCard.JDSPromoCardSize

enum class PromoCardSize(val key:Int, val value:String) {
    DEFAULT(0, "small"),
    COMPACT(1, "xtra-small"),
    XtraSmall(3, "xtra-small"),
    Small(2, "small"),
    Medium(3, "medium"),
    Large(4, "large");
    companion object  {
        fun convert(kind: PromoCardSize): JDSPromoCardSize {
            return when(kind) {
                DEFAULT -> JDSPromoCardSize.Small
                COMPACT -> JDSPromoCardSize.XtraSmall
                XtraSmall -> JDSPromoCardSize.XtraSmall
                Small -> JDSPromoCardSize.Small
                Medium -> JDSPromoCardSize.Medium
                Large -> JDSPromoCardSize.Large
            }
        }

        fun fromName(name:String?) : PromoCardSize {
            // Declaration order decides duplicates: "small" returns DEFAULT and "xtra-small"
            // returns COMPACT, so Small is returned only for null or unknown names.
            return values().find { it.value == name } ?: Small
        }
        fun getByValue(value: Int) = values().first { it.ordinal == value }
    }
}
