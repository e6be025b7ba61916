/*
 * Service-card sizes with short aliases XXS, XS and S, each converting to the same
 * JDSServiceCardSize as its long form.
 */
package com.galsavik.ds.compose.card.serviceCard

import com.galsavik.ds.compose.jdsServiceCard.JDSServiceCardSize

enum class ServiceCardSize(val value:String) {
    XtraXtraSmall("xtra-xtra-small"),
    XtraSmall("xtra-small"),
    Small("small"),
    XXS("xtra-xtra-small"),
    XS("xtra-small"),
    S("small");
companion object  {
    fun convert(kind: ServiceCardSize): JDSServiceCardSize {
        return when(kind) {
            XtraXtraSmall, XXS -> JDSServiceCardSize.XtraXtraSmall
            XtraSmall, XS -> JDSServiceCardSize.XtraSmall
            Small, S -> JDSServiceCardSize.Small
        }
    }

    fun fromName(name:String?) : ServiceCardSize {
        // The long forms are declared first, so this never returns an alias; null or unknown names
        // give XtraXtraSmall.
        return ServiceCardSize.values().find { it.value == name } ?: XtraXtraSmall
    }
    fun getByValue(value: Int) = ServiceCardSize.values().first { it.ordinal == value };
  }
}
