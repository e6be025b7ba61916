/*
 * Stateless do-nothing lambda used as BottomShareMenuDialog's default share-link callback.
 */
package com.valrerio.ui.components.spotlightdetails

internal object EmptyShareLinkAction : () -> Unit {
    override fun invoke() {
        /* no-op */
    }
}
