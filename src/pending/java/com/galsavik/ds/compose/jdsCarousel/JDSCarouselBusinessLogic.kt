/*
 * Derives the carousel's display values and callbacks from a JDSCarouselAttributes: an "n of
 * total" subtitle, a label shown only in Relaxed density, a flag for whether another page exists,
 * and click handlers. The class holds no state, so one instance from create() can serve any
 * carousel. Each of the four selection methods returns a lambda that gets a new index from
 * SlideIndexCalculator.nextIndex and hands it to onChange. The selection methods differ only in
 * the boolean flag they pass.
 */
package com.galsavik.ds.compose.jdsCarousel

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.core.engine.sdl.common.getNumberString
import com.galsavik.ds.compose.jdsCarouselPaginationItem.JDSCarouselPaginationItemDensity
import unnamed.JDSCarouselAttributes
import unnamed.SlideIndexCalculator
import unnamed.ResourceStrings
import unnamed.localizedString

class JDSCarouselBusinessLogic {


    companion object {
        fun create(): JDSCarouselBusinessLogic {
            return JDSCarouselBusinessLogic()
        }
    }


    /**
     * Shows a 1-based position, so a null index reads as 0: index 2 with totalSlides 5 gives "3 of
     * 5", and a missing totalSlides shows 0.
     */
    @Composable
    fun subtitle(item: JDSCarouselAttributes, updatedSelectedIndex: Int?): String {

        return getNumberString(
            (updatedSelectedIndex ?: 0) + 1
        ) + " ${localizedString(ResourceStrings.of)} " + getNumberString(
            item.totalSlides ?: 0
        )

    }

    /**
     * True when there are no children, or when totalSlides is null, below 1 or smaller than the
     * child count. With 3 children, totalSlides 5 gives false and totalSlides 2 gives true.
     */
    fun hasNextPage(item: JDSCarouselAttributes): Boolean {
        return (item.children.isEmpty() || !(item.totalSlides != null && item.totalSlides >= 1 && (item.totalSlides
            ?: 0) >= item.children.size))

    }

    /**
     * The returned lambda is never null, and onChange is called only if it is set. This method and
     * selectPageWithoutFlag pass false to nextIndex.
     */
    fun selectPage(item: JDSCarouselAttributes, updatedSelectedIndex: Int?): (() -> Unit)? = {
        item.onChange?.invoke(
            SlideIndexCalculator.nextIndex(
                updatedSelectedIndex, false, item.totalSlides ?: 0
            )
        )

        Unit
    }

    /**
     * This method and selectPageAnimatedWithoutFlag pass true to nextIndex, with the same null and
     * missing-total defaults.
     */
    fun selectPageAnimated(item: JDSCarouselAttributes, updatedSelectedIndex: Int?): (() -> Unit)? = {
        item.onChange?.invoke(
            SlideIndexCalculator.nextIndex(
                updatedSelectedIndex, true, item.totalSlides ?: 0
            )
        )

        Unit
    }


    fun selectPageWithoutFlag(item: JDSCarouselAttributes, updatedSelectedIndex: Int?): (() -> Unit)? = {
        item.onChange?.invoke(
            SlideIndexCalculator.nextIndex(
                updatedSelectedIndex, false, item.totalSlides ?: 0
            )
        )

        Unit
    }

    fun selectPageAnimatedWithoutFlag(item: JDSCarouselAttributes, updatedSelectedIndex: Int?): (() -> Unit)? = {
        item.onChange?.invoke(
            SlideIndexCalculator.nextIndex(
                updatedSelectedIndex, true, item.totalSlides ?: 0
            )
        )

        Unit
    }

    fun title(item: JDSCarouselAttributes, updatedSelectedIndex: Int?): String {
        // Only Relaxed density shows a label. A null index reads the first child, and an index
        // outside children shows no label.
        return if (item.density == JDSCarouselPaginationItemDensity.Relaxed) {
            item.children.getOrNull(updatedSelectedIndex ?: 0)?.label ?: ""
        } else {
            ""
        }
    }

    fun dotClickHandler(item: JDSCarouselAttributes): (() -> Unit)? {
        return item.onPlayPause
    }
    fun clickHandler(item: JDSCarouselAttributes): (() -> Unit)? {
        return item.onClick
    }
    fun indexChangeHandler(item: JDSCarouselAttributes): ((Int) -> Unit)? {
        return item.onDotClick
    }
}
