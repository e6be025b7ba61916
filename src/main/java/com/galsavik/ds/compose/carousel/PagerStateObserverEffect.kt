/*
 * Keeps selectedIndex in step with the pager's current page and reports manual page changes as
 * MANUAL. The collect call never returns, so this runs until its coroutine is cancelled.
 */
package com.galsavik.ds.compose.carousel

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import unnamed.CarouselItem

internal suspend fun pagerStateObserverEffect(
    state: PagerState,
    onIndexChange: (Int, CarouselAction) -> Unit,
    items: List<CarouselItem>,
    selectedIndex: MutableState<Int>,
    autoScroll: MutableState<Boolean>
) {
    snapshotFlow { state.currentPage }.collect { page ->
        selectedIndex.value = page
        // Page changes made while autoScroll is on are not reported here.
        if (state.isScrollInProgress && !autoScroll.value) onIndexChange(
            selectedIndex.value % items.size, CarouselAction.MANUAL
        )
    }
}
