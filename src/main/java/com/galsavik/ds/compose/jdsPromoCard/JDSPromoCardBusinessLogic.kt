/*
 * Decides from a promo card's attributes whether the card is valid, whether rendering should stop,
 * and which click handlers to pass on. create builds a new instance on each call.
 */
package com.galsavik.ds.compose.jdsPromoCard

import unnamed.JDSPromoCardAttributes

class JDSPromoCardBusinessLogic {
    fun isValid(item: JDSPromoCardAttributes): Boolean {
        // Valid only when both footer prefix and suffix are non-null. An empty string still
        // passes.
        return item.footerPrefix != null && item.footerSuffix != null
    }
    fun shouldReturn(item: JDSPromoCardAttributes): Boolean {
        // Never stops the card from rendering.
        return false
    }

    fun onSecondaryClick(item: JDSPromoCardAttributes): (() -> Unit)? {
        return item.onPrimaryClick
    }
    fun onClick(item: JDSPromoCardAttributes): (() -> Unit)? {
        return item.onClick
    }

    companion object {
        fun create(): JDSPromoCardBusinessLogic {
            return JDSPromoCardBusinessLogic()
        }
    }
}
