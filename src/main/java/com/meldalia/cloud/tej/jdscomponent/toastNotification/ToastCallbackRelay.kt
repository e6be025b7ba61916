/*
 * Function object that forwards each invocation straight to the wrapped callback.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

class ToastCallbackRelay(
    private val callback: () -> Unit
) : () -> Unit {

    override operator fun invoke() {
        invokeCallback()
    }

    private fun invokeCallback() {
        callback()
    }
}
