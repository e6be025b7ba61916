/*
 * Indicator types a carousel can show, resolved from a string (falling back to Dot) or an ordinal,
 * and converted one-to-one into JDSCarouselIndicatorType.
 */
package com.galsavik.ds.compose.carousel

import com.galsavik.ds.compose.jdsCarousel.JDSCarouselIndicatorType

enum class CoreCarouselIndicatorType(val value: String) {
    Dot("dot"),
    Label("label"),
    DotLabel("dot_label"),
    None("none");
    companion object {
        fun fromName(name: String?) = values().firstOrNull() { it.value == name } ?: Dot
        fun getByValue(value: Int): CoreCarouselIndicatorType {
            return values().first { it.ordinal == value }
        }

        /**
         * The when covers all four entries, so adding an entry forces a matching branch here.
         */
        fun convert(type:CoreCarouselIndicatorType) = when(type){
            Dot -> JDSCarouselIndicatorType.Dot
            Label -> JDSCarouselIndicatorType.Label
            DotLabel -> JDSCarouselIndicatorType.DotLabel
            None -> JDSCarouselIndicatorType.None
        }
    }
}
