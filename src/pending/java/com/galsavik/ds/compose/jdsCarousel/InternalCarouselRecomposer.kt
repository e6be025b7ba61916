/*
 * Holds the six inputs of InternalCarousel in an object typed as a composable function of a
 * Composer and an Int, so the carousel can be handed on as such a function.
 */
package com.galsavik.ds.compose.jdsCarousel

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlinx.collections.immutable.PersistentList
import unnamed.CarouselItem2
import unnamed.ProviderContract

class InternalCarouselRecomposer(
    private val provider: ProviderContract,
    private val pagerState: PagerState,
    private val children: PersistentList<CarouselItem2?>,
    private val looping: Boolean,
    private val totalSlides: Int,
    private val onPageChange: (index: Int) -> Unit
) : @Composable (Composer?, Int) -> Unit {
    /**
     * Neither parameter is forwarded; only the captured fields reach InternalCarousel.
     */
    @Composable
    override fun invoke(composer: Composer?, changed: Int) =
        InternalCarousel(
            provider,
            pagerState,
            children,
            looping,
            totalSlides,
            onPageChange
        )
}
