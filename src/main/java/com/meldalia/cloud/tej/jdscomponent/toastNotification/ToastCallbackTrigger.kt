/*
 * Wraps a callback so calling this object runs it, with no extra logic.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

class ToastCallbackTrigger(
    private val callback: () -> Unit
) : () -> Unit {

    override operator fun invoke() {
        invokeCallback()
    }

    private fun invokeCallback() {
        callback()
    }
}
