/*
 * Turns the outer pager's current page into a flow and sends each page it emits to a
 * PageSyncCollector.
 */
package com.valrerio.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.valrerio.model.SpotLight
import com.valrerio.model.SpotlightListModel

internal suspend fun pageSyncEffect(
    pagerState: PagerState,
    activity: SpotlightDetailActivity,
    context: Context,
    pagerStates: MutableMap<String, PagerState>,
    spotLights: List<SpotLight>,
    lazyListStates: MutableMap<String, LazyListState>,
    listModelState: State<SpotlightListModel>,
) {
    // snapshotFlow emits the current page first, then each change to a different page. collect
    // suspends until the calling coroutine is cancelled, so this must run in a long-lived scope.
    snapshotFlow { pagerState.currentPage }
        .collect(
            PageSyncCollector(
                pagerState,
                activity,
                context,
                pagerStates,
                spotLights,
                lazyListStates,
                listModelState,
            )
        )
}
