/*
 * Reacts to casting connection events for a fragment. A failure shows the repository's popup. A
 * connection updates the host activity's cast button icon on the main thread.
 */
package com.galsavik.filesdk.fragments

import androidx.lifecycle.lifecycleScope
import com.galsavik.filesdk.activity.ComponentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CastingListener
import unnamed.ResourceStrings

class CastConnectionListener(private val fragment: IntermediateFragment) : CastingListener {
    override fun onConnectionFailed() {
        fragment.castingRepository.showConnectionFailedPopup(fragment.activity)
    }

    override fun onConnected() {
        // A detached fragment returns here, before any coroutine is launched.
        val activity = fragment.activity ?: return
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // The icon follows the repository's current state, so a connected event can still show
            // inactive.
            if (fragment.castingRepository.isConnected()) {
                (activity as ComponentActivity).btnCast.setIconText(fragment.getString(
                    ResourceStrings.icon_cast_active))
            } else {
                (activity as ComponentActivity).btnCast.setIconText(fragment.getString(
                    ResourceStrings.icon_cast_inactive))
            }
        }
    }
}
