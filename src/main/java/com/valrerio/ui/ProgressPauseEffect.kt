package com.valrerio.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Pauses progress while any of the given flags is set, resumes it otherwise.
 */
suspend fun ProgressPauseEffect(
    activity: SpotlightDetailActivity,
    showControls: MutableState<Boolean>,
    controlsVisible: MutableState<Boolean>,
    showRightMenu: MutableState<Boolean>,
    isLocked: State<Boolean>,
    progress: State<Float>
) {
    // Any flag true pauses; all four false resumes, passing current progress either way, evaluated
    // once per call.
    activity.spotlightViewModel.pauseProgress(
        showControls.value || controlsVisible.value || showRightMenu.value || isLocked.value,
        progress.value
    )
}
