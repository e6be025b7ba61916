/*
 * Exposes a read-only carousel page count and Float page spacing, marked Stable.
 */
package unnamed

import androidx.compose.runtime.Stable

import com.galsavik.ds.compose.carousel.accomp.ExperimentalPagerApi

@Stable
@ExperimentalPagerApi
interface CarouselMetrics {
  val pageCount: Int

  val pageSpacing: Float
}
