/*
 * Function object that clears a shared Boolean state, then runs the hide callback.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

import androidx.compose.runtime.MutableState

class HideToastAction(
    private val stateHolder: MutableState<Boolean>,
    private val onHide: () -> Unit
) : () -> Unit {

    override operator fun invoke() {
        hideAndNotify()
    }

    private fun hideAndNotify() {
        // Cleared first, so onHide already sees the hidden state.
        stateHolder.value = false
        onHide()
    }
}
