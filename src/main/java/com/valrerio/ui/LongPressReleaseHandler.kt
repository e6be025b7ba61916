package com.valrerio.ui

import android.content.Context
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

/**
 * Handles a press: when not locked, hides system bars and waits for the release; if the press
 * was a long press that paused the spotlight, resumes progress and calls onSpotlightObjectLongTap.
 */
suspend fun PressGestureScope.onLongPressRelease(

    offset: Offset,

    isLocked: State<Boolean>,

    activity: SpotlightDetailActivity,

    showControls: MutableState<Boolean>,

    context: Context,

    progress: State<Float>

) {
    // While locked, presses leave system bars and progress untouched.
    if (isLocked.value) {
        return
    }

    activity.hideStatusAndNavBar()

    tryAwaitRelease()

    // Resumes only when both flags are set, as LongPressStartHandler sets them together on an
    // unlocked long press.
    if (showControls.value && activity.spotlightViewModel.pauseState.value) {
        activity.spotlightViewModel.setPausedState(false)
        activity.spotlightViewModel.pauseProgress(
            false,
            progress.value
        )
        // Reported after progress resumes.
        activity.spotlightViewModel.onSpotlightObjectLongTap(context)
    }
}
