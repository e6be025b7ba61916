/*
 * Adapts a dismiss callback into a function object that just runs it.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

class ToastDismissHandler(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
