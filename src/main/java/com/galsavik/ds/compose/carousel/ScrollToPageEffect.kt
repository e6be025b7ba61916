/*
 * Jumps the pager, without animation, to the raw selectedIndex page.
 */
package com.galsavik.ds.compose.carousel

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

internal suspend fun scrollToPageEffect(state: PagerState, selectedIndex: MutableState<Int>) {
    state.scrollToPage(selectedIndex.value)
}
