/*
 * Shared no-argument action whose invocation does nothing.
 */
package com.brateria.homeui.ui.homeScreen.ui

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
