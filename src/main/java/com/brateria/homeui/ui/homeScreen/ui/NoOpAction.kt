/*
 * Singleton no-argument action whose invocation has no effect.
 */
package com.brateria.homeui.ui.homeScreen.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
