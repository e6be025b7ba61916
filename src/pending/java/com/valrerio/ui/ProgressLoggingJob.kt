package com.valrerio.ui

import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.CoroutineScope
import unnamed.StateHolder2
import unnamed.ValueHolder4

/**
 * Class: ProgressLoggingJob
 *
 * When none of the flags is set, logs the progress and starts it.
 */
internal class ProgressLoggingJob(
    private val isAnimating: ValueHolder4<Boolean>,
    private val showHideDialog: StateHolder2<Boolean>,
    private val showRemoveDialog: StateHolder2<Boolean>,
    private val showDownloadDialog: StateHolder2<Boolean>,
    private val isFadingIn: ValueHolder4<Boolean>,
    private val isFadingOut: ValueHolder4<Boolean>,
    private val progressValue: ValueHolder4<Float>,
    private val animationStep: ValueHolder4<Int>,
    private val activity: SpotlightDetailActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Progress starts only when no animation, fade or any of the three dialogs is active;
        // otherwise this run does nothing.
        if (!isAnimating.value && !showHideDialog.value &&
            !showRemoveDialog.value && !showDownloadDialog.value &&
            !isFadingIn.value && !isFadingOut.value
        ) {
            // Logs the progress and step values just before starting.
            JioLog.d(
                "Progress::11before ",
                "val:: ${progressValue.value} anim:: ${animationStep.value}"
            )
            activity.spotlightViewModel.startProgress()
        }
    }
}
