/*
 * Routes a cancel of the dialog to the view model handler that matches the action in the shared
 * state. A null or unlisted action does nothing.
 */
package com.valrerio.ui

import android.app.Activity
import android.content.Context
import unnamed.SpotlightAction
import androidx.compose.runtime.MutableState

/**
 * Class: DialogCancelHandler
 *
 * Handles cancel behavior for the dialog actions.
 */
internal class DialogCancelHandler(
    private val action: MutableState<SpotlightAction?>,
    private val activity: SpotlightDetailActivity,
    private val context: Context,
    private val hostActivity: Activity
) : () -> Unit {
    override fun invoke() {
        when (action.value) {
            SpotlightAction.HIDE_PHOTO -> activity.spotlightViewModel.onSpotlightHidePhotoCancel(context)
            SpotlightAction.REMOVE_SPOTLIGHT -> activity.spotlightViewModel.onSpotlightRemoveCanceled(context)
            // For add to board, the cancel path calls addToBoard and passes the host activity
            // rather than the context.
            SpotlightAction.ADD_TO_BOARD -> activity.spotlightViewModel.addToBoard(hostActivity)
            else -> { /* No-op */ }
        }
    }
}
