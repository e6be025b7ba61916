/*
 * Holds a no-argument callback behind a zero-arity Lambda, so invoking the wrapper runs the
 * callback.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

import kotlin.jvm.internal.Lambda

internal class ToastCallbackWrapperD(private val callback: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
