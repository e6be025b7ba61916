/*
 * Holds the flags and optional rating of a single rating bar item.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
data class JDSRatingBar_itemsEntity(
    val isInteractive: Boolean = false,
    val isActive: Boolean = false,
    val isHalfRated: Boolean = false,
    val isHovered: Boolean = false,
    val rating: Float? = null
)
