/*
 * Stateless do-nothing lambda used as BottomShareMenuDialog's default dismiss callback.
 */
package com.valrerio.ui.components.spotlightdetails

internal object EmptyDismissAction : () -> Unit {
    override fun invoke() {
        /* no-op */
    }
}
