/*
 * Pauses the spotlight when detectTapGestures reports a long press. invoke takes the press offset
 * and passes it to onLongPressStart, which does nothing while the screen is locked.
 */
package com.valrerio.ui

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

/**
 * Handles long-press start: when not locked, marks the spotlight as paused, shows controls,
 * pauses progress, and logs progress.
 */
class LongPressStartHandler(

    private val isLocked: State<Boolean>,

    private val activity: SpotlightDetailActivity,

    private val showControls: MutableState<Boolean>,

    private val progress: State<Float>

) : Function1<Offset, Unit> {

    override fun invoke(offset: Offset): Unit {
        onLongPressStart(offset)
    }

    fun onLongPressStart(offset: Offset) {
        if (!isLocked.value) {
            activity.spotlightViewModel.setPausedState(true)
            // onLongPressRelease only resumes progress and reports a long tap on release when this
            // flag is true.
            showControls.value = true
            activity.spotlightViewModel.pauseProgress(
                true,
                progress.value
            )
            Log.d("detectTapOnLong", progress.value.toString())
        }
    }
}
