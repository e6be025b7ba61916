/*
 * Supplies the menu item's click callback and its hidden check.
 */
package com.galsavik.ds.compose.jdsMenuBlockItem

import unnamed.JDSMenuBlockItemAttributes

class JDSMenuBlockItemBusinessLogic {

    fun getOnClick(item: JDSMenuBlockItemAttributes): (() -> Unit)? = item.onClick

    /**
     * Always false, so the item is never hidden.
     */
    fun isHidden(item: JDSMenuBlockItemAttributes): Boolean = false

    companion object {
        fun create(): JDSMenuBlockItemBusinessLogic {
            return JDSMenuBlockItemBusinessLogic()
        }
    }
}
