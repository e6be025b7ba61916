/*
 * Empty callback that JDSToastParams uses as its default onSecondaryClick.
 */
package com.meldalia.cloud.tej.jdscomponent.toastNotification

internal object DefaultOnSecondaryClick : () -> Unit {
    override fun invoke() {
    }
}
