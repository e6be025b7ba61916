package com.valrerio.ui

import android.content.Context
import unnamed.SpotlightAction
import unnamed.StateHolder2

/**
 * Class: HidePhotoClickAction
 *
 * Initiates the hide photo flow.
 */
internal class HidePhotoClickAction(
    private val action: StateHolder2<SpotlightAction?>,
    private val showDialog: StateHolder2<Boolean>,
    private val activity: SpotlightDetailActivity,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // The action is set before the dialog opens, so confirm and cancel handlers branch on
        // HIDE_PHOTO.
        action.value = SpotlightAction.HIDE_PHOTO
        showDialog.value = true
        activity.spotlightViewModel.onSpotlightHidePhotoClicked(context)
    }
}
