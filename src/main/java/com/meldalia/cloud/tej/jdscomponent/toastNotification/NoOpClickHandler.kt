/*
 * Another object that works as a () -> Unit function and has an empty body.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

internal object NoOpClickHandler : () -> Unit {
    override fun invoke() = Unit
}
