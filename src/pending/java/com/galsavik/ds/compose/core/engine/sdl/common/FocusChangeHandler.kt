package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import unnamed.FocusCallbackWrapper
import unnamed.FocusState2

internal class FocusChangeHandler(
    private val props: ImmutableMap<String, Any>
) : ((unnamed.FocusState2) -> Unit) {
    override fun invoke(state: unnamed.FocusState2) {
        // onFocus may hold a FocusCallbackWrapper or a bare focus lambda. The wrapper form is
        // checked first.
        if (props["onFocus"] is FocusCallbackWrapper) {
            (props["onFocus"] as FocusCallbackWrapper).callback.invoke(state)
        } else {
            val focusAction =
                props["onFocus"] as ((FocusState2) -> Unit)?
            focusAction?.invoke(state)
        }
    }
}
