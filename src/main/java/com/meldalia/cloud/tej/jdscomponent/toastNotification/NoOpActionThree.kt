/*
 * Empty zero-argument callback; invoking it does nothing and returns Unit.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

internal object  NoOpActionThree:()-> Unit {
    override fun invoke() { }
}
