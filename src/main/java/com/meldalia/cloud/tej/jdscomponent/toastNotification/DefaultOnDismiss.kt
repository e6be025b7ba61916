/*
 * Empty callback that JDSToastParams uses as its default onDismiss.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

internal object DefaultOnDismiss : () -> Unit {
    override fun invoke() { }
}
