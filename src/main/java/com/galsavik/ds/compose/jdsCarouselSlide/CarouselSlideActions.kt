/*
 * Supplies JDSCarouselSlide with its callbacks, read straight from the attributes, and with fixed
 * platform and compact flags.
 */
package com.galsavik.ds.compose.jdsCarouselSlide

import unnamed.JDSCarouselSlideAttributes
public class CarouselSlideActions {
    public fun resolveOnClick(item: JDSCarouselSlideAttributes): (() -> Unit)? = item.onClick

    public fun resolveOnSwipeLeft(item: JDSCarouselSlideAttributes): (() -> Unit)? = item.onSwipeLeft

    public fun resolveOnSwipeRight(item: JDSCarouselSlideAttributes): (() -> Unit)? = item.onSwipeRight

    /**
     * Returns "tablet" whatever the item holds.
     */
    public fun getPlatform(item: JDSCarouselSlideAttributes): String = "tablet"

    /**
     * Returns false for every item, so JDSCarouselSlide goes on to draw.
     */
    public fun isCompact(item: JDSCarouselSlideAttributes): Boolean = false

    public companion object {
        public fun create(): CarouselSlideActions = CarouselSlideActions()
    }
}
