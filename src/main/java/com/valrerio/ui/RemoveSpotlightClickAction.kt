/*
 * Starts the remove spotlight flow by storing REMOVE_SPOTLIGHT as the pending action, showing the
 * dialog and reporting the click to the view model.
 */
package com.valrerio.ui

import android.content.Context
import unnamed.SpotlightAction
import androidx.compose.runtime.MutableState

/**
 * Class: RemoveSpotlightClickAction
 *
 * Initiates the remove spotlight flow.
 */
internal class RemoveSpotlightClickAction(
    private val action: MutableState<SpotlightAction?>,
    private val showDialog: MutableState<Boolean>,
    private val activity: SpotlightDetailActivity,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // This value tells the confirm and cancel handlers which branch to run.
        action.value = SpotlightAction.REMOVE_SPOTLIGHT
        showDialog.value = true
        activity.spotlightViewModel.onSpotlightRemoveClicked(context)
    }
}
