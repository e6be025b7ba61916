/*
 * Supplies the values the bottom sheet reads from its attributes: five handlers come straight from
 * the item, the sheet-click handler is a no-op, and isHidden is always false.
 */
package com.galsavik.ds.compose.jdsMobileBottomSheetInternal

import unnamed.BottomSheetAttributes

class JDSMobileBottomSheetInternalCallbacks {

    fun getOnPrimaryClick(item: BottomSheetAttributes): (() -> Unit)? = item.onPrimaryClick

    fun getOnSecondaryClick(item: BottomSheetAttributes): (() -> Unit)? = item.onSecondaryClick

    fun getOnBack(item: BottomSheetAttributes): (() -> Unit)? = item.onBack

    fun getOnClose(item: BottomSheetAttributes): (() -> Unit)? = item.onClose

    fun getOnCancel(item: BottomSheetAttributes): (() -> Unit)? = item.onCancel

    fun getOnBottomSheetClick(item: BottomSheetAttributes): () -> Unit = {}

    fun isHidden(item: BottomSheetAttributes): Boolean = false

    /**
     * True only if both CTA labels have zero length; a single label such as "Skip" makes it false.
     */
    fun hasNoButton(item: BottomSheetAttributes): Boolean =
        item.primaryCTA.isEmpty() && item.secondaryCTA.isEmpty()

    companion object {
        fun create(): JDSMobileBottomSheetInternalCallbacks = JDSMobileBottomSheetInternalCallbacks()
    }
}
