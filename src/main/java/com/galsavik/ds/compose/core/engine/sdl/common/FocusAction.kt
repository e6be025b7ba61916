/*
 * Receives focus-state changes and passes them to the callback inside the onFocus entry, but only
 * when that entry is a FocusCallbackWrapper; any other value, null included, is silently ignored.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import unnamed.FocusCallbackWrapper
import androidx.compose.ui.focus.FocusState

internal class FocusAction(
    private val values: ImmutableMap<String, Any?>
) : (FocusState) -> Unit {
    override fun invoke(value: FocusState): Unit = handleFocus(value)

    private fun handleFocus(focus: FocusState) {
        when {
            values["onFocus"] is FocusCallbackWrapper -> (values["onFocus"] as FocusCallbackWrapper).callback.invoke(focus)
        }
    }
}
