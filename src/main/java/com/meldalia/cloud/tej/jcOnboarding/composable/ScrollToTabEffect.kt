/*
 * Animates the pager to the selected tab, then writes that tab's title into collector.
 */
package com.meldalia.cloud.tej.jcOnboarding.composable

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

import com.meldalia.cloud.tej.jcOnboarding.viewModel.LoginViewModel

import kotlin.collections.getOrNull

import unnamed.CommonBean
import kotlin.jvm.internal.Ref

suspend fun ScrollToTabEffect(
    state: PagerState,
    model: LoginViewModel,
    tabs: Ref.ObjectRef<List<CommonBean>>,
    collector : MutableState<String>
) {
    // Suspends until the animation ends, so the title changes only after it.
    state.animateScrollToPage(model.selectedTabState)
    val tab = tabs.element.getOrNull(model.selectedTabState)
    // An index with no tab gives an empty title.
    collector.value = tab?.title ?: ""
}
