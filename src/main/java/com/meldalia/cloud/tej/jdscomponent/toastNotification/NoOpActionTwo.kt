/*
 * Empty zero-argument callback; invoking it does nothing and returns Unit.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

internal object NoOpActionTwo:()-> Unit {
    override fun invoke() {

    }
}
