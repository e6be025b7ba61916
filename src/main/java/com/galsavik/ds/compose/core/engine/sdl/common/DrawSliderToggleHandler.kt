/*
 * Writes each toggle value into shared boolean state, so composables reading it recompose when it
 * changes.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.compose.runtime.MutableState

internal class DrawSliderToggleHandler(
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {

    override fun invoke(toggle: Boolean) {
        state.value = toggle
    }
}
