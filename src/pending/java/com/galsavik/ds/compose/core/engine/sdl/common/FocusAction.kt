package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import unnamed.FocusCallbackWrapper
import unnamed.FocusState2

internal class FocusAction(
    private val values: ImmutableMap<String, Any?>
) : (FocusState2) -> Unit {
    override fun invoke(value: FocusState2): Unit = handleFocus(value)

    private fun handleFocus(focus: FocusState2) {
        // Only a FocusCallbackWrapper is handled; a plain function or null in onFocus is ignored.
        when {
            values["onFocus"] is FocusCallbackWrapper -> (values["onFocus"] as FocusCallbackWrapper).callback.invoke(focus)
        }
    }
}
