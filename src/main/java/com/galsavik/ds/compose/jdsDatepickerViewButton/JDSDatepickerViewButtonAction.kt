/*
 * Supplies the view button's click and visibility behaviour. create() builds a default instance
 * that never hides the button and forwards clicks to onSelect.
 */
package com.galsavik.ds.compose.jdsDatepickerViewButton

import unnamed.DatepickerViewButtonAttributes

class JDSDatepickerViewButtonAction {
    fun createClickAction(item: DatepickerViewButtonAttributes): (() -> Unit)? {
        return {
            // A null onSelect makes the click a no-op.
            item.onSelect?.invoke(item.name)
        }
    }

    fun isHidden(item: DatepickerViewButtonAttributes): Boolean{
        return false
    }

    companion object{
        fun create() = JDSDatepickerViewButtonAction()
    }
}
