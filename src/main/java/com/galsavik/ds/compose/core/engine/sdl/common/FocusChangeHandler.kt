/*
 * Focus listener that forwards each FocusState to the "onFocus" prop, calling a
 * FocusCallbackWrapper's callback when the entry is one, and otherwise treating the entry as a
 * plain function.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import unnamed.FocusCallbackWrapper
import androidx.compose.ui.focus.FocusState

internal class FocusChangeHandler(
    private val props: ImmutableMap<String, Any?>
) : ((androidx.compose.ui.focus.FocusState) -> Unit) {
    override fun invoke(state: androidx.compose.ui.focus.FocusState) {
        if (props["onFocus"] is FocusCallbackWrapper) {
            (props["onFocus"] as FocusCallbackWrapper).callback.invoke(state)
        } else {
            // A missing or null "onFocus" entry casts to null, so no call is made.
            val focusAction =
                props["onFocus"] as ((FocusState) -> Unit)?
            focusAction?.invoke(state)
        }
    }
}
