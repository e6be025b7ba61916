package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.StateHolder2

internal class DrawSliderToggleHandler(
    private val state: StateHolder2<Boolean>
) : (Boolean) -> Unit {

    /**
     * Writes straight into shared state, with no comparison or callback.
     */
    override fun invoke(toggle: Boolean) {
        state.value = toggle
    }
}
