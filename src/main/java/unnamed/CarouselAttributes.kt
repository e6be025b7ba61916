/*
 * Holds every setting and callback for a carousel as one immutable value, passed as a CoreSlot.
 * equals, hashCode and toString each cover all nineteen constructor properties. That lets two
 * instances with the same contents count as the same. A new property must be added to all three,
 * or equal instances could hash differently, or changes could go unseen.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.carousel.CoreCarouselDensity
import com.galsavik.ds.compose.carousel.CoreCarouselIndicatorType
import kotlinx.collections.immutable.ImmutableList

@Stable
class CarouselAttributes(
  val modifier: Modifier = Modifier,
  val density: CoreCarouselDensity = CoreCarouselDensity.Relaxed,
  val indicatorType: CoreCarouselIndicatorType = CoreCarouselIndicatorType.Dot,
  val showArrows: Boolean = false,
  val hideLeftArrow: Boolean = false,
  val showPlayPause: Boolean = false,
  val autoPlay: Boolean = false,
  val playing: Boolean = false,
  val hideNextSlide: Boolean = false,
  val children: ImmutableList<CarouselItem>,
  val slideDuration: Int = 3,
  val totalSlides: Int,
  val selectedIndex: Int,
  val custom: String = "",
  val onChange: ((Int) -> Unit)? = null,
  val onPlayPause: (() -> Unit)? = null,
  val onDotClick: ((Int) -> Unit)? = null,
  val onClick: (() -> Unit)? = null,
  val showDurationProgress: Boolean = false,
) : CoreSlot() {
  /**
   * Checks identity first, then type, then each property in declaration order, and returns false
   * at the first mismatch. Equal ImmutableList children compare element by element, so two
   * separately built lists with the same items still match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CarouselAttributes) return false

    if (modifier != other.modifier) return false
    if (density != other.density) return false
    if (indicatorType != other.indicatorType) return false
    if (showArrows != other.showArrows) return false
    if (hideLeftArrow != other.hideLeftArrow) return false
    if (showPlayPause != other.showPlayPause) return false
    if (autoPlay != other.autoPlay) return false
    if (playing != other.playing) return false
    if (hideNextSlide != other.hideNextSlide) return false

    if (children != other.children) return false
    if (slideDuration != other.slideDuration) return false
    if (totalSlides != other.totalSlides) return false
    if (selectedIndex != other.selectedIndex) return false
    if (custom != other.custom) return false
    // Function values are compared with their own equals, usually identity. A lambda created anew
    // on each call therefore makes two otherwise identical instances unequal.
    if (onChange != other.onChange) return false
    if (onPlayPause != other.onPlayPause) return false
    if (onDotClick != other.onDotClick) return false
    if (onClick != other.onClick) return false
    if (showDurationProgress != other.showDurationProgress) return false

    return true
  }

  /**
   * Uses the 31-multiplier fold over the same fields equals reads. Booleans add 1 or 0, and Ints
   * add their raw value. For example, with showArrows true, the running result r becomes 31*r + 1.
   */
  override fun hashCode(): Int {
    var result = modifier.hashCode()
    result = 31 * result + density.hashCode()
    result = 31 * result + indicatorType.hashCode()
    result = 31 * result + (if (showArrows) 1 else 0)
    result = 31 * result + (if (hideLeftArrow) 1 else 0)
    result = 31 * result + (if (showPlayPause) 1 else 0)
    result = 31 * result + (if (autoPlay) 1 else 0)
    result = 31 * result + (if (playing) 1 else 0)
    result = 31 * result + (if (hideNextSlide) 1 else 0)

    result = 31 * result + children.hashCode()
    result = 31 * result + slideDuration
    result = 31 * result + totalSlides
    result = 31 * result + selectedIndex
    result = 31 * result + custom.hashCode()
    // A null callback adds 0, so null and absent hash alike.
    result = 31 * result + (onChange?.hashCode() ?: 0)
    result = 31 * result + (onPlayPause?.hashCode() ?: 0)
    result = 31 * result + (onDotClick?.hashCode() ?: 0)
    result = 31 * result + (onClick?.hashCode() ?: 0)
    result = 31 * result + (if (showDurationProgress) 1 else 0)
    return result
  }

  /**
   * Prints every property, including callbacks, which show as their default object strings.
   */
  override fun toString(): String {
    return "CarouselAttributes(modifier=$modifier, density=$density, indicatorType=$indicatorType, showArrows=$showArrows, hideLeftArrow=$hideLeftArrow, showPlayPause=$showPlayPause, autoPlay=$autoPlay, playing=$playing, hideNextSlide=$hideNextSlide, children=$children, slideDuration=$slideDuration, totalSlides=$totalSlides, selectedIndex=$selectedIndex, custom=$custom, onChange=$onChange, onPlayPause=$onPlayPause, onDotClick=$onDotClick, onClick=$onClick, showDurationProgress=$showDurationProgress)"
  }
}
