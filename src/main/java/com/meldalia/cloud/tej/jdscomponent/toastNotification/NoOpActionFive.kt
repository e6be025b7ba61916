/*
 * Empty zero-argument callback; invoking it does nothing and returns Unit.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

internal object NoOpActionFive:()-> Unit {
    override fun invoke() { }
}
