/*
 * Turns the full-size painter's load state and the view model's timer into view-model state for
 * the pager page that is current both horizontally and vertically. Each page's LaunchedEffect
 * builds a fresh instance and invokes it once per restart. While a swipe is running, it only marks
 * an unloaded current page as loading. Once swiping stops, it maps timer expiry and the painter's
 * Loading, Error and Success states onto the disabled, loading, image-state and timer calls.
 */
package com.valrerio.ui.components.spotlightdetails

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import coil.compose.AsyncImagePainter
import com.valrerio.ui.viewmodel.SpotlightViewModel
import unnamed.ImageState
import unnamed.RunStatus
import unnamed.LogUtils

class ImageStateEffect(
    private val index: Int,
    private val pagerState: PagerState,
    private val imageState: State<ImageState?>,
    private val painter: AsyncImagePainter,
    private val viewModel: SpotlightViewModel,
    private val currentItem: Int,
    private val verticlePagerState: PagerState,
    private val timerState: State<RunStatus>
){
    suspend operator fun invoke() {
        // This step ignores the vertical pager, so it runs for the current horizontal page even in
        // a row that is not the vertical current item.
        if (index == pagerState.currentPage) {
            if (pagerState.isScrollInProgress &&
                imageState.value != ImageState.SUCCESS &&
                painter.state !is AsyncImagePainter.State.Success
            ) {
                // Handle transitions when scrolling
                viewModel.setLoadingState(true)
                viewModel.setImageState(ImageState.LOADING)
            }
        }

        if (!pagerState.isScrollInProgress) {
            // Handle the painter state logic once scrolling stops
            if (index == pagerState.currentPage && currentItem == verticlePagerState.currentPage) {

                when (timerState.value) {
                    // An expired timer overrides whatever the painter reports and forces ERROR;
                    // swiping is locked only on page 0, and only when the vertical pager is at
                    // rest.
                    RunStatus.EXPIRED -> {
                        if (index == 0) {
                            if (!verticlePagerState.isScrollInProgress)
                                viewModel.setDisabledState(true)
                        }
                        viewModel.setLoadingState(false)
                        viewModel.setImageState(ImageState.ERROR)
                    }

                    else -> {}
                }

                if (timerState.value != RunStatus.EXPIRED) {
                    // For example, a page with index 2 gets setDisabledState(false) on Loading and
                    // on Error, so only the first page ever locks swiping here, and Success
                    // unlocks it. On Loading, runTimer starts the timer, and its expiry re-runs
                    // this effect through the timerState key.
                    val isFirtPageAtStart = index == 0
                            && !verticlePagerState.isScrollInProgress
                    when (painter.state) {

                        is AsyncImagePainter.State.Loading -> {
                            viewModel.setDisabledState(isFirtPageAtStart)
                            viewModel.setLoadingState(true)
                            viewModel.runTimer()
                            viewModel.setImageState(ImageState.LOADING)
                            LogUtils.debug("painterStateCenter", "AsyncImagePainter.State.Loading")
                        }

                        is AsyncImagePainter.State.Error -> {
                            viewModel.setDisabledState(isFirtPageAtStart)
                            viewModel.setLoadingState(false)
                            viewModel.resetTimer()
                            viewModel.setImageState(ImageState.ERROR)
                            LogUtils.debug("painterStateCenter", "AsyncImagePainter.State.ERROR")
                        }

                        is AsyncImagePainter.State.Success -> {
                            // Allow scrolling when the center image is loaded
                            if (isFirtPageAtStart) {
                                viewModel.setDisabledState(false)
                            }
                            viewModel.resetTimer()
                            viewModel.setLoadingState(false)
                            viewModel.setImageState(ImageState.SUCCESS)
                            LogUtils.debug("painterStateCenter", "AsyncImagePainter.State.SUCCESS")
                        }

                        else -> {}
                    }
                }
            }
        }

    }
}
