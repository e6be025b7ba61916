package com.valrerio.ui

import androidx.compose.foundation.pager.PagerState

/**
 * Returns the current pager page each time it's invoked, or null when there is no pager state.
 */
class PagerCurrentPageSupplier(
    private val state: PagerState?
) : Function0<Int?> {

    override fun invoke(): Int? {
        // Reading currentPage here is what lets snapshotFlow observe page changes.
        return state?.currentPage
    }
}
