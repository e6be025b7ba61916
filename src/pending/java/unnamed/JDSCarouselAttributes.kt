/*
 * Bundles every input of a carousel (display flags, timing, pagination density, slides, labels and
 * callbacks) into one immutable value with defaults, so callers set only what differs. By default
 * it shows dot indicators and the play/pause control, hides arrows, does not autoplay, uses a
 * slideDuration of 3, and leaves selectedIndex, totalSlides and every callback null.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

import com.galsavik.ds.compose.jdsCarousel.JDSCarouselIndicatorType
import com.galsavik.ds.compose.jdsCarouselPaginationItem.JDSCarouselPaginationItemDensity

import kotlinx.collections.immutable.persistentListOf

/**
 * Stable lets Compose skip recomposition when an equal instance arrives; children is an
 * ImmutableList so list equality stays meaningful.
 */
@Stable
data class JDSCarouselAttributes(
    val modifier: Modifier = Modifier,
    val indicatorType: JDSCarouselIndicatorType = JDSCarouselIndicatorType.Dot,
    val showDurationProgress: Boolean = false,
    val showPlayPause: Boolean = true,
    val hideLeftArrow: Boolean = false,
    val hideNextSlide: Boolean = false,
    val playing: Boolean = false,
    val autoPlay: Boolean = false,
    val showArrows: Boolean = false,
    val slideDuration: Int = 3,
    val density: JDSCarouselPaginationItemDensity = JDSCarouselPaginationItemDensity.Relaxed,
    val children: ImmutableList<CarouselItem2> = persistentListOf(),
    val label: String = "",
    val selectedIndex: Int? = null,
    val totalSlides: Int? = null,
    val custom: String = "",
    // actions
    val onChange: ((Int) -> Unit)? = null,
    val accessibility: CarouselAccessibility = CarouselAccessibility(),
    val onBackBtn: (() -> Unit)? = null,
    val onClick: (() -> Unit)? = null,
    val onNext: (() -> Unit)? = null,
    val onBack: (() -> Unit)? = null,
    val onNextBtn: (() -> Unit)? = null,
    val onPlayPause: (() -> Unit)? = null,
    val onDotClick: ((Int) -> Unit)? = null,

    ) : CoreSlot()
