/*
 * Watches the list's scroll-in-progress flag as a snapshot flow and tells the view model a row
 * swipe happened whenever scrolling is not in progress; the call suspends until its coroutine is
 * cancelled.
 */
package com.valrerio.ui

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

class ScrollSwipeEffect(
    private val lazyListState: LazyListState?,
    private val activity: SpotlightDetailActivity,
    private val context: Context,
) {
    suspend operator fun invoke() {
        snapshotFlow { lazyListState?.isScrollInProgress }.collect {
            if (lazyListState != null) {
                // The first emission is also checked, so an idle list triggers one call at start.
                if (!lazyListState.isScrollInProgress) {
                    activity.spotlightViewModel.onSpotlightObjectRowSwipe(context)
                }
            }
        }
    }

}
