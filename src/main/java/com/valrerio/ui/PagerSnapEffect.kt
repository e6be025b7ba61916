package com.valrerio.ui

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.valrerio.model.SpotlightListModel

/**
 * Effect body that observes pager page changes via snapshotFlow(currentPage)
 * and triggers UI/state updates through the inner collector.
 */
suspend fun PagerSnapEffect(
    state: PagerState?,
    index: Int,
    activity: SpotlightDetailActivity,
    context: Context,
    spotlightList: State<SpotlightListModel>
) {
    // Emits the starting page, then each changed page; collect suspends until the calling effect
    // is cancelled.
    snapshotFlow<Int?>(PagerCurrentPageSupplier(state)).collect(
        PagerSnapCollector(state, index, activity, context, spotlightList)
    )
}
