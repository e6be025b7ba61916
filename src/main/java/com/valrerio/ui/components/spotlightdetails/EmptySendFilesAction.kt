/*
 * Stateless do-nothing lambda used as BottomShareMenuDialog's default send-files callback.
 */
package com.valrerio.ui.components.spotlightdetails

internal object EmptySendFilesAction : () -> Unit {
    override fun invoke() {
        /* no-op */
    }
}
