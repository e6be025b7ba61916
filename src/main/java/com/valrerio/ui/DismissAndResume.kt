package com.valrerio.ui

import androidx.compose.runtime.MutableState

/**
 * Class: DismissAndResume
 *
 * Hides the dialog and clears the view model paused state.
 */
internal class DismissAndResume(
    private val showDialog: MutableState<Boolean>,
    private val activity: SpotlightDetailActivity
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
        // Both steps run together, so the dialog never closes while the paused flag stays set.
        activity.spotlightViewModel.setPausedState(false)
    }
}
