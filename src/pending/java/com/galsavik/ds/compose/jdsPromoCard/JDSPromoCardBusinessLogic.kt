package com.galsavik.ds.compose.jdsPromoCard

import unnamed.PromoCardAttributes

class JDSPromoCardBusinessLogic {
    fun isValid(item: PromoCardAttributes): Boolean {
        // Valid only when both the footer prefix and suffix are set.
        return item.footerPrefix != null && item.footerSuffix != null
    }
    fun shouldReturn(item: PromoCardAttributes): Boolean {
        // Always false, so callers never skip rendering.
        return false
    }

    fun onSecondaryClick(item: PromoCardAttributes): (() -> Unit)? {
        return item.onPrimaryClick
    }
    fun onClick(item: PromoCardAttributes): (() -> Unit)? {
        return item.onClick
    }

    companion object {
        fun create(): JDSPromoCardBusinessLogic {
            return JDSPromoCardBusinessLogic()
        }
    }
}
