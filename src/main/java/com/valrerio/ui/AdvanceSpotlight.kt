/*
 * Moves a two-level story viewer forward by one step: an outer pager of spotlights, each with its
 * own inner pager looked up by spotLightKey. Nothing happens while counter is zero. Otherwise the
 * activity closes when the all-caught-up screen is showing, or when the last item of the last
 * spotlight is reached.
 */
package com.valrerio.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import com.valrerio.model.SpotLight

internal suspend fun advanceSpotlight(
    counter: State<Int>,
    activity: SpotlightDetailActivity,
    pagerStates: MutableMap<String, PagerState>,
    spotLights: List<SpotLight>,
    pagerState: PagerState,
    autoAdvance: Boolean,
) {

    if (counter.value != 0) {
        if (activity.spotlightViewModel.isAllCaughtUpScreenVisible()) {
            activity.finish()
        } else {
            // If the key has no inner pager, the comparison below sees null and is false, and the
            // scroll that follows does nothing.
            val curPagerState =
                pagerStates[spotLights[pagerState.currentPage].spotLightKey]
            // On the last item of the current spotlight, move to the next spotlight or close
            if (curPagerState?.currentPage == (spotLights[pagerState.currentPage].objects?.size
                    ?: 0) - 1
            ) {
                if (pagerState.currentPage == spotLights.size - 1) {
                    activity.finish()
                } else {
                    // Moving on from the last item of a spotlight that is not the final one needs
                    // autoAdvance; without it the activity closes.
                    if (autoAdvance) {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    } else {
                        activity.finish()
                    }
                }
            } else {
                curPagerState?.animateScrollToPage(curPagerState.currentPage + 1)
            }
        }
    }
}
