/*
 * Starts the hide photo flow by storing HIDE_PHOTO as the pending action, showing the dialog and
 * reporting the click to the view model.
 */
package com.valrerio.ui

import android.content.Context
import unnamed.SpotlightAction
import androidx.compose.runtime.MutableState

/**
 * Class: HidePhotoClickAction
 *
 * Initiates the hide photo flow.
 */
internal class HidePhotoClickAction(
    private val action: MutableState<SpotlightAction?>,
    private val showDialog: MutableState<Boolean>,
    private val activity: SpotlightDetailActivity,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // This value tells the confirm and cancel handlers which branch to run.
        action.value = SpotlightAction.HIDE_PHOTO
        showDialog.value = true
        activity.spotlightViewModel.onSpotlightHidePhotoClicked(context)
    }
}
