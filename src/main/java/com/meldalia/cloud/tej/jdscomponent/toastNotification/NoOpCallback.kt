/*
 * Object that works as a () -> Unit function and does nothing when called.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

internal object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
