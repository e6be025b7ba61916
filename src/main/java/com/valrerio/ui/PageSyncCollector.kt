/*
 * Resets the spotlight view model's per-spotlight state each time the outer pager reports a new
 * page. emit passes the page to onPageSelected. The view-model calls and the caught-up check read
 * pagerState.currentPage at call time, while the rewind of the inner pager and list uses the
 * emitted page.
 */
package com.valrerio.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import com.valrerio.model.SpotLight
import com.valrerio.model.SpotlightListModel
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ImageState

internal class PageSyncCollector(
    private val pagerState: PagerState,
    private val activity: SpotlightDetailActivity,
    private val context: Context,
    private val pagerStates: MutableMap<String, PagerState>,
    private val spotLights: List<SpotLight>,
    private val lazyListStates: MutableMap<String, LazyListState>,
    private val listModelState: State<SpotlightListModel>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onPageSelected(value)
    }

    suspend fun onPageSelected(page: Int) {
        JioLog.d("snapshotFlow1123::", pagerState.currentPage.toString())
        // The photo index goes back to 0 before the spotlight index is set, so each newly selected
        // spotlight starts from its first photo.
        activity.spotlightViewModel.setCurrentSelectedPhoto(context, 0)
        activity.spotlightViewModel.setCurrentSelectedSpotlight(
            context,
            pagerState.currentPage
        )
        // The entry keyed ALL_CAUGHT_UP only restarts progress; it gets no loading state, timer
        // reset or rewind.
        if (listModelState.value
                .spotLights[pagerState.currentPage].spotLightKey == "ALL_CAUGHT_UP"
        ) {
            activity.spotlightViewModel.reStartProgress()
        } else {
            activity.spotlightViewModel.setLoadingState(
                true
            )
            activity.spotlightViewModel.setFavIcon()
            activity.spotlightViewModel.resetTimer()
            activity.spotlightViewModel.resetProgress()
            activity.spotlightViewModel.setImageState(ImageState.NONE)

            // Rewind the newly selected spotlight's inner pager and list to the start
            val curPagerState =
                pagerStates[spotLights[page].spotLightKey]
            val listState = lazyListStates[spotLights[page].spotLightKey]
            // These jumps are not animated, and states that were never registered for this key are
            // skipped.
            curPagerState?.scrollToPage(0)
            listState?.scrollToItem(0)
        }
    }
}
