/*
 * Once a spotlight is unseen, is the pager's current page and its image state is SUCCESS, asks the
 * view model to show the spotlight title and then record the spotlight as seen.
 */
package com.valrerio.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

import com.valrerio.model.SpotLight

import unnamed.ImageState

class SeenSpotlightEffect(
    private val light: SpotLight,
    private val index: Int,
    private val pagerState: PagerState,
    private val imageState: State<ImageState?>,
    private val activity: SpotlightDetailActivity,
) {

    suspend operator fun invoke() {
        if (!light.isSeen && (index == pagerState.currentPage) && (imageState.value == ImageState.SUCCESS)) {
            activity.spotlightViewModel.showSpotlightTittle()
            activity.spotlightViewModel.seenSpotlight()
        }
    }
}
