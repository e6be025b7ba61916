/*
 * Pairs an optional index-to-key function with a four-argument item content lambda, forming one
 * lazy layout interval.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.runtime.Composer

class LazyItemContent(
    override val key: Function1<Int, Any>?,
    val item: QuadFunction<ExperimentalFoundationMarker, Int, Composer, Int, UnitResult>
) : LazyLayoutIntervalContent.Interval
