/*
 * Mutable holder for a tab's icon, label and container colors, annotated as Stable.
 */
package unnamed

import androidx.compose.runtime.Stable

@Deprecated(message = "This is deprecated. Please use JDSTab component with tabAttributes param.")
@Stable
data class TabState(
    var iconColor: JdsColor,
    var labelColor: JdsColor,
    var containerColor: JdsColor
)
