/*
 * The feed fragment for shared albums. It sets isSharedAlbum to true before the base onViewCreated
 * runs, and unlike the personal feed it does not reload when its hidden state changes.
 */
package com.meldalia.cloud.tej.board.feed

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class SharedAlbumFeedFragment : BoardFeedFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isSharedAlbum = true
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        fun create(): SharedAlbumFeedFragment {
            return SharedAlbumFeedFragment()
        }
    }
}
