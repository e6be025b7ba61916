package com.valrerio.ui

import androidx.compose.foundation.pager.PagerState

/**
 * Class: CurrentPageProvider
 *
 * Provides the current page index.
 */
internal class CurrentPageProvider(
    private val state: PagerState
) : () -> Int {
    /**
     * Reads currentPage at each call, so callers get the latest index.
     */
    override fun invoke(): Int = state.currentPage
}
