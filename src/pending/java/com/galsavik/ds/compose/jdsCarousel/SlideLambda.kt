/*
 * Renders one carousel page as a JDSCarouselSlide with a plain Modifier and swipe handlers that
 * request a neighbouring page. SlideContent draws the item for a page index, and the two click
 * classes compute a new index with SlideIndexCalculator and pass it to onPageChange. Both handlers
 * are remembered under their inputs, so recompositions reuse them.
 */
package com.galsavik.ds.compose.jdsCarousel

import unnamed.JDSCarouselSlideAttributes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsCarouselSlide.JDSCarouselSlide
import kotlinx.collections.immutable.PersistentList
import unnamed.CarouselItem2
import unnamed.SlideIndexCalculator

class SlideLambda(
    private val onPageChange: (index: Int) -> Unit,
    private val children: PersistentList<CarouselItem2?>,
    private val totalSlides: Int
) {
    @Composable
    operator fun invoke(index: Int) {
        JDSCarouselSlide(
            item = JDSCarouselSlideAttributes(
                modifier = Modifier,
                active = true,
                forward = true,
                children = SlideContent(children, index),
                onSwipeLeft = remember(onPageChange, index, children, totalSlides) {
                    NextPageClick(onPageChange, index, children, totalSlides)
                },
                onSwipeRight = remember(onPageChange, index, children, totalSlides) {
                    PreviousPageClick(onPageChange, index, children, totalSlides)
                }
            )
        )
    }

    class SlideContent(
        private val slides: PersistentList<CarouselItem2?>,
        private val index: Int
    ) : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            // Wraps the page index onto the item list, e.g. page 6 of four items draws item 2; a
            // null entry throws and a null slide draws nothing.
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
            // The page index is reduced modulo the item count before the call, so an empty list
            // throws; true requests the following index.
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
            // Mirrors NextPageClick with false, requesting the preceding index.
            val nextIndex = SlideIndexCalculator.nextIndex(
                index % children.size,
                false,
                totalSlides
            )
            onPageChange(nextIndex)
        }
    }
}
