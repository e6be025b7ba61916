package com.galsavik.ds.compose.core.engine.sdl.common

import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.ui.focus.FocusState

internal class IndexedFocusAction(
    private val values: ImmutableMap<String, Any?>,
    private val index: Int
) : (FocusState) -> Unit {
    override fun invoke(value: FocusState): Unit = handleFocus(value)

    private fun handleFocus(focus: FocusState) {
        // Unlike FocusAction, expects a bare (Int, FocusState) function, not a wrapper; null does
        // nothing.
        val onFocus = values["onFocus"] as ((Int, FocusState) -> Unit)?
        onFocus?.invoke(index, focus)
    }
}
