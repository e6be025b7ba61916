/*
 * A shared no-op String callback that discards whatever it receives.
 */
package com.brateria.homeui.ui.components.recentScreen.viewmodel

internal object EmptyStringConsumer : (String) -> Unit {
    override fun invoke(p1: String) {
        // NOP
    }
}
