package com.galsavik.ds.compose.jdsCarouselSlide

import unnamed.CarouselSlideAttributes

/**
 * Each resolver returns the item's callback unchanged; null means no handler.
 */
public class CarouselSlideActions {
    public fun resolveOnClick(item: CarouselSlideAttributes): (() -> Unit)? = item.onClick

    public fun resolveOnSwipeLeft(item: CarouselSlideAttributes): (() -> Unit)? = item.onSwipeLeft

    public fun resolveOnSwipeRight(item: CarouselSlideAttributes): (() -> Unit)? = item.onSwipeRight

    /**
     * Ignores item and always reports "tablet".
     */
    public fun getPlatform(item: CarouselSlideAttributes): String = "tablet"

    /**
     * Always false, so JDSCarouselSlide never returns early with these actions.
     */
    public fun isCompact(item: CarouselSlideAttributes): Boolean = false

    public companion object {
        public fun create(): CarouselSlideActions = CarouselSlideActions()
    }
}
