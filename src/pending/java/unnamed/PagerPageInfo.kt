/*
 * Adapts a PagerState to CarouselMetrics, reporting the current page as pageCount and the current
 * page offset as pageSpacing.
 */
package unnamed

import com.galsavik.ds.compose.carousel.accomp.ExperimentalPagerApi
import com.galsavik.ds.compose.carousel.accomp.PagerState

@ExperimentalPagerApi
class PagerPageInfo(private val pagerState: PagerState): CarouselMetrics {
    override val pageCount: Int
        get() = pagerState.currentPage

    override val pageSpacing: Float
        get() = pagerState.currentPageOffset
}
