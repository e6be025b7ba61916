/*
 * Adapts a no-argument callback into a zero-arity Lambda; each invoke call runs the wrapped
 * callback once.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

import kotlin.jvm.internal.Lambda

internal class ToastCallbackWrapperC(private val callback: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
