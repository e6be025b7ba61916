package com.meldalia.cloud.tej.jcOnboarding.composable

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

import com.meldalia.cloud.tej.jcOnboarding.viewModel.LoginViewModel

import kotlin.collections.getOrNull

import unnamed.TabItem
import unnamed.ml8

suspend fun ScrollToTabEffect(
    state: PagerState,
    model: LoginViewModel,
    tabs: ml8<List<TabItem>>,
    collector : MutableState<String>
) {
    // Suspends until the animation finishes, so the title is written only afterwards.
    state.animateScrollToPage(model.selectedTabState)
    val tab = tabs.a.getOrNull(model.selectedTabState)
    // An out-of-range index yields an empty title.
    collector.value = tab?.title ?: ""
}
