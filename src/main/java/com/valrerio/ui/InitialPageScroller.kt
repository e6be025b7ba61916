package com.valrerio.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Class: InitialPageScroller
 *
 * Scrolls the pager to the activity's initial page.
 */
internal class InitialPageScroller(
    private val state: PagerState,
    private val activity: SpotlightDetailActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Jumps without animation, so the pager opens directly on the initial page.
        state.scrollToPage(activity.initialPosition)
    }
}
