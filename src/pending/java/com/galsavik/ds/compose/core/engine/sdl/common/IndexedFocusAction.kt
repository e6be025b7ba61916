package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import unnamed.FocusState2

internal class IndexedFocusAction(
    private val values: ImmutableMap<String, Any?>,
    private val index: Int
) : (FocusState2) -> Unit {
    override fun invoke(value: FocusState2): Unit = handleFocus(value)

    private fun handleFocus(focus: FocusState2) {
        // Unlike FocusAction, expects a bare (Int, FocusState2) function, not a wrapper; null does
        // nothing.
        val onFocus = values["onFocus"] as ((Int, FocusState2) -> Unit)?
        onFocus?.invoke(index, focus)
    }
}
