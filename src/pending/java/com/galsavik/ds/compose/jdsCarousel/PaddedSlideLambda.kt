/*
 * Renders one carousel page as a JDSCarouselSlide that is shifted sideways by padding and whose
 * swipes request a neighbouring page. ContentOffset places the slide from the pager's current
 * page, SlideContent draws the item for a page, and the click classes turn a swipe into a new
 * index from SlideIndexCalculator for onPageChange. Each of these is remembered under its inputs,
 * so recompositions reuse one instance until an input changes.
 */
package com.galsavik.ds.compose.jdsCarousel

import unnamed.JDSCarouselSlideAttributes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import com.galsavik.ds.compose.jdsCarouselSlide.JDSCarouselSlide
import kotlinx.collections.immutable.PersistentList
import kotlin.math.roundToInt
import unnamed.CarouselItem2
import unnamed.SlideIndexCalculator
import jio.cloud.drive.R
class PaddedSlideLambda(
    private val contentPadding: Dp,
    private val pagerState: PagerState,
    private val children: PersistentList<CarouselItem2?>,
    private val betweenContentPadding: Dp,
    private val onPageChange: (index: Int) -> Unit,
    private val totalSlides: Int
) {
    @Composable
    operator fun invoke(index: Int) {
        // The modifier applies the offset, then full width, then an end gap of size_spacing_xs;
        // active and forward are fixed to true.
        JDSCarouselSlide(
            item = JDSCarouselSlideAttributes(
                modifier = Modifier
                    .offset(
                        remember(contentPadding, pagerState, children, betweenContentPadding) {
                            ContentOffset(
                                contentPadding,
                                pagerState,
                                children,
                                betweenContentPadding
                            )
                        }
                    )
                    .fillMaxWidth()
                    .padding(end = dimensionResource(id = R.dimen.size_spacing_xs)),
                active = true,
                forward = true,
                children = SlideContent(children, index),
                onSwipeLeft = remember(onPageChange, index, children, totalSlides) {
                    // Left swipes go forward and right swipes go back, matching the true and false
                    // flags passed in the click classes.
                    NextPageClick(onPageChange, index, children, totalSlides)
                },
                onSwipeRight = remember(onPageChange, index, children, totalSlides) {
                    PreviousPageClick(onPageChange, index, children, totalSlides)
                }
            )
        )
    }

    class ContentOffset(
        private val contentPadding: Dp,
        private val pagerState: PagerState,
        private val children: PersistentList<CarouselItem2?>,
        private val betweenContentPadding: Dp
    ) : (Density) -> IntOffset {
        /**
         * Modifier.offset calls this at placement, so a change in currentPage moves the slide
         * without recomposing it; children must be non-empty, because the modulo by zero would
         * throw.
         */
        override fun invoke(density: Density): IntOffset {
            val paddingPx = with(density) { contentPadding.toPx() }.roundToInt()
            // Pages on the first item of a loop shift left by the full content padding (16dp at
            // density 2 gives -32px on pages 0, 5 and 10 with five items); other pages shift right
            // by half the between-item gap.
            return if (pagerState.currentPage % children.size == 0)
                IntOffset(-paddingPx, 0)
            else
                IntOffset(
                    (with(density) {
                        betweenContentPadding.div(2).toPx()
                    }).roundToInt(), 0
                )
        }
    }

    class SlideContent(
        private val slides: PersistentList<CarouselItem2?>,
        private val index: Int
    ) : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            // Page indices wrap onto the item list, so page 7 of five items draws item 2; a null
            // entry throws, while a null slide draws nothing.
            slides[index % slides.size]!!.slide?.invoke()
        }
    }

    class NextPageClick(
        private val onPageChange: (index: Int) -> Unit,
        private val index: Int,
        private val children: PersistentList<CarouselItem2?>,
        private val totalSlides: Int
    ) : () -> Unit {
        override fun invoke() {
            // The page index is first reduced into item range, and totalSlides is passed along to
            // the calculation; true asks for the following index.
            val nextIndex = SlideIndexCalculator.nextIndex(
                index % children.size,
                true,
                totalSlides
            )
            onPageChange(nextIndex)
        }
    }

    class PreviousPageClick(
        private val onPageChange: (index: Int) -> Unit,
        private val index: Int,
        private val children: PersistentList<CarouselItem2?>,
        private val totalSlides: Int
    ) : () -> Unit {
        override fun invoke() {
            // Same reduction as NextPageClick, but false asks for the preceding index.
            val nextIndex = SlideIndexCalculator.nextIndex(
                index % children.size,
                false,
                totalSlides
            )
            onPageChange(nextIndex)
        }
    }
}
