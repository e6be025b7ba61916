package unnamed

import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsRatingBarItem.JDSRatingBarItemSize

/**
 * One star of a rating bar, as the engine hands it to JDSRatingBarItem. fillValue is the filled
 * fraction of a half-rated star.
 */
data class RatingBarItemAttributes(
    val modifier: Modifier = Modifier,
    val size: JDSRatingBarItemSize = JDSRatingBarItemSize.Medium,
    val isHovered: Boolean = false,
    val isInteractive: Boolean = false,
    val isHalfRated: Boolean = false,
    val isDisabled: Boolean = false,
    val isActive: Boolean = false,
    val fillValue: Float? = null,
    val custom: String = "",
    val onClick: (() -> Unit)? = null,
)
