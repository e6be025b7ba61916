/*
 * Wraps a no-argument callback as a function object; invoking it runs the callback.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

class ToastCallbackInvoker(
    private val callback: () -> Unit
) : () -> Unit {

    override operator fun invoke() {
        invokeCallback()
    }

    private fun invokeCallback() {
        callback()
    }
}
