/*
 * Wraps a single Dp value, iconRoundedCorner, in a data class with a read-only property.
 */
package unnamed

import androidx.compose.ui.unit.Dp

data class IconTokens(
    val iconRoundedCorner:Dp
)
