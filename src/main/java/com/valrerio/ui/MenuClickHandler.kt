package com.valrerio.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Reveals the menu (showControls=true) when unlocked, and forwards the menu-click event to the ViewModel.
 */
class MenuClickHandler(

    private val isLocked: State<Boolean>,

    private val showControls: MutableState<Boolean>,

    private val activity: SpotlightDetailActivity,

    private val context: Context

) : Function0<Unit> {
    override operator fun invoke() {
        // Locked clicks are dropped entirely: no controls and no menu-click event reaches the
        // ViewModel.
        if (!isLocked.value) {
            showControls.value = true
            activity.spotlightViewModel.onSpotlightMenuClick(context)
        }
    }
}
