/*
 * Listens to a stream of Boolean signals and pauses the video player model each time true arrives.
 */
package com.brateria.homeui.ui.homeScreen.ui

import com.brateria.homeui.ui.components.firstTimeUserExperience.viewModel.VideoPlayerViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class PauseWhenVisibleCollector(private val model: VideoPlayerViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        handlePauseSignal(value)
    }

    private suspend fun handlePauseSignal(value: Boolean) {
        // A false signal leaves the player untouched.
        if (value) {
            with(model) {
                handlePause()
                pauseUntilPlayedWhenNotInComposition()
            }
        }
    }
}
