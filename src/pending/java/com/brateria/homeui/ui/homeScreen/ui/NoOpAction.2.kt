package com.brateria.homeui.ui.homeScreen.ui

/**
 * Stateless singleton for callbacks that must be supplied but should do nothing.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
