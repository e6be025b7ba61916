package com.valrerio.ui

import android.app.Activity
import androidx.compose.runtime.MutableState

/**
 * Class: DownloadPhotoAction
 *
 * Kicks off a download and closes the dialog.
 */
internal class DownloadPhotoAction(
    private val showDialog: MutableState<Boolean>,
    private val activity: SpotlightDetailActivity,
    private val hostActivity: Activity
) : () -> Unit {
    override fun invoke() {
        // Closes the dialog first, then starts the download with the host activity.
        showDialog.value = false
        activity.spotlightViewModel.downloadPhoto(hostActivity)
    }
}
