package com.galsavik.ds.compose.jdsMobileBottomSheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.JDSMobileBottomSheetAttributes
import unnamed.BottomSheetManager

class JDSMobileBottomSheetBusinessLogic private constructor() {

    /**
     * Hide the bottom sheet after a 500 ms delay
     */
    private fun hideBottomSheet() {
        // Each call starts a new scope on the IO dispatcher. The 500 ms delay runs after
        // update(close = true), so dismiss() comes only after the closed state has been published.
        CoroutineScope(Dispatchers.IO).launch {
            delay(500L)
            BottomSheetManager.dismiss()
        }
    }

    /**
     * Determine if the composable should skip rendering; always false
     */
    fun shouldReturn(item: JDSMobileBottomSheetAttributes): Boolean = false

    /**
     * Calculate height based on percentage
     */
    @Composable
    fun height(item: JDSMobileBottomSheetAttributes): Int {
        val configuration = LocalConfiguration.current
        val screenHeight = configuration.screenHeightDp
        // A null height means 80 percent. Integer math truncates: 731 dp * 80 / 100 = 584.
        val heightPercent = item.height ?: 80
        return (screenHeight * heightPercent / 100)
    }

    /**
     * Check that neither CTA has text
     */
    fun noButton(item: JDSMobileBottomSheetAttributes): Boolean =
        item.primaryCTA.isEmpty() && item.secondaryCTA.isEmpty()

    /**
     * onClose handler - only when kind is Overlay and close is false
     * Closes the bottom sheet
     */
    fun onClose(item: JDSMobileBottomSheetAttributes): (() -> Unit)? {
        val clickableKind = item.kind == JDSMobileBottomSheetKind.Overlay
        val interactable = item.close == false

        // Passive sheets and sheets whose close is not false get null instead of a handler. The
        // handler marks the sheet closed, then runs the caller's onClose, then dismisses after the
        // delay.
        return if (clickableKind && interactable) {
            {
                BottomSheetManager.update(item.copy(close = true))
                item.onClose?.invoke()
                hideBottomSheet()
            }
        } else {
            null
        }
    }

    /**
     * onBack handler - returns the attribute trigger if it exists
     */
    fun onBack(item: JDSMobileBottomSheetAttributes): (() -> Unit)? = item.onBack

    /**
     * onCancel handler - closes the bottom sheet
     */
    fun onCancel(item: JDSMobileBottomSheetAttributes): (() -> Unit)? = {
        BottomSheetManager.update(item.copy(close = true))
        item.onCancel?.invoke()
        hideBottomSheet()
    }

    /**
     * onPrimaryClick handler - returns the attribute trigger if it exists
     */
    fun onPrimaryClick(item: JDSMobileBottomSheetAttributes): (() -> Unit)? = item.onPrimaryClick

    /**
     * onSecondaryClick handler - returns the attribute trigger if it exists
     */
    fun onSecondaryClick(item: JDSMobileBottomSheetAttributes): (() -> Unit)? = item.onSecondaryClick

    /**
     * onBottomSheetClick handler - a no-op click handler
     */
    fun onBottomSheetClick(item: JDSMobileBottomSheetAttributes): (() -> Unit)? = {
        // Intentionally empty
    }

    companion object {
        fun create(): JDSMobileBottomSheetBusinessLogic =
            JDSMobileBottomSheetBusinessLogic()
    }
}
