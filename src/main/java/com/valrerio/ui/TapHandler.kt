/*
 * Responds to a short tap on an unlocked screen. It flips the controls, clears the pause and
 * long-press flags, tells the view model and hides the system bars.
 */
package com.valrerio.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

/**
 * Handles tap: if unlocked, toggles controls, resets paused state, clears show controls, notifies tap, hides system bars.
 */
class TapHandler(

    private val isLocked: State<Boolean>,

    private val controlsVisible: MutableState<Boolean>,

    private val activity: SpotlightDetailActivity,

    private val showControls: MutableState<Boolean>,

    private val context: Context

) : Function1<Offset, Unit> {

    override fun invoke(offset: Offset): Unit {
        onTapGesture(offset)
    }

    fun onTapGesture(offset: Offset) {
        if (!isLocked.value) {
            // Toggles rather than sets the value, so successive taps alternately show and hide the
            // controls.
            controlsVisible.value = !controlsVisible.value

            activity.spotlightViewModel.setPausedState(false)

            // While this flag is false, onLongPressRelease skips its resume branch.
            showControls.value = false

            activity.spotlightViewModel.onSpotlightObjectTap(context)

            activity.hideStatusAndNavBar()
        }
    }
}
