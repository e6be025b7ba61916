/*
 * Shows casting progress in the fragment's toast area. Each callback makes the toast visible on
 * the main thread, sets a status message from the casting string provider, and locks or unlocks
 * fast-scroll list scrolling. Both callbacks follow one pattern: a busy state (switching or making
 * ready) disables scrolling, while the settled state names the selected device and re-enables
 * scrolling.
 */
package com.galsavik.filesdk.fragments

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.simplecityapps.recyclerview_fastscroll.simplefasrscroll.SimpleFastScrollRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ToggleListener

class PlaybackStateListener(private val fragment: IntermediateFragment): ToggleListener {
    override fun onChecked(switching: Boolean) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.toastParent.visibility = View.VISIBLE
            if (switching) {
                fragment.toastMsg.text =
            fragment.stringProviderCasting.getString("switching_media")

                // Scrolling is toggled only for the fast-scroll list type; other recycler views
                // keep scrolling during the switch.
                if (fragment.recyclerView is SimpleFastScrollRecyclerView)
                    (fragment.recyclerView as SimpleFastScrollRecyclerView).setDisableScroll(true)

            } else {
                // The selected device name fills the single argument of the "playing_on" string.
                fragment.toastMsg.text =
            fragment.stringProviderCasting.getString("playing_on", arrayOf(fragment.castingRepository.getSelectedDeviceName()))


                if (fragment.recyclerView is SimpleFastScrollRecyclerView)
                    (fragment.recyclerView as SimpleFastScrollRecyclerView).setDisableScroll(false)
            }
        }
    }

    override fun onUnchecked(makingReady: Boolean) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // The toast is made visible in both branches and is never hidden by this listener.
            fragment.toastParent.visibility = View.VISIBLE
            if (makingReady) {
                fragment.toastMsg.text = fragment.stringProviderCasting.getString("making_things_ready")

                if (fragment.recyclerView is SimpleFastScrollRecyclerView)
                    (fragment.recyclerView as SimpleFastScrollRecyclerView).setDisableScroll(true)
            } else {
                fragment.toastMsg.text =
            fragment.stringProviderCasting.getString("playing_on", arrayOf(fragment.castingRepository.getSelectedDeviceName()))


                if (fragment.recyclerView is SimpleFastScrollRecyclerView)
                    (fragment.recyclerView as SimpleFastScrollRecyclerView).setDisableScroll(false)
            }
        }
    }
}
