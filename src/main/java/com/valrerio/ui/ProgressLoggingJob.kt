/*
 * Suspend block that restarts spotlight progress only when nothing else is showing or moving: no
 * animation, no hide, remove or download dialog, and no fade in or out. When all six flags are
 * false, it logs the current progress value and animation step, then calls startProgress on the
 * view model. Otherwise it returns without doing anything.
 */
package com.valrerio.ui

import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Class: ProgressLoggingJob
 *
 * When none of the flags is set, logs the progress and starts it.
 */
internal class ProgressLoggingJob(
    private val isAnimating: State<Boolean>,
    private val showHideDialog: MutableState<Boolean>,
    private val showRemoveDialog: MutableState<Boolean>,
    private val showDownloadDialog: MutableState<Boolean>,
    private val isFadingIn: State<Boolean>,
    private val isFadingOut: State<Boolean>,
    private val progressValue: State<Float>,
    private val animationStep: State<Int>,
    private val activity: SpotlightDetailActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A single true flag, such as an open download dialog, keeps progress from starting.
        if (!isAnimating.value && !showHideDialog.value &&
            !showRemoveDialog.value && !showDownloadDialog.value &&
            !isFadingIn.value && !isFadingOut.value
        ) {
            JioLog.d(
                "Progress::11before ",
                "val:: ${progressValue.value} anim:: ${animationStep.value}"
            )
            activity.spotlightViewModel.startProgress()
        }
    }
}
