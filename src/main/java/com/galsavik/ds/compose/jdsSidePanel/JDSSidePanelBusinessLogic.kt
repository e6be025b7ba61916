package com.galsavik.ds.compose.jdsSidePanel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.DeviceType
import unnamed.JDSSidePanelAttributes
import unnamed.PopupController
import unnamed.currentScreenSize

/**
 * Has no state of its own; every method reads only the attributes passed in, plus PopupController
 * and screen size.
 */
class JDSSidePanelBusinessLogic private constructor() {

    /**
     * The platform for which the component is being rendered.
     *
     * - "tablet" for rendering on tablets.
     * - "mobile" for rendering on mobile devices.
     */
    fun platform(item: JDSSidePanelAttributes)
            = if (currentScreenSize() == DeviceType.TABLET) "tablet" else "mobile"


    /**
     * Whether the side panel has any items.
     */
    fun hasChildren(item: JDSSidePanelAttributes)
            = item.items.isNotEmpty()


    /**
     * Creates the click handler for the side panel close button:
     *
     * - Marks the side panel as closed in the popup controller.
     * - If the user provides their own `onClose` function, it is called next
     *   and then the panel is hidden.
     */
    fun onClose(item: JDSSidePanelAttributes): (() -> Unit)?  {
        // The controller gets a copy with open set to false before the user's callback runs, and
        // item itself is left unchanged. The dismiss comes 500 ms after the callback returns.
        return {
            PopupController.update(item.copy(open = false))
            item.onClose?.invoke()
            hideSidePanel()
        }
    }

    /**
     * Event handler for when the user clicks on the panel container:
     *
     * - Returns no handler if `open` is false.
     * - Ensures panel interaction is only possible when open.
     */
    fun onContainerClick(item: JDSSidePanelAttributes): (() -> Unit)? {
        // When closed, this gives null, not an empty lambda, so no container-click handler is set.
        if (!item.open) return null

        return {
            // Only allow clicks when open
        }
    }


    /**
     * Returns the user's handler for the suffix click, if any.
     */
    fun onSidePanelSuffixClick(item: JDSSidePanelAttributes): (() -> Unit)? {
        return item.onSidePanelSuffixClick
    }

    internal fun hideSidePanel() {
        // This scope is not tied to any composition, so the delayed dismiss still runs if the
        // panel leaves composition first.
        val scope = CoroutineScope(AppDispatchers.io)
        scope.launch {
            delay(500)
            PopupController.dismiss()
        }
    }
    // Side effect: once the panel is no longer open, dismiss it after a delay
    @Composable
    fun ObserveOpen(item: JDSSidePanelAttributes) {
        // Each change of open restarts this effect and cancels a pending delay, so closing and
        // then reopening within 500 ms never dismisses.
        LaunchedEffect(item.open) {
            if(!item.open) {
                delay(500)
                PopupController.dismiss()
            }
        }
    }

    /**
     * Whether rendering should be skipped; it never is.
     */
    fun shouldReturn(item: JDSSidePanelAttributes)
            = false

    companion object Factory {
        fun create(): JDSSidePanelBusinessLogic {
            return JDSSidePanelBusinessLogic()
        }
    }
}
