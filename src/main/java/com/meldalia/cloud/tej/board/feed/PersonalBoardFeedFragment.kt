/*
 * The feed fragment for personal boards. It sets isSharedAlbum to false before the base
 * onViewCreated runs, and it reloads the feed each time the hidden state changes and the fragment
 * ends up visible.
 */
package com.meldalia.cloud.tej.board.feed

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class PersonalBoardFeedFragment : BoardFeedFragment() {
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isVisible is checked after super, so hiding the fragment does not trigger a reload.
        if (isVisible) {
            callBoardFeedApi()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before calling super, so the value is already in place while the base setup runs.
        isSharedAlbum = false
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        fun create(): PersonalBoardFeedFragment {
            return PersonalBoardFeedFragment()
        }
    }
}
