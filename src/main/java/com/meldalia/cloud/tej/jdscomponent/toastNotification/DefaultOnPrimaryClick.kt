/*
 * Empty callback that JDSToastParams uses as its default onPrimaryClick.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

internal object DefaultOnPrimaryClick : () -> Unit {
    override fun invoke() {

    }
}
