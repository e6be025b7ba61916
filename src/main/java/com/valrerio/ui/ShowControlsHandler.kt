package com.valrerio.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Sets showControls to true, but only when spotlight is not locked.
 */
class ShowControlsHandler(

    private val isLocked: State<Boolean>,

    private val showControls: MutableState<Boolean>

) : Function0<Unit> {
    override operator fun invoke() {
        // Only ever sets true; a locked spotlight leaves showControls unchanged.
        if (!isLocked.value) {
            showControls.value = true
        }
    }
}
