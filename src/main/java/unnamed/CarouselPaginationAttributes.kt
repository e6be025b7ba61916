package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsCarouselPaginationItem.JDSCarouselPaginationItemDensity
import kotlinx.collections.immutable.persistentListOf

/**
 * Data class containing a Carousel's styling attributes
 */
@Stable
public data class JDSCarouselPaginationAttributes(
    val modifier: Modifier = Modifier,
    val density: JDSCarouselPaginationItemDensity = JDSCarouselPaginationItemDensity.Relaxed,
    val items: ImmutableList<CarouselPaginationState> = persistentListOf(),
    val custom: String = "",
    val onDotClick: ((Int) -> Unit)? = null,
) : CoreSlot()
