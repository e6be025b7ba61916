/*
 * Wraps a no-argument callback as a zero-arity Lambda whose invoke just forwards to that callback.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

import kotlin.jvm.internal.Lambda

internal class ToastCallbackWrapperB(private val callback: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
