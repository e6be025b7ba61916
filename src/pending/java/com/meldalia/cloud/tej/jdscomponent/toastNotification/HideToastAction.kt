package com.meldalia.cloud.tej.jdscomponent.toastNotification

import unnamed.StateHolder2

class HideToastAction(
    private val stateHolder: StateHolder2<Boolean>,
    private val onHide: () -> Unit
) : () -> Unit {

    override operator fun invoke() {
        hideAndNotify()
    }

    private fun hideAndNotify() {
        // Set to false before onHide runs, so the callback reads the new value.
        stateHolder.value = false
        onHide()
    }
}
